/*
 * Shows a sign-up description from the `qyDesc` intent extra under a fixed title. The back row
 * closes the screen, and the confirm button hands a fixed group key to joinQQGroup.
 */
package com.mireto.telecast.presentation.view.live.earning2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.telecast.R;
import com.mireto.telecast.presentation.view.live.LiveBaseActivity;

public class ApplySignActivity extends LiveBaseActivity {

    private TextView mTitleText;
    private ImageView mBackImage;
    private TextView mSignAnchorText;
    private TextView mIknowBtn;
    private LinearLayout mBackLayout;

    private String qyDesc;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_anchor;
    }

    @Override
    public void initView() {
        mTitleText = (TextView) findViewById(R.id.title_text);
        mTitleText.setText("申请签约");
        mBackImage = (ImageView) findViewById(R.id.back_btn);

        mSignAnchorText = (TextView) findViewById(R.id.tv_sign_anchor);
        mIknowBtn = (TextView) findViewById(R.id.btn_iknow);

        mBackLayout = (LinearLayout) findViewById(R.id.back_layout);
    }

    @Override
    public void initData() {
        // Without the extra, the text view keeps whatever text its layout defines.
        qyDesc = getIntent().getStringExtra("qyDesc");
        if (qyDesc != null) {
            mSignAnchorText.setText(qyDesc);
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setListener() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIknowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The boolean result is not used here, so a failed launch leaves this screen as it
                // is.
                joinQQGroup("pkdTgTy0uIUT3nuMzM-OcNOIfcJnYaE1");
            }
        });

    }

    /**
     * 发起添加群流程。
     *
     * @param key
     *            群的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     */
    public boolean joinQQGroup(String key) {
        // The key is appended raw after the percent-encoded query inside the scheme URI, so it has
        // to be URL-safe by itself.
        Intent intent = new Intent();
        intent.setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + key));
        // startActivity throws when no installed app handles the scheme; the catch turns that, and
        // any other exception, into false.
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

}
