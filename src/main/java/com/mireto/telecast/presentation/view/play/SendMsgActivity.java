/*
 * Full-screen input sheet for writing a chat message over the player; it closes when a message is
 * sent, the background is tapped, Back is pressed or the soft keyboard hides. onCreate reads the
 * global extra to pick one of two bottom bars, wires that bar's input, send button and hot-word
 * button, and restores the draft kept in the static mEditString. The IME action, the send button
 * and a hot-word item all end in send. send rejects an empty string, sets the activity result and
 * notifies the SendMsgObserver singleton with the text, global flag and prop id. It then clears
 * the draft, hides the keyboard and finishes without animation.
 */
package com.mireto.telecast.presentation.view.play;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.telecast.R;
import com.mireto.telecast.library.util.Device;
import com.mireto.telecast.library.util.DeviceUtils;
import com.mireto.telecast.presentation.presenter.play.play.SendMsgObserver;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.adapters.play.PlayChatHotWordAdapter;

/**
 * 发言Activity
 *
 */
public class SendMsgActivity extends BaseActivity implements View.OnClickListener {
    public static final int CODE_REQUEST = 1010;
    public static final int CODE_ = 1011;
    /**
     * Counts the layouts with a small height difference seen by the keyboard listener; the first
     * one only increments it, and later ones close the activity.
     */
    int num = 0;
    /**
     * Raw value of the global extra; only TYPE_GLOBAL selects the global bar, and any other value
     * selects the normal one.
     */
    private int isGlobal;
    public static final int TYPE_GLOBAL = 2081;
    public static final int TYPE_NON_GLOBAL = 2082;
    private RelativeLayout rl_trans;
    private LinearLayout include_bottom;
    private LinearLayout include_bottom_global;
    View view;
    private EditText et_input;
    private TextView tv_send;
    private TextView tv_hot_word;
    private boolean isGlobalMsg = false;
    /**
     * Static, so an unsent draft outlives this activity instance and is put back into the input
     * the next time the sheet opens in the same process; it is cleared only after a successful
     * send.
     */
    private static String mEditString = "";
    private int[] mWidthAndHeights;
    private ListView lv_hot_word;
    private PlayChatHotWordAdapter mPlayChatHotWordAdapter;
    PopupWindow mReportPopupWindow;
    /**
     * Passed to the observer with each message; -1 when the starting intent has no prop_id extra.
     */
    private int mPropId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans);
        isGlobal = getIntent().getIntExtra("global", TYPE_NON_GLOBAL);
        mPropId = getIntent().getIntExtra("prop_id", -1);
        mWidthAndHeights = Device.getScreenWidthAndHeight(this);

        rl_trans = (RelativeLayout) findViewById(R.id.rl_trans);
        include_bottom = (LinearLayout) findViewById(R.id.include_bottom);
        include_bottom_global = (LinearLayout) findViewById(R.id.include_bottom_global);

        if (isGlobal == TYPE_GLOBAL) {
            isGlobalMsg = true;
            include_bottom_global.setVisibility(View.VISIBLE);
            include_bottom.setVisibility(View.GONE);
            // view holds whichever bar is visible, and the input and buttons below are looked up
            // inside it, so both bar layouts need the same ids.
            view = include_bottom_global;
        } else {
            isGlobalMsg = false;
            include_bottom_global.setVisibility(View.GONE);
            include_bottom.setVisibility(View.VISIBLE);
            view = include_bottom;
        }

        et_input = (EditText) view.findViewById(R.id.et_input);
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        tv_hot_word = (TextView) view.findViewById(R.id.tv_hot_word);

        et_input.setFocusable(true);
        et_input.setFocusableInTouchMode(true);
        et_input.requestFocus();
        et_input.setText(mEditString);

        // Puts the cursor after the restored draft; for example, a 5-character draft leaves it at
        // index 5.
        et_input.setSelection(mEditString.length());

        rl_trans.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        tv_hot_word.setOnClickListener(this);

        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An IME action or a key down sends the text, and returning true consumes the action.
                // A key up from a hardware Enter is consumed without sending again.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                send(v.getEditableText().toString(), isGlobalMsg);
                return true;
            }
        });
        et_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Keeps the static draft in step with every edit, so the text survives when the
                // keyboard listener closes the sheet, since that listener does not save the draft
                // itself.
                mEditString = et_input.getEditableText().toString();
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        rl_trans.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Last height difference acted on; layouts with an unchanged difference are ignored.
            private int preHeight = 0;

            @Override
            public void onGlobalLayout() {
                // Pixel height of the root view not covered by this layout; an open keyboard makes
                // it large.
                int heightDiff = rl_trans.getRootView().getHeight() - rl_trans.getHeight();
                if (preHeight != heightDiff) {
                    preHeight = heightDiff;
                    // Worked example: a first layout with a difference of 50 is at most 100 and
                    // only raises num to 1; opening the keyboard gives 800, which is skipped;
                    // closing it returns 50, which now finishes the activity.
                    if (heightDiff <= 100) {
                        if (num > 0) {
                            finish();
                            overridePendingTransition(R.anim.dialog_in_no_anim, R.anim.dialog_out_no_anim);
                        }
                        num++;
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Finishes with the no-animation transition pair instead of the default Back transition.
        this.finish();
        overridePendingTransition(R.anim.dialog_in_no_anim, R.anim.dialog_out_no_anim);
    }

    public interface SendMsgInterface {
        void sendTransMsg(String msg, boolean isGlobal,int type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_trans:
                // Tapping the transparent area outside the bar saves the draft before closing.
                mEditString = et_input.getEditableText().toString();
                finish();
                overridePendingTransition(R.anim.dialog_in_no_anim, R.anim.dialog_out_no_anim);
                break;
            case R.id.tv_hot_word://热门留言
                // Hot words are offered only on the normal bar, and the popup is anchored below
                // that bar.
                if (!isGlobalMsg) {//非飘屏
                    showHotWordPopWindow(include_bottom);
                }
                break;
            case R.id.tv_send://发送
                String msg = et_input.getText().toString();
                send(msg, isGlobalMsg);
                break;
            default:
                break;
        }
    }

    private void send(String msg, boolean isGlobal) {
        // Only an exactly empty string is rejected; text made only of spaces is sent.
        if ("".equals(msg)) {//发送内容不能为空
            Toast.makeText(SendMsgActivity.this, "发送内容不能为空", Toast.LENGTH_SHORT).show();
        } else {//通知发送观察者发送
            Intent data = new Intent();
            data.putExtra("msg", msg);
            // CODE_REQUEST is used as the result code, with the text under the msg extra.
            setResult(CODE_REQUEST, data);
            SendMsgObserver.getInstance().notify(msg,isGlobal,mPropId);
            // Clearing the draft after a send keeps the next sheet from reopening with the text
            // that was just sent.
            mEditString = "";
            DeviceUtils.hideIme(SendMsgActivity.this, et_input);
            finish();
            overridePendingTransition(R.anim.dialog_in_no_anim, R.anim.dialog_out_no_anim);
        }
    }

    /**
     * 显示热词泡泡框
     *
     */
    private void showHotWordPopWindow(View parent) {
        // The popup and its adapter are built on first use and reused on later taps.
        if (mReportPopupWindow == null) {
            final View contentView = LayoutInflater.from(this).inflate(R.layout.popup_chat_hot_word, null);
            mPlayChatHotWordAdapter = new PlayChatHotWordAdapter(this);
            lv_hot_word = (ListView) contentView.findViewById(R.id.lv_hot_word);
            lv_hot_word.setAdapter(mPlayChatHotWordAdapter);
            lv_hot_word.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the word by row position from the adapter class's static list; a null
                    // entry sends nothing, but the row is still marked and the popup dismissed.
                    String msg = PlayChatHotWordAdapter.mHotWords.get(position);
                    if (msg != null) {
                        send(msg, isGlobalMsg);
                    }
                    mPlayChatHotWordAdapter.setChecked(position);
                    mReportPopupWindow.dismiss();
                }
            });

            // Width is half the screen width; height is 250 dp converted to pixels.
            mReportPopupWindow = new PopupWindow(contentView, mWidthAndHeights[0] / 2, Device.dip2px(this, 250));
            // 使其聚集
            mReportPopupWindow.setFocusable(true);
            // 设置允许在外点击消失
            mReportPopupWindow.setOutsideTouchable(true);
            // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
            mReportPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mReportPopupWindow.setAnimationStyle(R.style.PlayAnchDialogAnimation);
            mReportPopupWindow.update();
        }
        // Shown just below the anchor bar each time.
        mReportPopupWindow.showAsDropDown(parent);
    }

}
