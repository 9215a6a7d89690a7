/*
 * Fetches the full list of game tags from the allname endpoint and hands that list to one
 * presenter callback. The class is its own DAO listener: startRequest fires the request, and
 * onComplete or onError relays the outcome, which is dropped when no callback is set.
 */
package com.mireto.telecast.presentation.model.business.room;

import android.content.Context;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.module.network.BazaarGetDao;
import com.mireto.telecast.module.network.Paths;
import com.mireto.telecast.presentation.model.dto.GameTagDto;
import com.mireto.telecast.presentation.presenter.BaseCallbackPresenter;

public class GameTagListBIz extends BaseLoadListener{
    private BaseCallbackPresenter mBizCallBack;
    private Context mContext;
    private BazaarGetDao<GameTagDto> mDao;
    public GameTagListBIz(Context context) {
        mContext = context;
        mDao = new BazaarGetDao<GameTagDto>(Paths.NEWAPI
                + "api/game/allname", GameTagDto.class, 1);
        mDao.registerListener(this);
    }
    
    public void setOnTagListCallBack(BaseCallbackPresenter calLBack) {
        this.mBizCallBack = calLBack;
    }
    
    public void startRequest(){
        // Sends with no parameters, so unlike the room classes it needs no logged-in user.
        mDao.asyncNewAPI();
    }
    
    @Override
    public void onComplete(IDao.ResultType resultType) {
        super.onComplete(resultType);
        if (mBizCallBack != null) {
            GameTagDto dto = mDao.getData();
            // Only the list inside the DTO is passed on; when getData returns null no callback
            // fires, so the caller hears nothing for that response.
            if (dto != null) {
                mBizCallBack.callbackResult(dto.getList());
            }
        }
    }
    @Override
    public void onError(Result result) {
        super.onError(result);
        if (mBizCallBack != null) {
            mBizCallBack.onErrer(result.getCode(), result.getErrmsg());
        }
    }
}
