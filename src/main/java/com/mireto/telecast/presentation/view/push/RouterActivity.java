/*
 * Receives a push-notification launch, stores the intent's extras in UmRouter.bundle for later
 * dispatch, then opens StartActivity and closes itself, so the push target is reached after the
 * start screen.
 */
package com.mireto.telecast.presentation.view.push;

import android.content.Intent;
import android.os.Bundle;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.splash.StartActivity;

public class RouterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initData();
    }

    public void initData() {

        UmRouter.bundle = getIntent().getExtras();

        Intent mainIntent = new Intent(this,
                StartActivity.class);
        startActivity(mainIntent);
        // Finishing removes this pass-through screen from the back stack.
        finish();
    }

    public int getLayoutId() {
        return R.layout.activity_trans;
    }

}
