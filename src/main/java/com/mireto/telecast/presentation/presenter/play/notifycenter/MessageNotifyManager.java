package com.mireto.telecast.presentation.presenter.play.notifycenter;

import com.mireto.telecast.presentation.model.dto.MessDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands the chat messages of the room (viewer) or of the broadcast (streamer) to the views that
 * registered under a tag: one message as it comes, or the whole list after it was filtered again.
 * Listeners that also animate gifts register apart and hear the money-gift messages too.
 */
public class MessageNotifyManager {

    private static MessageNotifyManager INSTANCE;

    private Map<String, IOnMessageComeCallBack> mCallBacks = new HashMap<String, IOnMessageComeCallBack>();

    private Map<String, IOnMessageComeContainesAnimCallBack> mAnimCallBacks = new HashMap<String, IOnMessageComeContainesAnimCallBack>();

    private MessageNotifyManager() {
    }

    public static MessageNotifyManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MessageNotifyManager();
        }
        return INSTANCE;
    }

    public void registGiftCallBack(String tag, IOnMessageComeCallBack back) {
        if (back != null) {
            mCallBacks.put(tag, back);
        }
    }

    public void unRegisteGiftCallBack(String tag) {
        mCallBacks.remove(tag);
    }

    public void registAnimGiftCallBack(String tag, IOnMessageComeContainesAnimCallBack back) {
        if (back != null) {
            mAnimCallBacks.put(tag, back);
        }
    }

    public void unRegisteAnimGiftCallBack(String tag) {
        mAnimCallBacks.remove(tag);
    }

    /** One new message for every listener. */
    public void notfifyGiftCame(MessDto msg) {
        for (IOnMessageComeCallBack back : allCallBacks()) {
            back.onMessageCome(msg);
        }
    }

    /** The whole (re-filtered) message list for every listener. */
    public void notifyGiftCames(List<MessDto> msgs) {
        for (IOnMessageComeCallBack back : allCallBacks()) {
            back.onMessageChanges(msgs);
        }
    }

    /** A money gift to animate, for the listeners that animate. */
    public void notfifyAnimGiftCame(MessDto msg) {
        for (IOnMessageComeContainesAnimCallBack back : new ArrayList<IOnMessageComeContainesAnimCallBack>(mAnimCallBacks.values())) {
            back.onAnimMessageCome(msg);
        }
    }

    public void destroyAndClearAllCallback() {
        mCallBacks.clear();
        mAnimCallBacks.clear();
    }

    // A copy, so a listener may register or unregister while it is told.
    private List<IOnMessageComeCallBack> allCallBacks() {
        List<IOnMessageComeCallBack> backs = new ArrayList<IOnMessageComeCallBack>(mCallBacks.values());
        backs.addAll(mAnimCallBacks.values());
        return backs;
    }

    public interface IOnMessageComeCallBack {
        void onMessageCome(MessDto msg);

        /** Only the listeners that show the whole list take it; the others keep what they have. */
        default void onMessageChanges(List<MessDto> msgs) {
        }
    }

    public interface IOnMessageComeContainesAnimCallBack extends IOnMessageComeCallBack {
        void onAnimMessageCome(MessDto msg);
    }
}
