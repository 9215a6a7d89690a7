/*
 * A bottom chat-input dialog used during playback, with a send button, a hot-word button, and a
 * helper that infers keyboard height and keyboard dismissal from where a placeholder view sits on
 * screen. Sending by button or by the keyboard's send action goes through sendMsg, which hands the
 * text to the listener, clears the box and closes. The caller is expected to call getLo
 * repeatedly: the first call records the keyboard height, and later calls count with num and
 * report onKeyboardDismiss once the placeholder reaches the screen bottom. show and dismiss reset
 * num.
 */
package com.mireto.telecast.presentation.view.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Device;

/**
 * 播放聊天发送对话框
 */
public class PlaySendMsgDialog extends Dialog implements View.OnClickListener, TextView.OnEditorActionListener {
    /** 热评消息按钮 */
    private TextView tv_hot_word;
    /** 发送消息按钮 */
    private TextView tv_send;
    /** 输入框 */
    private EditText mEtInput;
    /** 弹出聊天对话框时，占位view监听设备键盘 */
    private View view_hint;
    /** 设备屏幕的高度和宽度 */
    private int[] mWidthAndHeights;
    /** 输入框布局 */
    private LinearLayout ll;
    /**
     * Counts getLo calls made after the keyboard height was measured; reset on each show and
     * dismiss.
     */
    private int num = 0;

    /**
     * Reused buffer filled with the placeholder's on-screen x and y.
     */
    private int[] locations;
    private Activity context;
    /** 监听事件 */
    OnSendMsgListener listener;
    /** 设备键盘的高度 */
    private int mKeyboardHeight = 0;
    /** 键盘高度是否已被计算 */
    private boolean isKeyBoardHeightInited = false;
    /** 设备高度 **/
    int height = 0;

    public PlaySendMsgDialog(Activity context) {
	super(context, R.style.PlatChatDialog);
	this.context = context;
	mWidthAndHeights = Device.getScreenWidthAndHeight(context);
	// getLo treats this value as the screen bottom when comparing the placeholder's y.
	height = mWidthAndHeights[1];
	locations = new int[2];
	setCanceledOnTouchOutside(true);
    }

    /**
     * Returns null until onCreate has run.
     */
    public View getAllView() {
	return ll;
    }

    /**
     * 设置发送消息的监听
     * 
     * @param listener
     */
    public void setListener(OnSendMsgListener listener) {
	this.listener = listener;
    }

    @Override
    public void show() {
	num = 0;
	super.show();
    }

    @Override
    public void dismiss() {
	num = 0;
	super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	setContentView(R.layout.toolbar_play_comment);
	init();
	super.onCreate(savedInstanceState);
    }

    /**
     * 初始化控件
     */
    private void init() {
	view_hint = findViewById(R.id.view_hint);
	tv_hot_word = (TextView) findViewById(R.id.tv_hot_word);
	mEtInput = (EditText) findViewById(R.id.et_input);
	tv_send = (TextView) findViewById(R.id.tv_send);
	ll = (LinearLayout) findViewById(R.id.ll_comment);
	ll.setVisibility(View.VISIBLE);
	tv_hot_word.setOnClickListener(this);
	tv_send.setOnClickListener(this);
	mEtInput.setOnEditorActionListener(this);
    }

    /**
     * Example: with height 1920 and the placeholder at y 1100, the first call sets mKeyboardHeight
     * to 820. The flag is never reset, so this is measured once per dialog instance, even if the
     * keyboard wasn't up yet, which gives 0.
     */
    public void getLo() {
	view_hint.getLocationOnScreen(locations);
	System.out.println("height--" + height);
	if (mKeyboardHeight == 0 && !isKeyBoardHeightInited) {
	    view_hint.getLocationOnScreen(locations);
	    mKeyboardHeight = height - locations[1];
	    isKeyBoardHeightInited = true;
	    System.out.println("mKeyboardHeight--" + mKeyboardHeight);
	} else {
	    // With num starting at 0, this can fire only from the third post-measurement call onward,
	    // which skips the first readings after the dialog opens.
	    if (locations[1] == height && num > 1) {
		if (listener != null) {
		    listener.onKeyboardDismiss();
		}
	    }
	    num++;
	    System.out.println("locations[1]--" + locations[1]);
	}
    }

    public EditText getET() {
	return mEtInput;
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.tv_hot_word:
	    // 热评消息
	    if (listener != null) {
		listener.clickHotWord();
	    }

	    break;
	case R.id.tv_send:
	    // 发送消息
	    String msg = mEtInput.getText().toString();
	    sendMsg(msg);

	    break;
	}
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	if (actionId == EditorInfo.IME_ACTION_SEND) {
	    String msg = mEtInput.getText().toString();
	    sendMsg(msg);
	}
	// Returning false lets the editor also run its default handling for the action.
	return false;
    }

    /**
     * 发送消息
     * 
     * @param msg
     */
    private void sendMsg(String msg) {
	// Without a listener nothing happens: the text stays and the dialog remains open. The text is
	// passed as typed, including an empty string.
	if (listener != null) {
	    listener.sendDialogMsg(msg);
	    emptyEditText();
	    dismiss();
	}
    }

    /**
     * 清空输入框
     */
    private void emptyEditText() {
	mEtInput.setText("");
    }

    /**
     * 底部发送消息对话框监听接口
     */
    public interface OnSendMsgListener {
	/**
	 * 键盘弹窗消失回调
	 */
	public void onKeyboardDismiss();

	/**
	 * 发送消息
	 * 
	 * @param msg
	 */
	public void sendDialogMsg(String msg);

	/**
	 * 热评消息
	 */
	public void clickHotWord();
    }

}
