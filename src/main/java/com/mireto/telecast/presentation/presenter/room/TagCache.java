/*
 * Singleton cache for the live room's title, intro, current tag, tag lists, live screen DTO and
 * orientation, kept both in the mDatas map and in preferences. Each getter returns the map value
 * when present and otherwise reads preferences without filling the map; each saver writes to both.
 * init points mContext at the application and reloads title, current tag, intro and the full tag
 * list through the save methods, which also fires title and tag listeners. Listeners registered by
 * string key hear title and tag changes, and those implementing onRecentTagChangeListener also
 * hear recent-tag updates.
 */
package com.mireto.telecast.presentation.presenter.room;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mireto.telecast.library.util.JsonUtils;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.GameTag;
import com.mireto.telecast.presentation.model.dto.LiveScreenDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 保存标签、标题、推流地址等当前实例中需要持久保存的一些变量
 */

public class TagCache {

    /**
     * These are keys of mDatas only; the preference keys are the separate literal strings used in
     * each method.
     */
    private final String ALLTAGS = "alltags";
    private final String CURRENT_TAG = "currenttags";
    private final String CURRENT_TITLE = "currenttitle";
    private final String CURRENT_INTRO = "currentintro";
    private final String CURRENT_LIVE_DTO = "currentlivedto";
    private final String CURRENT_ORIENTION_KEY = "currention_oriention";
    private final String RECENT_TAGS = "recenttag";

    private static TagCache instance;

    private Context mContext;
    /**
     * Keyed by a caller-chosen name; registering the same key again replaces the earlier listener.
     */
    private Map<String, OnTitleTagChangeListener> mCallBacks = new HashMap<String, OnTitleTagChangeListener>();

    /**
     * Set once init finishes; checkInit uses it together with mContext to decide whether init must
     * run.
     */
    private boolean isInit = false;

    private Map<String, Object> mDatas = new HashMap<String, Object>();

    private TagCache() {
    }

