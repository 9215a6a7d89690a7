/*
 * Keeps one process-wide cache of a room's manager lists and fans out list, set and cancel results
 * to any number of listeners, each stored under a caller-chosen key. Requests go through a
 * HouseMPresenter, whose callbacks first update the cached HouseDataBean: a list result replaces
 * it, a set adds to its admin list, and a cancel removes from that list. The matching listener map
 * is notified afterwards. Set and cancel also re-notify list listeners with the updated cache, so
 * list screens change without a new fetch. A failed list fetch schedules another fetch ten seconds
 * later, and the two check methods answer from the cache alone.
 */
package com.mireto.telecast.presentation.presenter.room;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.live.HouseDataBean;
import com.mireto.telecast.presentation.model.dto.live.HouseMBean;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 房管状态管理
 */
public class HouseManager {

    private HouseMPresenter mHousePresenter;
    /**
     * Registering again with the same key replaces the earlier callback.
     */
    private Map<String, BaseCallbackPresenter> mHouseListCallBacks;
    private Map<String, BaseCallbackPresenter> mSetHCallBacks;
    private Map<String, BaseCallbackPresenter> mCancelHCallBacks;
    /**
     * Last known lists; null until the first successful list result or the first set. Add and
     * remove edit its lists in place.
     */
    private HouseDataBean mDataBean;
    Context mContext;
    /**
     * Handler() binds to the Looper of the thread that constructs the instance, so the retry
     * runnable runs on that thread.
     */
    private Handler mhandler = new Handler();;

    /**
     * Private; callers obtain the single instance through getInstance.
     */
    private HouseManager(Context context) {
        mContext = context;
        mHousePresenter = new HouseMPresenter(context);
        setListener();
        mHouseListCallBacks = new HashMap<String, BaseCallbackPresenter>();
        mSetHCallBacks = new HashMap<String, BaseCallbackPresenter>();
        mCancelHCallBacks = new HashMap<String, BaseCallbackPresenter>();
    }

    private void setListener() {
        mHousePresenter.setOnHouseListCallBack(new BaseCallbackPresenter() {

            @Override
            public boolean callbackResult(Object result) {
                // A result of any other type, or null, leaves the cache as it is but is still
                // forwarded to list listeners.
                if (result != null && result instanceof HouseDataBean) {
                    mDataBean = (HouseDataBean) result;
                }
                notifyAllCorrectHouseList(result);
                return false;
            }

            @Override
            public void onErrer(int errorNo, String errorMessage) {
                // Each failure posts another retry in 10 000 ms, so fetches repeat every ten
                // seconds until one succeeds.
                mhandler.postDelayed(mRunnable, 10*1000);
                notifyAllErrorHouseList(errorNo, errorMessage);
            }
        });

        mHousePresenter.setOnSetHCallBack(new BaseCallbackPresenter() {

            @Override
            public boolean callbackResult(Object result) {
                // Only a HouseMBean changes the cache; set listeners receive the raw result either
                // way, after any list listeners have been notified.
                if (result != null && result instanceof HouseMBean) {
                    addHouseManager((HouseMBean) result);
                }
                notifyAllCorrectSetH(result);
                return false;
            }

            @Override
            public void onErrer(int errorNo, String errorMessage) {
                notifyAllErrorSetH(errorNo, errorMessage);
            }
        });

        mHousePresenter.setOnCancelHCallBack(new BaseCallbackPresenter() {

            @Override
            public boolean callbackResult(Object result) {
                if (result != null && result instanceof HouseMBean) {
                    // List listeners are notified inside removeHouseManager before the cancel
                    // listeners.
                    removeHouseManager((HouseMBean) result);
                }
                notifyAllCorrectCancelH(result);
                return false;
            }

            @Override
            public void onErrer(int errorNo, String errorMessage) {
                notifyAllErrorCancelH(errorNo, errorMessage);
            }
        });
    }

