/*
 * Collects string keys used as parameter names, together with a few fixed identifier values, as
 * compile-time constants.
 */
package com.mireto.telecast.presentation.model.dto;

public class Constants {

    public static final String VERIFY_CODE_KEY = "verifycode";
    public static final String PAGESIZE ="pagesize";
    /**
     * GAME_ID_KEY and GAME_ID_KEY2 hold two spellings, gameid and game_id, so each caller must
     * choose the one its request expects.
     */
    public static final String GAME_ID_KEY = "gameid";
    public static final String NUMBER_KEY = "number";
    public static final String PAGE_KEY = "page";
    public static final String ID_KEY = "id";
    public static final String UID = "uid";
    public static final String USER_NAME = "username";
    public static final String PWD_KEY = "pwd";
    public static final String CONTENT = "content";
    public static final String CONTACT= "contact";
    public static final String CLASSIFY_ID = "classify_id";
    public static final String GAME_ID_KEY2 = "game_id";
    
    /**
     * These static final Strings are inlined into the classes that use them, so changing a value
     * means recompiling every class that reads it.
     */
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String CYAN_TOPIC_CATEGORYID = "1260.1415783786";
    public static final String CYAN_ID_PREFIX = "7k7k_video";

}
