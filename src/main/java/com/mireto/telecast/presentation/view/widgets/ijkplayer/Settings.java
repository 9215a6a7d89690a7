/*
 * Holds the codec choice in one static flag, false until setCode is called, so every view and
 * popup in the process reads the same value.
 */
package com.mireto.telecast.presentation.view.widgets.ijkplayer;

/**
 * Player settings shared by the ijk video views: whether the stream is decoded in hardware
 * (MediaCodec) or in software. The room's codec popup switches it; the next play reads it.
 */
public class Settings {

    private static boolean sHardCodec;

    public static boolean isHardCodec() {
        return sHardCodec;
    }

    public static void setCode(boolean hardCodec) {
        sHardCodec = hardCodec;
    }
}
