/*
 * Base for live-screen activities that fixes the setup order: the layout from getLayoutId is set,
 * then initView, initData, setListener and loadData run in that sequence, and each resume closes
 * the screen when no user is signed in.
 */
package com.mireto.telecast.presentation.view.live;

import android.os.Bundle;
import android.widget.Toast;

import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.view.BaseActivity;
import com.mireto.telecast.presentation.view.fragment.IViewOperater;

public abstract class LiveBaseActivity extends BaseActivity implements IViewOperater {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView so that its findViewById calls can resolve the layout's views.
        setContentView(getLayoutId());
        initView();
        initData();
        setListener();
        loadData();
    }

    public void Toast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = AccountManager.getInstance(this).getUser();
        if (user == null) {
            finish();
        }
    }
}
