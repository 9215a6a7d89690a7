/*
 * Shows a dialog anchored to the bottom of the screen that holds a single NumberPicker labelled
 * with the given options. setPicker fills and resets the column, and show opens the dialog and
 * slides its content in. Either button closes the dialog, but only the submit button reports,
 * passing the selected index. The generic type matters only for how items are turned into labels.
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

import java.util.ArrayList;

/**
 * A one-column option picker that slides up from the bottom of the screen. Confirming hands the
 * chosen index to the listener (the second and third options are always 0).
 */
public class OptionsPickerView<T> implements View.OnClickListener {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    /**
     * Built once in the constructor and reused each time show is called.
     */
    private final Dialog mDialog;
    private final View mContentView;
    private final NumberPicker mOptions;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        mDialog = new Dialog(context, R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.core_options_picker);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView = mDialog.findViewById(R.id.options_picker_content);
        mOptions = (NumberPicker) mDialog.findViewById(R.id.options_picker_options);
        mDialog.findViewById(R.id.options_picker_cancel).setOnClickListener(this);
        mDialog.findViewById(R.id.options_picker_submit).setOnClickListener(this);
    }

    /**
     * The options shown, by their toString; the first one is selected.
     */
    public void setPicker(ArrayList<T> options) {
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            // String.valueOf turns a null item into the label "null" rather than failing.
            names[i] = String.valueOf(options.get(i));
        }
        // Old labels are cleared before the range changes, so the picker never pairs the new range
        // with the previous, possibly shorter, label array.
        mOptions.setDisplayedValues(null);
        mOptions.setMinValue(0);
        // Three options give the range 0 to 2; an empty list still gives 0 to 0, shown as a plain
        // number with no labels.
        mOptions.setMaxValue(Math.max(0, names.length - 1));
        mOptions.setDisplayedValues(names.length == 0 ? null : names);
        mOptions.setValue(0);
    }

    /**
     * Whether the column wraps from its last option round to its first (one column only).
     */
    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        // Only the first flag applies; the other two are accepted and ignored.
        mOptions.setWrapSelectorWheel(cyclic1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    public void show() {
        mDialog.show();
        int anim = PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true);
        mContentView.startAnimation(AnimationUtils.loadAnimation(mDialog.getContext(), anim));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.options_picker_submit && mListener != null) {
            // The value is the index into the list last passed to setPicker.
            mListener.onOptionsSelect(mOptions.getValue(), 0, 0);
        }
        mDialog.dismiss();
    }
}