    public static TagCache getInstance() {
        if (instance == null) {
            instance = new TagCache();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = QikeApplication.getApplication();
        // Loading through the save methods re-saves each value and notifies registered listeners;
        // empty or null loaded values are skipped by those methods, so the map gets no entry for
        // them.
        saveTitle(PreferencesUtils.loadPrefString(mContext,
                "save_title_key"));
        saveCurrentTag(GameTag.convert2Bean(PreferencesUtils.loadPrefString(
                mContext, "save_tag_key")));
        saveIntro(PreferencesUtils.loadPrefString(mContext,
                "save_ann_key"));
        saveAllTags((List<GameTag>) JsonUtils.json2listobj(
                PreferencesUtils.loadPrefString(mContext,
                        "save_all_tag_key"),
                new TypeToken<ArrayList<GameTag>>() {
                }.getType()));
        isInit = true;
    }

    /**
     * Call this before use when init may not have run, since every save writes preferences through
     * mContext.
     */
    public void checkInit(Context context) {
        if (mContext == null || !isInit) {
            init(context);
        }
    }

    public void saveCurrentLiveDto(LiveScreenDto dto) {
        if (dto != null) {
            // A null DTO is ignored and leaves the previous one in place.
            mDatas.put(CURRENT_LIVE_DTO, dto);
            PreferencesUtils.savePrefString(mContext,
                    "save_current_live_key", JsonUtils.Obj2Json(dto));
        }
    }

    public void saveCurrentOrrention(int oriention) {
        // Boxed to Integer in the map, which getCurrentOriention unboxes.
        mDatas.put(CURRENT_ORIENTION_KEY, oriention);
        PreferencesUtils.savePrefInt(mContext, "save_current_oriention_key", oriention);
    }

    public int getCurrentOriention() {
        int oriention;
        if (mDatas.containsKey(CURRENT_ORIENTION_KEY)) {
            oriention = (Integer) mDatas.get(CURRENT_ORIENTION_KEY);
        } else {
            // Falls back to 0 when nothing was saved.
            oriention = PreferencesUtils.loadPrefInt(mContext, "save_current_oriention_key", 0);
        }
        return oriention;
    }

    /**
     * Keeps at most 4 tags, newest last. A tag already present (by GameTag.equals) is moved to the
     * end without evicting anything. When the list is full, the first (oldest) entry is dropped
     * before appending: [A,B,C,D] plus E gives [B,C,D,E].
     */
    public void saveRecentTag(GameTag tag) {
        if (tag == null)
            return;
        // The returned list may be the same object held in mDatas, so it is changed in place
        // before being put back.
        List<GameTag> recentTags = getRecentTags();
        if (recentTags == null) {
            recentTags = new ArrayList<GameTag>();
        }
        if (recentTags.contains(tag)) {
            recentTags.remove(tag);
        }
        int maxSize = 4;
        if (recentTags.size() >= maxSize) {
            recentTags.remove(0);
        }
        recentTags.add(tag);
        mDatas.put(RECENT_TAGS, recentTags);
        PreferencesUtils.savePrefString(mContext,
                "save_recent_tag_key",
                JsonUtils.Obj2Json(recentTags));
        // Listeners receive the updated recent list together with the result of getAllTags.
        notifyRecentTagChange();
    }

    public List<GameTag> getRecentTags() {
        List<GameTag> recentTag;
        if (mDatas.containsKey(RECENT_TAGS)) {
            recentTag = (List<GameTag>) mDatas.get(RECENT_TAGS);
        } else {
            // Read from preferences without storing the result in mDatas, so each call before the
            // first saveRecentTag parses the JSON again.
            recentTag = (List<GameTag>) JsonUtils.json2listobj(
                    PreferencesUtils.loadPrefString(mContext,
                            "save_recent_tag_key"),
                    new TypeToken<ArrayList<GameTag>>() {

                    }.getType());
        }

        return recentTag;
    }

    public LiveScreenDto getCurrentLiveDto() {
        LiveScreenDto liveDto;
        if (mDatas.containsKey(CURRENT_LIVE_DTO)) {
            liveDto = (LiveScreenDto) mDatas.get(CURRENT_LIVE_DTO);
        } else {
            liveDto = (LiveScreenDto) JsonUtils.json2Obj(
                    PreferencesUtils.loadPrefString(mContext,
                            "save_current_live_key"),
                    LiveScreenDto.class);
        }
        return liveDto;
    }

    public void saveAllTags(List<GameTag> alltags) {
        // Null is ignored, but an empty list is stored and replaces the previous tags.
        if (alltags != null) {
            mDatas.put(ALLTAGS, alltags);
            PreferencesUtils.savePrefString(mContext,
                    "save_all_tag_key", JsonUtils.Obj2Json(alltags));
        }
    }

    public void saveCurrentTag(GameTag tag) {
        if (tag != null) {
            // Stored with GameTag.bean2Str, the counterpart of the convert2Bean used by init and
            // getCurrentTag.
            PreferencesUtils.savePrefString(mContext, "save_tag_key",
                    GameTag.bean2Str(tag));
            mDatas.put(CURRENT_TAG, tag);
            notifyTagChange(tag);
        }
    }

    public void saveTitle(String title) {
        // Empty or null titles are ignored, so a title cannot be cleared through this method and
        // listeners are not told.
        if (!TextUtils.isEmpty(title)) {
            PreferencesUtils
                    .savePrefString(mContext, "save_title_key", title);
            mDatas.put(CURRENT_TITLE, title);
            notifyTitleChange(title);
        }
    }

    public void saveIntro(String intro) {
        // Same empty check as saveTitle, but no listener is notified when the intro changes.
        if (!TextUtils.isEmpty(intro)) {
            PreferencesUtils.savePrefString(mContext, "save_ann_key",
                    intro);
            mDatas.put(CURRENT_INTRO, intro);
        }

    }

    @SuppressWarnings("unchecked")
    public List<GameTag> getAllTags() {
        List<GameTag> tags;
        if (mDatas.containsKey(ALLTAGS)) {
            tags = (List<GameTag>) mDatas.get(ALLTAGS);
        } else {
            tags = (List<GameTag>) JsonUtils.json2listobj(
                    PreferencesUtils.loadPrefString(mContext,
                            "save_all_tag_key"),
                    new TypeToken<ArrayList<GameTag>>() {
                    }.getType());
        }
        return tags;
    }

    public GameTag getCurrentTag() {
        GameTag tag;
        if (mDatas.containsKey(CURRENT_TAG)) {
            tag = (GameTag) mDatas.get(CURRENT_TAG);
        } else {
            tag = GameTag.convert2Bean(PreferencesUtils.loadPrefString(
                    mContext, "save_tag_key"));
        }
        return tag;
    }

    public String getTitle() {
        String title;
        if (mDatas.containsKey(CURRENT_TITLE)) {
            title = (String) mDatas.get(CURRENT_TITLE);
        } else {
            title = PreferencesUtils.loadPrefString(mContext,
                    "save_title_key");
        }
        return title;
    }

    public String getIntro() {
        String intro;
        if (mDatas.containsKey(CURRENT_INTRO)) {
            intro = (String) mDatas.get(CURRENT_INTRO);
        } else {
            intro = PreferencesUtils.loadPrefString(mContext,
                    "save_ann_key");
        }
        return intro;
    }

    /**
     * 设置标题标签改变监听回调接口
     */
    public interface OnTitleTagChangeListener {
        public void onTitleChange(String title);

        public void onTagChange(GameTag tag);
    }

    /**
     * Listeners implementing this subinterface are the only ones that also receive recent-tag
     * updates.
     */
    public interface onRecentTagChangeListener extends
            OnTitleTagChangeListener {
        public void onRecentTagChanges(List<GameTag> recentTag,
                List<GameTag> allTag);
    }

    /**
     * 注册回调接口，用于监听标题、标签改变
     */
    public void registOnTitleTagChangeListener(String key,
            OnTitleTagChangeListener callback) {
        // An empty key or a null callback is ignored.
        if (!TextUtils.isEmpty(key) && callback != null) {
            mCallBacks.put(key, callback);
        }
    }

    /**
     * 撤销注册的回调接口
     */
    public void unRegistOnTitleTagChangeListener(String key) {
        if (!TextUtils.isEmpty(key)) {
            mCallBacks.remove(key);
        }
    }

    /**
     * 通知标题改变监听
     */
    private void notifyTitleChange(String title) {
        // Every registered listener is called, in HashMap order.
        if (!TextUtils.isEmpty(title)) {
            Set<Map.Entry<String, OnTitleTagChangeListener>> entries = mCallBacks
                    .entrySet();
            for (Map.Entry<String, OnTitleTagChangeListener> entry : entries) {
                OnTitleTagChangeListener listener = entry.getValue();
                if (listener != null) {
                    listener.onTitleChange(title);
                }
            }
        }
    }

    /**
     * 通知标签改变监听
     */
    private void notifyTagChange(GameTag tag) {
        if (tag != null) {
            Set<Map.Entry<String, OnTitleTagChangeListener>> entries = mCallBacks
                    .entrySet();
            for (Map.Entry<String, OnTitleTagChangeListener> entry : entries) {
                OnTitleTagChangeListener listener = entry.getValue();
                if (listener != null) {
                    listener.onTagChange(tag);
                }
            }
        }
    }

    /**
     * Both lists are fetched again through the getters for each matching listener.
     */
    private void notifyRecentTagChange() {
        Set<Map.Entry<String, OnTitleTagChangeListener>> entries = mCallBacks
                .entrySet();
        for (Map.Entry<String, OnTitleTagChangeListener> entry : entries) {
            OnTitleTagChangeListener listener = entry.getValue();
            if (listener != null && listener instanceof onRecentTagChangeListener) {
                ((onRecentTagChangeListener) listener).onRecentTagChanges(getRecentTags(), getAllTags());
            }
        }
    }

}
