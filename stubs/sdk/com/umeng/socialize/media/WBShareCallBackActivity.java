// Stand-in for the Umeng social SDK's WBShareCallBackActivity (no registry serves that SDK): the screen the Weibo
// app returns to after a share. Without that app nothing comes back, so it closes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
