/*
 * Requests the game tag list through GameTagListBIz, keeps the last non-null result, and passes
 * every result or error on to an optional listener. The listener must be set with
 * setOnGameListCallBack before startRequestTag, or the reply reaches nobody.
 */
package com.mireto.telecast.presentation.presenter.room;

import android.content.Context;

import com.mireto.telecast.presentation.model.business.room.GameTagListBIz;
import com.mireto.telecast.presentation.model.dto.GameTag;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;

import java.util.List;

public class GameTagListPresenter implements BaseCallbackPresenter{
    private Context mContext;
    private GameTagListBIz mBiz;
    private List<GameTag> mGameTags;
    private BaseCallbackPresenter mCallBack;

    public GameTagListPresenter(Context mContext) {
        this.mContext = mContext;
        mBiz = new GameTagListBIz(mContext);
        mBiz.setOnTagListCallBack(this);
    }


    public void startRequestTag() {
        mBiz.startRequest();
    }


    @Override
    public boolean callbackResult(Object obj) {
        if (obj != null) {
            // A null result keeps the previous list, but it is still forwarded to the listener.
            mGameTags = (List<GameTag>) obj;
        }
        if (mCallBack != null) {
            mCallBack.callbackResult(obj);
        }
        return false;
    }

    @Override
    public void onErrer(int code, String msg) {
        if (mCallBack != null) {
            mCallBack.onErrer(code, msg);
        }
    }

    public void setOnGameListCallBack(BaseCallbackPresenter callBack) {
        this.mCallBack = callBack;
    }
}
