/*
 * Holds one singleton HashMap from tag to listener. Registering puts a non-null listener under its
 * tag, replacing any earlier one. Each notify walks a copy of the values, and
 * destroyAndClearAllCallback drops every listener at once.
 */
package com.mireto.telecast.presentation.presenter.play.notifycenter;

import com.mireto.telecast.presentation.model.dto.MessDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands each chat message of the room to the views that registered under a tag (the chat list and
 * the full-screen player).
 */
public class MessageNotifyManager {

    private static MessageNotifyManager INSTANCE;

    /**
     * A HashMap, so the order in which listeners are told is not defined.
     */
    private Map<String, IOnMessageComeCallBack> mCallBacks = new HashMap<String, IOnMessageComeCallBack>();

    private MessageNotifyManager() {
    }

    public static MessageNotifyManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MessageNotifyManager();
        }
        return INSTANCE;
    }

    public void registGiftCallBack(String tag, IOnMessageComeCallBack back) {
        // A null listener is ignored and leaves any earlier listener under that tag in place.
        if (back != null) {
            mCallBacks.put(tag, back);
        }
    }

    public void unRegisteGiftCallBack(String tag) {
        mCallBacks.remove(tag);
    }

    /** One new message for every listener; a copy is walked, so a listener may unregister meanwhile. */
    public void notfifyGiftCame(MessDto msg) {
        for (IOnMessageComeCallBack back : new ArrayList<IOnMessageComeCallBack>(mCallBacks.values())) {
            back.onMessageCome(msg);
        }
    }

    /**
     * After this, notifications reach no one until views register again.
     */
    public void destroyAndClearAllCallback() {
        mCallBacks.clear();
    }

    public interface IOnMessageComeCallBack {
        void onMessageCome(MessDto msg);
    }
}
