/*
 * Builds a single-list OptionsPickerView filled with a fixed list of fourteen bank names when the
 * helper is constructed. It relays the user's choice, with the chosen name, to an optional
 * OptionViewSelectChange listener. The picker and the name list are made once and reused for every
 * getPickerView call.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.content.Context;

import com.mireto.telecast.presentation.view.widgets.pickview.OptionsPickerView;

import java.util.ArrayList;

/**
 * 选项条对话框的封装
 *
 */
public class OptionViewHelper<T> implements OptionsPickerView.OnOptionsSelectListener {
    private OptionsPickerView pickerView;
    private ArrayList<String> bankName;
    private OptionViewSelectChange optionViewSelectChange;
    
    @SuppressWarnings("unused")
	private Context mContext;

    public OptionViewHelper(Context context) {
    	mContext = context;
        pickerView = new OptionsPickerView<T>(context);
        setPickerView();
    }

    private void setPickerView() {
    	bankName = new ArrayList<String>();
    	bankName.add("中国工商银行");
    	bankName.add("中国建设银行");
    	bankName.add("中国银行");
    	bankName.add("中国农业银行");
    	bankName.add("交通银行");
    	bankName.add("招商银行");
    	bankName.add("中国邮政储蓄银行");
    	bankName.add("中信银行");
    	bankName.add("光大银行");
    	bankName.add("民生银行");
    	bankName.add("兴业银行");
    	bankName.add("华夏银行");
    	bankName.add("上海银行");
    	bankName.add("平安银行");
        
        pickerView.setPicker(bankName);
        // All three columns are set non-cyclic, though only one list is passed to setPicker.
        pickerView.setCyclic(false, false, false);
        pickerView.setOnoptionsSelectListener(this);
    }

    public OptionsPickerView getPickerView() {
        return pickerView;
    }

    public void setOptionViewSelectChangeListener(OptionViewSelectChange optionViewSelectChange) {
        this.optionViewSelectChange = optionViewSelectChange;
    }

    public interface OptionViewSelectChange<E> {
        void onOptionSelect(int options1, int option2, int options3, E item);
    }

	@Override
	public void onOptionsSelect(int options1, int option2, int options3) {
		// The index is checked against the list before lookup. With fourteen names, options1 from
		// 0 to 13 is forwarded with its name, while -1 or 14 is dropped, as is any selection made
		// before a listener is set.
		if (optionViewSelectChange != null && bankName != null && bankName.size() > options1 && options1 >= 0) {
			optionViewSelectChange.onOptionSelect(options1, option2, options3, bankName.get(options1));
		}
	}
}
