/*
 * Process-wide broadcaster that sends gift, prop and gift-effect lists to every registered
 * listener. Listeners are kept in a map keyed by a tag the caller chooses. Each notify method
 * walks all entries and calls the matching method of each listener, handing every listener the
 * same list instance. The single instance is created on the first getInstance call and kept after
 * that.
 */
package com.mireto.telecast.presentation.presenter.play.notifycenter;

import com.mireto.telecast.presentation.model.dto2.gift.GiftEffectBean;
import com.mireto.telecast.presentation.presenter.play.gift.GiftBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftNotifyManager {
    private static GiftNotifyManager INSTANCE;

    private GiftNotifyManager() {
    }

    public static GiftNotifyManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new GiftNotifyManager();
        }
        return INSTANCE;
    }

    /**
     * Keyed by tag, so registering a second listener under an existing tag replaces the first.
     * HashMap iteration order is unspecified, so listeners are not called in registration order.
     */
    private Map<String, IOnGiftComeBack> mCallBacks = new HashMap<String, IOnGiftComeBack>();

    /**
     * Null listeners are ignored. A tag stays registered until unRegisteGiftCallBack is called
     * with that same tag.
     */
    public void registGiftCallBack(String tag, IOnGiftComeBack back) {
        if (back != null) {
            mCallBacks.put(tag, back);
        }
    }

    public void unRegisteGiftCallBack(String tag) {
        if (mCallBacks != null && mCallBacks.containsKey(tag)) {
            mCallBacks.remove(tag);
        }
    }

    public void notfifyGiftCame(List<GiftBean> mGiftBeanList) {
        if (mCallBacks != null) {
            // A listener must not register or unregister inside this loop, because changing a
            // HashMap while iterating its entrySet throws ConcurrentModificationException.
            for (Map.Entry<String, IOnGiftComeBack> entry : mCallBacks.entrySet()) {
                IOnGiftComeBack back = entry.getValue();
                if (back != null) {
                    back.onGiftBack(mGiftBeanList);
                }
            }
        }
    }

    public void notfifyPropCame(List<GiftBean> mGiftBeanList) {
        if (mCallBacks != null) {
            for (Map.Entry<String, IOnGiftComeBack> entry : mCallBacks.entrySet()) {
                IOnGiftComeBack back = entry.getValue();
                if (back != null) {
                    back.onPropBack(mGiftBeanList);
                }
            }
        }
    }

    public void notifyEffectListCame(List<GiftEffectBean> mGiftEffectBeanList) {
        if (mCallBacks != null) {
            for (Map.Entry<String, IOnGiftComeBack> entry : mCallBacks.entrySet()) {
                IOnGiftComeBack back = entry.getValue();
                if (back != null) {
                    back.onEffectListBack(mGiftEffectBeanList);
                }
            }
        }
    }

    public interface IOnGiftComeBack {
        /**
         * 礼物回调
         *
         * @param mGiftList
         */
        public void onGiftBack(List<GiftBean> mGiftList);

        /**
         * 道具回调
         *
         * @param mPropList
         */
        public void onPropBack(List<GiftBean> mPropList);

        /**
         * 礼物效果回调
         *
         * @param mEffectList
         */
        public void onEffectListBack(List<GiftEffectBean> mEffectList);
    }
}
