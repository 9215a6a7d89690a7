/*
 * Lazily created singleton that starts and stops the restart service through ActivityUtil and fans
 * restart-state changes out to callbacks kept in a map by string key. Registering a callback at
 * once pushes the value held in ReStartService.RETATESTATE to every registered callback, so a new
 * listener hears a state without waiting for the next change. Later changes arrive through
 * notifyState.
 */
package com.mireto.telecast.presentation.presenter.restart;

import android.content.Context;
import android.text.TextUtils;

import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.module.service.ReStartService;
import com.mireto.telecast.presentation.model.dto.LiveScreenDto;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RestartManager {
    private static RestartManager Instance;
    private Map<String,IRestartCallBack> mStateCallBacks;

    private RestartManager(){
        mStateCallBacks = new HashMap<String, IRestartCallBack>();
    }

    public static RestartManager getInstance(){
        if (Instance == null){
            Instance = new RestartManager();
        }
        return Instance;
    }

    public void startRestart(Context context,LiveScreenDto dto){
        // A null context is ignored silently: the service is not started and nothing reports the
        // failure.
        if (context != null)
            ActivityUtil.startRestartService(context, dto);
    }

    public void closeRestart(Context context){
        if (context != null)
            ActivityUtil.stopRestartService(context);
    }

    public void registStateCallBack(String key,IRestartCallBack callBack){
        if (callBack != null && !TextUtils.isEmpty(key)) {
            // Registering again under the same key replaces the earlier callback.
            mStateCallBacks.put(key,callBack);
            // This notifies every registered callback, not only the new one, so existing listeners
            // receive the same state again.
            notifyState(ReStartService.RETATESTATE);
        }

    }

    public void unRegistStateCallBack(String key){
        if (!TextUtils.isEmpty(key))
            mStateCallBacks.remove(key);
    }

    public void notifyState(ReStartService.RestateState state){
        Set<Map.Entry<String,IRestartCallBack>> entries = mStateCallBacks.entrySet();
        // Callbacks must not register or unregister from inside onRestartState, because the map's
        // entry set is being iterated here.
        for (Map.Entry<String,IRestartCallBack> entry:entries){
            IRestartCallBack value = entry.getValue();
            if (value != null){
                value.onRestartState(state);
            }
        }
    }
}
