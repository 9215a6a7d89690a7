/*
 * Asks the user to type a verification code shown as an image, with a title, text and picture
 * taken from the IsCheckDto's material. onCreate inflates the layout, binds the views, fills in
 * the material fields and then wires listeners. Confirm passes the trimmed code to the listener
 * and closes; an empty code shows a toast instead. Tapping the code image asks the listener for a
 * new one, which the caller supplies through setUrl. show clears earlier input, and the confirm
 * button's colour tracks whether the box is empty.
 */
package com.mireto.telecast.presentation.view.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.dto2.task.IsCheckDto;

public class SetVerifyDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
	private ImageView iv_verify,pic_feast_id;
	private EditText et_input;
	private TextView cancle,tv_confirm,pumpcount_id,tv_house_title;
	private onCompleteListener mListener;
	private int pumpcount;
	private String url;
	private IsCheckDto isCheckDto;
	
	public SetVerifyDialog(Context context,IsCheckDto isCheckDto ,
			onCompleteListener listener) {
		super(context, R.style.MyDialog);
		mContext = context;
		mListener = listener;
		this.isCheckDto = isCheckDto;
		setCanceledOnTouchOutside(true);
		Loger.d("SetVerifyDialog----");
 	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_set_verify_pic);
		init();
		// Skipped when the dto or its material is null, which leaves the layout's default title,
		// text and picture.
		initDate();
		initListener();
		Loger.d("onCreate----");
		super.onCreate(savedInstanceState);
	}
	
	private void init(){
		iv_verify = (ImageView) findViewById(R.id.iv_verify);
		et_input = (EditText) findViewById(R.id.et_input);
		cancle = (TextView) findViewById(R.id.cancle);
		tv_confirm = (TextView) findViewById(R.id.tv_confirm);
		pumpcount_id = (TextView) findViewById(R.id.pumpcount_id);
		tv_house_title = (TextView) findViewById(R.id.tv_house_title);		
		pic_feast_id = (ImageView) findViewById(R.id.pic_feast_id);
	}
	
	public void initDate(){
		if(isCheckDto != null && isCheckDto.getMaterial() != null){
			tv_house_title.setText(isCheckDto.getMaterial().getWindow_title());
			pumpcount_id.setText(isCheckDto.getMaterial().getWindow_text());
			ImageLoader.getInstance().displayImage(isCheckDto.getMaterial().getWindow_pic(), pic_feast_id);
		}
	}
	
	public void initListener(){
		tv_confirm.setOnClickListener(this);
		iv_verify.setOnClickListener(this);
		cancle.setOnClickListener(this);
		// All three callbacks recolour the button; beforeTextChanged sees the old text, but
		// afterTextChanged runs last with the new text, so its colour wins.
		et_input.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				isChangedColor(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				isChangedColor(s.toString());
			}

			@Override
			public void afterTextChanged(Editable s) {
				isChangedColor(s.toString());
			}
		});
	}
	
	/**
	 * "" gives the normal colour and "a" gives red. Length is checked untrimmed, so a single space
	 * turns the button red, although confirm rejects it after trimming.
	 */
	public void isChangedColor(String s){
		if(s.length() <= 0){
			tv_confirm.setTextColor(mContext.getResources().getColor(R.color.video_navi_normal_color));
		}else{
			tv_confirm.setTextColor(mContext.getResources().getColor(R.color.redfull));
		}
	}
	
	public void setPumpCount(int pumpcount){
		this.pumpcount = pumpcount;
	}
	
	/**
	 * If the view can't be found yet, the url isn't stored, so the image isn't shown later.
	 */
	public void setUrl(String  url){
		Loger.d("-----------------"+url);
		Loger.d("-----------------iv_verify--"+iv_verify);
		if(iv_verify == null){
			iv_verify = (ImageView) findViewById(R.id.iv_verify);
		}
		if(iv_verify != null){
			ImageLoader.getInstance().displayImage(url, iv_verify);
		}
	}

	@Override
	public void show() {
		// et_input is null before onCreate; on the first show, onCreate runs inside super.show, so
		// the fresh field is already empty.
		if(et_input != null){
			et_input.setText("");
		}
		super.show();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle:
			dismiss();
			break;
		case R.id.iv_verify:
			if (mListener != null) {
				mListener.changeVerifyPic();
			}
			break;
		case R.id.tv_confirm:
			// The code is trimmed before the empty check and before it is passed on, so
			// surrounding spaces never reach the listener.
			if (et_input.getText() != null && !"".equals(et_input.getText().toString().trim())) {
				String verify_code = et_input.getText().toString().trim();
				if (mListener != null) {
					mListener.comfirm(verify_code);
				}
				dismiss();
			} else {
				Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	public interface onCompleteListener {
		void comfirm(String verifyCode);

		void changeVerifyPic();
	}

}
