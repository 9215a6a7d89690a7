/*
 * Fetches a room's administrator list by delegating to GetRoomAdminListBiz, which is created once
 * from the given Context.
 */
package com.mireto.telecast.presentation.presenter.play.play;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.telecast.presentation.model.business.play.GetRoomAdminListBiz;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

/**
 * 管理员列表管理者
 *
 */
public class GetRoomAdminListPrestener extends BaseLoadListener {
    private GetRoomAdminListBiz mGetRoomAdminListBiz;
    private Context mContext;

    public GetRoomAdminListPrestener(Context mContext) {
        this.mContext = mContext;
        mGetRoomAdminListBiz = new GetRoomAdminListBiz(this.mContext);
    }

    /**
     *
     * @param room_user_id 用户id
     * @param loadListener
     */
    public void GetRecommendList(String room_user_id, IBasePagerCallbackPresenter loadListener) {
        // Despite the method's name, this calls GetAdminsList, passing the user id and the
        // listener for this call through unchanged. No state is kept here between requests.
        mGetRoomAdminListBiz.GetAdminsList(room_user_id, loadListener);
    }

}
