/*
 * Runs the event channel of a reversed connection on a background thread. It first writes the
 * given message to the control's output stream, then loops while control.mOnce is positive,
 * reading up to 2048 bytes per pass. A heartbeat message is answered with a fixed upgrade
 * response, and an /event message has its <dict> body parsed by PullParseXml and passed to
 * mReversedCallBack. When the loop ends or fails, the connection is closed and isConnect goes
 * false. A disconnect broadcast is sent only when mOnce is -1.
 */
package com.hpplay.link;

import com.hpplay.link.net.RefreshUIInterface;
import com.hpplay.link.net.UiRefreshTask;
import com.hpplay.link.util.LogCat;
import com.hpplay.link.util.PullParseXml;
import com.hpplay.link.util.Util;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.UUID;

class ReversedEventTask extends UiRefreshTask {
    final StringBuffer message;
    final HpplayLinkReversedControl control;

    ReversedEventTask(HpplayLinkReversedControl control, RefreshUIInterface refreshInface, int taskId, StringBuffer message) {
        super(refreshInface,taskId);
        this.message = message;
        this.control = control;
        start();
    }

    @Override
    public Object produceResult() {
        LogCat.d("HpplayLinkReversedControl", (control.mInputStream == null) + "-------~~~");
        // A single buffer is reused, and it is zeroed each pass so that trim() drops leftover
        // bytes from a longer earlier read.
        byte[] bytes = new byte[2048];
        try {
            if (control.mOutputStream != null) {
                control.mOutputStream.write(message.toString().getBytes());
            }
            // isConnect stays true until the finally block clears it.
            control.mOnce = 1;
            control.isConnect = true;

            // The reply is built once with one session ID, so every heartbeat reply on this
            // connection carries the same ID.
            StringBuffer back = new StringBuffer();
            back.append("HTTP/1.1 200 OK\r\n");
            back.append("Upgrade: PTTH/1.0\r\n");
            back.append("Connection: Upgrade\r\n");
            back.append("X-LeLink-Purpose: event\r\n");
            back.append("Content-Length: 0\r\n");
            back.append("User-Agent: HappyCast3,1\r\n");
            back.append("X-LeLink-Session-ID: " + UUID.randomUUID().toString() + "\r\n");
            back.append("\r\n");

            while (control.mOnce > 0) {
                Arrays.fill(bytes, (byte) 0);

                if (control.mInputStream != null) {
                    // The byte count returned by read is ignored; the whole buffer is decoded and
                    // trimmed, which relies on the zero fill above.
                    control.mInputStream.read(bytes);
                    String backInfo = new String(bytes, 0, bytes.length).trim();
                    // An empty reply, such as an all-zero buffer, sets mOnce to -1, ending the
                    // loop after this pass and triggering the disconnect broadcast in finally.
                    if (backInfo == null || "".equals(backInfo)) {
                        control.mOnce = -1;
                    }
                    if (backInfo.contains("heartbat")) {
                        if (control.mOutputStream != null) {
                            control.mOutputStream.write(back.toString().getBytes());
                            control.mOutputStream.flush();
                        }
                    }
                    if (backInfo.contains("/event")) {
                        // The text between "<dict>\r\n" and the next "</dict>\r\n" is parsed. If
                        // the first marker is missing, strmsg[1] throws, and the outer catch turns
                        // that into a disconnect.
                        String[] strmsg = backInfo.split("<dict>\r\n");
                        String[] strmsg2 = strmsg[1].split("</dict>\r\n");
                        if (control.mReversedCallBack != null) {
                            control.mReversedCallBack.onReversedCallBack(PullParseXml.PullParseXML(new ByteArrayInputStream(strmsg2[0].getBytes())));
                        }
                    }

                    try {
                        // One-second pause between reads.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Any I/O or parse failure counts as a disconnect, so the broadcast below is sent.
            control.mOnce = -1;
            e.printStackTrace();
        } finally {
            control.colseLeReversed();
            LogCat.d("HpplayLinkReversedControl", "~~~~~~HPPLAY_LINK_DISCONNECT~~~~~~~");
            // If mOnce holds any other value when the loop ends, the stream closes without the
            // broadcast.
            if (control.mOnce == -1) {
                Util.sendBroadCastEvent("com.hpplay.happycast.disconnect");
            }
            control.isConnect = false;
        }
        return null;
    }
}
