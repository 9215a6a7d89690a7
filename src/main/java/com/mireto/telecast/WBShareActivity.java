/*
 * Adds nothing to the share library's Weibo callback activity; it only places that class in this
 * app's package.
 */
package com.mireto.telecast;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