    private static HouseManager INSTANCE; // 声明一个私有的类对象

    /**
     * Created on first call with the application context, so it is not tied to any activity.
     */
    public static HouseManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new HouseManager(QikeApplication.getApplication());
        }
        return INSTANCE;
    }

    /**
     * No return value; the result arrives through the list callback registered in setListener.
     */
    public void getHouseList() {
        mHousePresenter.startHList();
    }

    /**
     * 设置房管
     * 
     * @param userNike
     *            : 昵称
     */
    public void SetH(String roomId, String userNike) {
        mHousePresenter.startSetH(roomId, userNike);
    }

    /**
     * 取消房管
     * 
     * 
     * @param userNike
     *            : 昵称
     */
    public void cancelH(String roomId, String userNike) {
        mHousePresenter.startCancelH(roomId, userNike);
    }

    /**
     * 接受房管列表信息
     * 
     * @param callback
     */
    public void registGetHouseListCallBack(String key,
            BaseCallbackPresenter callback) {
        // An empty key or a null callback is ignored without error.
        if (TextUtils.isEmpty(key) || callback == null) {
            return;
        }
        mHouseListCallBacks.put(key, callback);
        // Replays the cache to every list listener, not just the new one; if nothing is cached yet
        // they all receive null.
        notifyAllCorrectHouseList(mDataBean);
    }

    public void unRegistGetHouseListCallBack(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Removing an unknown key does nothing.
        mHouseListCallBacks.remove(key);
    }

    public void registSetHCallBack(String key, BaseCallbackPresenter callback) {
        if (TextUtils.isEmpty(key) || callback == null) {
            return;
        }
        // Unlike list registration, nothing is replayed here.
        mSetHCallBacks.put(key, callback);
    }

    public void unRegistSetHCallBack(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mSetHCallBacks.remove(key);
    }

    public void registCancelHCallBack(String key, BaseCallbackPresenter callback) {
        if (TextUtils.isEmpty(key) || callback == null) {
            return;
        }
        mCancelHCallBacks.put(key, callback);
    }

    public void unRegistCancelHCallBack(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mCancelHCallBacks.remove(key);
    }

    /**
     * Calls each registered callback in HashMap iteration order, which is unspecified; a null
     * value is skipped.
     */
    private void notifyAllCorrectHouseList(Object result) {
        Set<String> set = mHouseListCallBacks.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            BaseCallbackPresenter baseCallbackPresenter = mHouseListCallBacks
                    .get(next);
            if (baseCallbackPresenter != null) {
                baseCallbackPresenter.callbackResult(result);
            }
        }
    }

    private void notifyAllErrorHouseList(int errorNo, String errorMessage) {
        Set<String> set = mHouseListCallBacks.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            BaseCallbackPresenter baseCallbackPresenter = mHouseListCallBacks
                    .get(next);
            if (baseCallbackPresenter != null) {
                baseCallbackPresenter.onErrer(errorNo, errorMessage);
            }
        }
    }

    private void notifyAllCorrectSetH(Object result) {
        Set<String> set = mSetHCallBacks.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            BaseCallbackPresenter baseCallbackPresenter = mSetHCallBacks
                    .get(next);
            if (baseCallbackPresenter != null) {
                baseCallbackPresenter.callbackResult(result);
            }
        }
    }

    private void notifyAllErrorSetH(int errorNo, String errorMessage) {
        Set<String> set = mSetHCallBacks.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            BaseCallbackPresenter baseCallbackPresenter = mSetHCallBacks
                    .get(next);
            if (baseCallbackPresenter != null) {
                baseCallbackPresenter.onErrer(errorNo, errorMessage);
            }
        }
    }

    private void notifyAllCorrectCancelH(Object result) {
        Set<String> set = mCancelHCallBacks.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            BaseCallbackPresenter baseCallbackPresenter = mCancelHCallBacks
                    .get(next);
            if (baseCallbackPresenter != null) {
                baseCallbackPresenter.callbackResult(result);
            }
        }
    }

    private void notifyAllErrorCancelH(int errorNo, String errorMessage) {
        Set<String> set = mCancelHCallBacks.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            BaseCallbackPresenter baseCallbackPresenter = mCancelHCallBacks
                    .get(next);
            if (baseCallbackPresenter != null) {
                baseCallbackPresenter.onErrer(errorNo, errorMessage);
            }
        }
    }

    /**
     * 测试房管
     * 
     * @param managerId
     *            ： manager_id
     * @return
     */
    public boolean checkIsHouseManager(String managerId) {
        // Returns false while nothing is cached or admin is null; otherwise scans admin for an
        // equal manager_id.
        if (mDataBean != null) {
            List<HouseMBean> admin = mDataBean.getAdmin();
            if (admin != null) {
                for (int i = 0; i < admin.size(); i++) {
                    HouseMBean houseMBean = admin.get(i);
                    if (houseMBean.getManager_id().equals(managerId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 测试超管
     * 
     * @param managerId
     * @return
     */
    public boolean checkIsSuperHouseManager(String managerId) {
        // Same lookup as checkIsHouseManager, but over the super_admin list.
        if (mDataBean != null) {
            List<HouseMBean> superAdmin = mDataBean.getSuper_admin();
            if (superAdmin != null) {
                for (int i = 0; i < superAdmin.size(); i++) {
                    HouseMBean houseMBean = superAdmin.get(i);
                    if (houseMBean.getManager_id().equals(managerId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 移除房管
     * 
     * @param bean
     */
    private void removeHouseManager(HouseMBean bean) {
        if (mDataBean != null) {
            // A null bean leaves ids as "", which splits to a single empty id and is still passed
            // to deleteBean.
            String ids = "";
            if (bean != null) {
                ids = bean.getManager_id();
            }
            // Example: manager_id "12,34" yields "12" and "34", and each is removed in turn.
            String[] idsspilt = ids.split(",");
            if (idsspilt != null && idsspilt.length > 0) {
                for (int i = 0; i < idsspilt.length; i++) {
                    String id = idsspilt[i];
                    Log.i("test", "cancel" + id);
                    // 1. 从admin中删除对应的bean
                    deleteBean(id);
                }
            }
            // 2. 通知所有注册的更新界面
            notifyAllCorrectHouseList(mDataBean);
        }

    }

    /**
     * Removes only the first admin entry whose manager_id equals id; super_admin entries stay as
     * they are.
     */
    private void deleteBean(String id) {
        List<HouseMBean> admin = mDataBean.getAdmin();
        List<HouseMBean> super_admin = mDataBean.getSuper_admin();
        if (admin != null) {
            for (Iterator<HouseMBean> iterator = admin.iterator(); iterator
                    .hasNext();) {
                HouseMBean houseMBean = iterator.next();
                if (houseMBean.getManager_id().equals(id)) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * 添加房管
     * 
     * @param bean
     */
    private void addHouseManager(HouseMBean bean) {
        if (mDataBean == null) {
            // A set that succeeds before any list was fetched creates an empty cache so the new
            // manager can be stored.
            mDataBean = new HouseDataBean();
            mDataBean.setAdmin(new ArrayList<HouseMBean>());
            mDataBean.setSuper_admin(new ArrayList<HouseMBean>());
        }
        // Duplicate detection relies on HouseMBean's equals; when the bean is already present,
        // nothing is added and no listener is notified.
        if (!mDataBean.getAdmin().contains(bean)) {
            // 添加进来
            mDataBean.getAdmin().add(bean);
        } else {
            return;
        }
        // 通知所有注册的更新界面
        notifyAllCorrectHouseList(mDataBean);
    }

    /**
     * Posted by the list-error callback; it simply requests the list again.
     */
    Runnable mRunnable = new Runnable() {
        
        @Override
        public void run() {
            getHouseList();
        }
    };
}
