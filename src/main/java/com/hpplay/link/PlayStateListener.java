/*
 * Callback for the result of a direct cast request. It broadcasts the Boolean outcome under the
 * play_state extra. On success it sends message 8 to the window handler. On failure it sends
 * message 3 and clears the selection.
 */
package com.hpplay.link;

import android.content.Intent;

import com.hpplay.link.net.RefreshUIInterface;

class PlayStateListener implements RefreshUIInterface {
    final WindowHandler handler;

    PlayStateListener(WindowHandler handler) {
        this.handler = handler;

    }

    @Override
    public void onRefresh(Object message, int tag) {
        // message must be a Boolean; null throws here, before any broadcast or handler message.
        boolean isSuccess = (Boolean) message;

        try {
            Intent broadCast = new Intent("com.hpplay.happycast.paly.state");
            broadCast.putExtra("play_state", isSuccess);
            handler.window.mActivity.sendBroadcast(broadCast);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isSuccess) {
            handler.window.mHandler.sendEmptyMessage(8);
        } else {
            handler.window.mHandler.sendEmptyMessage(3);
            // Resetting mSelect to -1 means the next tap on the same row reconnects instead of
            // being treated as a repeat tap.
            handler.window.mSelect = -1;
        }
    }
}
