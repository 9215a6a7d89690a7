/*
 * Wraps a year-month-day TimePickerView. Each getPickerView call reapplies a non-cyclic 2016 to
 * 2036 year range and registers this helper as the select listener, whose onTimeSelect ignores the
 * chosen date.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.content.Context;

import com.mireto.telecast.presentation.view.widgets.pickview.TimePickerView;

import java.util.Date;

public class OptionTimeHelper<T> implements TimePickerView.OnTimeSelectListener{
	private TimePickerView pickerView;
	
	public OptionTimeHelper(Context context) {
		pickerView = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
	}
	
	private void setPickerView(){
		pickerView.setRange(2016, 2036);
		// 不需要循环
		pickerView.setCyclic(false);
		pickerView.setOnTimeSelectListener(this);
	}
	
	public TimePickerView getPickerView(){
		setPickerView();
		return pickerView;
	}

	@Override
	public void onTimeSelect(Date date) {
	}
}
