/*
 * Fetches the recommendation list for a room and game by delegating to
 * GetPlayRoomRecommendListBiz. That object is built once from the given Context and reused for
 * every request.
 */
package com.mireto.telecast.presentation.presenter.play.play;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.telecast.presentation.model.business.play.GetPlayRoomRecommendListBiz;
import com.mireto.telecast.presentation.presenter.IBasePagerCallbackPresenter;

/**
 * 推荐列表管理者
 *
 *
 */
public class GetPlayRoomRecommendListPrestener extends BaseLoadListener {
    private GetPlayRoomRecommendListBiz mGetRecommendListBiz;
    private Context mContext;

    public GetPlayRoomRecommendListPrestener(Context mContext) {
        this.mContext = mContext;
        mGetRecommendListBiz = new GetPlayRoomRecommendListBiz(this.mContext);
    }

    /**
     *
     * @param loadListener
     * @param room_id
     * @param game
     */
    public void GetRecommendList(IBasePagerCallbackPresenter loadListener, String room_id, String game) {
        // No listener is stored here; the caller passes loadListener with each request, and it
        // goes to the business object together with the room id and game.
        mGetRecommendListBiz.GetRecommendList2(loadListener,room_id, game);
    }

}
