/*
 * Acts as its own load listener for a start-up request: failures go to the callback's errerResult
 * and completion hands mDao's list to dataResult. The constructor stores the context and callback
 * and turns an act=initialization map into a query string.
 */
package com.mireto.telecast.presentation.model.business.splash;

import android.content.Context;
import android.text.TextUtils;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.library.telecast.libs.core.http.HttpUtil;
import com.mireto.telecast.module.network.BazaarPostDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.BaseCallbackBiz;

import java.util.HashMap;
import java.util.Map;

public class StartBiz extends BaseLoadListener {
    private Context mContext;
    private BazaarPostDao mDao;
    private BaseCallbackBiz mCallback;
    private static final String GAME_DATA = "game_data";

    public StartBiz(Context context, BaseCallbackBiz callback) {
        mContext = context;
        mCallback = callback;
        Map<String, Object> map = new HashMap<>();
        String url = Paths.BASEPATH;
        map.put("act", "initialization");
        String param = null;
        try {
            // A conversion failure is only printed and leaves param null, which the emptiness
            // check below then skips.
            param = HttpUtil.convertParams(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(param)) {
            // The combined URL is held in a local that nothing else in this class reads.
            String s = url + "?" + param;
        }

    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        // Forwards the code and error message unchanged to the callback.
        mCallback.errerResult(result.getCode(), result.getErrmsg());
    }

    @Override
    public void onPrepare() {
        super.onPrepare();
    }


    @Override
    public void onProgress(long total, long current) {
        super.onProgress(total, current);
    }

    @Override
    public void onComplete(IDao.ResultType resultType) {
        // Reads the list from mDao, so mDao must hold the finished request by the time this runs.
        super.onComplete(resultType);
        mCallback.dataResult(mDao.getList());
    }

}
