// Stand-in for the Vitamio player's Vitamio class (a media engine no registry serves): the engine here is
// Android's own MediaPlayer, which needs no native libraries unpacked, so it is always ready.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
