// Stand-in for the XYLive (xycdn) pull-stream SDK, which no registry serves. The real SDK runs a
// P2P accelerator and hands back the address to play a stream of the "xycdn" line through it. This
// stand-in has no accelerator: while started it hands back the origin address of the stream itself,
// so the player plays the same stream; a blank address stays blank.
package onething.com.xylive;

import android.text.TextUtils;

public class XYLiveSDK {

    private static boolean sStarted;

    public static void init() {
        sStarted = true;
    }

    public static String getRequestUrl(String url) {
        if (!sStarted || TextUtils.isEmpty(url)) {
            return url;
        }
        return url.trim();
    }

    public static void release() {
        sStarted = false;
    }
}
