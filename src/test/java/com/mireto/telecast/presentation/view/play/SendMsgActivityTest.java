/*
 * Drives SendMsgActivity under Robolectric and checks what it hands to listeners registered with
 * SendMsgObserver. Each test registers mListener, which records every sendTransMsg call as
 * "msg|isGlobal|type" in mSent. The @After method detaches it so the observer singleton does not
 * carry it into later tests. The activity is started with a prop_id extra of 5, and the tests
 * expect that 5 back as the type of each send.
 */
package com.mireto.telecast.presentation.view.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.presenter.play.play.SendMsgObserver;
import com.mireto.telecast.presentation.view.adapters.play.PlayChatHotWordAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendMsgActivityTest {

    /**
     * One entry per send, in call order. Comparing its toString with a one-item "[...]" checks
     * both the text and that exactly one send happened.
     */
    private final List<String> mSent = new ArrayList<String>();

    private final SendMsgActivity.SendMsgInterface mListener = new SendMsgActivity.SendMsgInterface() {
        public void sendTransMsg(String msg, boolean isGlobal, int type) {
            mSent.add(msg + "|" + isGlobal + "|" + type);
        }
    };

    @After
    public void detach() {
        SendMsgObserver.getInstance().detach(mListener);
    }

    @Test
    public void emptyTextIsRefusedAndAHotWordIsSentToTheRoom() {
        SendMsgObserver.getInstance().regist(mListener);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMsgActivity.class).putExtra("prop_id", 5);
        SendMsgActivity activity = Robolectric.buildActivity(SendMsgActivity.class, intent).setup().get();

        activity.findViewById(R.id.include_bottom).findViewById(R.id.tv_send).performClick();
        assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(mSent.isEmpty());
        assertFalse(activity.isFinishing());

        // Picking the first hot word sends it at once, with no text typed, and closes the
        // activity, unlike the refused empty send above.
        activity.findViewById(R.id.include_bottom).findViewById(R.id.tv_hot_word).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView words = (ListView) popup.getContentView().findViewById(R.id.lv_hot_word);
        shadowOf(words).performItemClick(0);
        // The expected text is taken from the adapter's static mHotWords list, so the test follows
        // whatever word sits first there.
        assertEquals("[" + PlayChatHotWordAdapter.mHotWords.get(0) + "|false|5]", mSent.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aHardwareEnterSendsTheTextOnce() {
        SendMsgObserver.getInstance().regist(mListener);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendMsgActivity.class).putExtra("prop_id", 5);
        SendMsgActivity activity = Robolectric.buildActivity(SendMsgActivity.class, intent).setup().get();
        EditText input = (EditText) activity.findViewById(R.id.include_bottom).findViewById(R.id.et_input);
        input.setText("hello");
        // Both key-down and key-up of Enter are delivered. The single expected entry shows the
        // text goes out once, not once per key event.
        input.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("[hello|false|5]", mSent.toString());
    }
}
