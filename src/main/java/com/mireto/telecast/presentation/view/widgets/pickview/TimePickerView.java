/*
 * Builds a dialog anchored to the bottom of the screen with year, month and day NumberPickers, and
 * keeps the day range matched to the chosen month. The constructor starts on today with only the
 * current year offered; setRange widens that. Changing the year or month recomputes the number of
 * days through updateDays. Confirming turns the three columns into a Date at the start of that day
 * and closes the dialog, while cancel only closes it.
 */
package com.mireto.telecast.presentation.view.widgets.pickview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.NumberPicker;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.widgets.pickview.utils.PickerViewAnimateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * A date picker that slides up from the bottom of the screen with year, month and day columns.
 * Confirming hands the chosen date to the listener; the day column follows the month's length.
 */
public class TimePickerView implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Dialog mDialog;
    private final View mContentView;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private OnTimeSelectListener mListener;

    public TimePickerView(Context context, Type type) {
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.core_time_picker);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView = mDialog.findViewById(R.id.time_picker_content);
        mYear = (NumberPicker) mDialog.findViewById(R.id.time_picker_year);
        mMonth = (NumberPicker) mDialog.findViewById(R.id.time_picker_month);
        mDay = (NumberPicker) mDialog.findViewById(R.id.time_picker_day);
        mDialog.findViewById(R.id.time_picker_cancel).setOnClickListener(this);
        mDialog.findViewById(R.id.time_picker_submit).setOnClickListener(this);

        Calendar today = Calendar.getInstance();
        mYear.setMinValue(today.get(Calendar.YEAR));
        mYear.setMaxValue(today.get(Calendar.YEAR));
        mYear.setValue(today.get(Calendar.YEAR));
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        // Calendar months count from 0 and the column from 1, hence the +1 here and the -1
        // wherever the column is read.
        mMonth.setValue(today.get(Calendar.MONTH) + 1);
        mDay.setMinValue(1);
        // The day maximum is set before today's day is applied, so a day such as 31 fits the range
        // it is set into.
        updateDays();
        mDay.setValue(today.get(Calendar.DAY_OF_MONTH));
        // Only year and month are watched, since only they change the length of a month.
        mYear.setOnValueChangedListener(this);
        mMonth.setOnValueChangedListener(this);
    }

    /**
     * The years offered, both included; the shown year is kept inside them.
     */
    public void setRange(int startYear, int endYear) {
        int year = mYear.getValue();
        mYear.setMinValue(startYear);
        mYear.setMaxValue(endYear);
        // A shown year outside the new range moves to the nearer end, and the day count is
        // recomputed for it.
        mYear.setValue(Math.max(startYear, Math.min(year, endYear)));
        updateDays();
    }

    /**
     * Whether each column wraps from its last value round to its first.
     */
    public void setCyclic(boolean cyclic) {
        mYear.setWrapSelectorWheel(cyclic);
        mMonth.setWrapSelectorWheel(cyclic);
        mDay.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
        int anim = PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true);
        mContentView.startAnimation(AnimationUtils.loadAnimation(mDialog.getContext(), anim));
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // Clearing drops the time of day and any old fields. Using day 1 keeps the lenient
        // Calendar from rolling into the next month before the maximum is read. Month 2 gives 29
        // in a leap year and 28 otherwise.
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateDays();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.time_picker_submit && mListener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            // Built on a cleared Calendar, so the Date falls at local midnight of the chosen day.
            c.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
            mListener.onTimeSelect(c.getTime());
        }
        mDialog.dismiss();
    }
}
