/*
 * Keeps the list of push server lines and the flag for using a default line, both in memory and in
 * preferences, behind a lazily created singleton. init must run before the save methods or the
 * preference fallback can reach storage, because mContext stays null until then. getSelectedLine
 * picks the line to push to: the default line from setDefaultLine when default mode is on and that
 * line is non-empty, otherwise the first line whose active flag is 1.
 */
package com.mireto.telecast.presentation.presenter.room;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mireto.telecast.library.util.JsonUtils;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.PushServerBean;

import java.util.ArrayList;
import java.util.List;

public class ServerLineCache {

    public final static String SAVE_ALL_LINES_KEY = "save_all_lines_key";
    public final static String SAVE_IS_USE_DEFAULT_LINE_KEY = "save_is_use_default_line_key";

    private static ServerLineCache instance;

    private Context mContext;
    private List<PushServerBean> list;
    private boolean isUsingDefaultLine;
    private String defaultLine;

    private ServerLineCache() {

    }

    public static ServerLineCache getInstance() {
        if (instance == null) {
            instance = new ServerLineCache();
        }
        return instance;
    }

    public void init(Context context) {
        // Stores the application context rather than the argument. It then loads the cached lines
        // and reads the default-line flag, which is true when it was never saved.
        mContext = QikeApplication.getApplication();
        list = getServerLine();
        isUsingDefaultLine = PreferencesUtils.loadPrefBoolean(mContext,SAVE_IS_USE_DEFAULT_LINE_KEY,true);
    }

    /**
     * 缓存所有线路
     */
    public void saveServerLine(List<PushServerBean> lines){
        // Null or empty lists, and calls made before init, are ignored, so stored lines are never
        // cleared this way.
        if(lines != null && lines.size() > 0 && mContext != null){
            list = lines;
            PreferencesUtils.savePrefString(mContext,SAVE_ALL_LINES_KEY, JsonUtils.Obj2Json(lines));
        }
    }

    /**
     * 获取所有推流线路
     */
    public List<PushServerBean> getServerLine(){
        // The in-memory list wins; an empty list counts as missing and triggers a reload from
        // preferences.
        if(list != null && list.size() > 0){
            return list;
        }
        if(mContext == null){
            return null;
        }
        list = (List<PushServerBean>) JsonUtils.json2listobj(PreferencesUtils.loadPrefString(mContext, SAVE_ALL_LINES_KEY), new TypeToken<ArrayList<PushServerBean>>() {
        }.getType());
        return list;
    }

    /**
     * 是否使用默认线路
     */
    public boolean isUsingDefaultLine(){
        return isUsingDefaultLine;
    }

    public void saveIsUsingDefaultLine(boolean isUsingDefault){
        isUsingDefaultLine = isUsingDefault;
        // Written through mContext, so this persists only after init has set it.
        PreferencesUtils.savePrefBoolean(mContext,SAVE_IS_USE_DEFAULT_LINE_KEY,isUsingDefault);
    }

    public void setDefaultLine(String line){
        // Kept in memory only; it is not written to preferences.
        defaultLine = line;
    }

    public String getSelectedLine(){
        if(isUsingDefaultLine()){
            if(TextUtils.isEmpty(defaultLine)){
                // Default mode with an empty default line falls back to the active line.
                return getActiveLine();
            }
            return defaultLine;
        }else{
            return getActiveLine();
        }
    }

    /**
     * For lines [a active 0, b active 1, c active 1] this returns "b"; with no active line or an
     * empty list it returns null.
     */
    private String getActiveLine(){
        String result = null;
        if(list != null && list.size() > 0){
            for (PushServerBean bean : list) {
                if (bean != null && bean.getActive() == 1) {
                    result = bean.getName();
                    break;
                }
            }
        }
        return result;
    }

}
