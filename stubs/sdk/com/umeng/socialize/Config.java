// Stand-in for the Umeng social SDK's Config switches (no registry serves that SDK).
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
    public static boolean isJumptoAppStore = false;
}
