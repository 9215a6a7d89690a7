/*
 * Gathers phone model, system and app versions, network type, resolution and API level into a
 * string map and submits it through StatisticsDeviceInfoBiz, but only for a signed-in user with
 * both an id and a verify value. The outcome is only written to PushLogUtils. Construct once, then
 * call statisticsDeviceInfo with an Activity, which is also passed on for the resolution lookup.
 */
package com.mireto.telecast.presentation.presenter.livesetting;

import android.app.Activity;
import android.text.TextUtils;

import com.mireto.telecast.library.util.CommonDataUtils;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.business.livesetting.StatisticsDeviceInfoBiz;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;

import java.util.HashMap;

public class StaticsPresenter {
    private StatisticsDeviceInfoBiz statisticsDeviceInfoBiz;

    public StaticsPresenter() {
        statisticsDeviceInfoBiz = new StatisticsDeviceInfoBiz();
    }

    public void statisticsDeviceInfo(final Activity context) {
        User user = AccountManager.getInstance(context).getUser();
        // Without a user, or with either field empty, nothing is built or sent and no callback
        // runs.
        if (user == null || TextUtils.isEmpty(user.getUser_id())
                || TextUtils.isEmpty(user.getUser_verify())) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone_model", CommonDataUtils.getMobileType());
        map.put("phone_system", "android");
        map.put("system_verison", CommonDataUtils.getAndroidSystemVersionName());
        // The key is still sent, always with an empty value.
        map.put("rec_app_verison", "");
        map.put("tv_app_verison", CommonDataUtils.getAppVersionName());
        // Calling equals on the literal also handles a null net type; every value other than
        // "WIFI", null included, is reported as "G".
        if ("WIFI".equals(CommonDataUtils.getNetType())) {
            map.put("network", "WIFI");
        } else {
            map.put("network", "G");
        }
        map.put("resolution", CommonDataUtils.getMobileWh(context));
        map.put("api_level", CommonDataUtils.getAndroidSystemVersion());
        // Success and failure are only logged; callBackStats is ignored.
        statisticsDeviceInfoBiz.statisticsDeviceInfo(map, new IAccountBizCallBack() {

            @Override
            public void dataResult(Object data) {
                PushLogUtils.v("statisticsDeviceInfo", "Submit Success");
            }

            @Override
            public void errerResult(int code, String msg) {
                PushLogUtils.v("statisticsDeviceInfo", "Submit Failure code: " + code + "msg: " + msg);
            }

            @Override
            public void callBackStats(int stataus) {

            }
        });
    }
}
