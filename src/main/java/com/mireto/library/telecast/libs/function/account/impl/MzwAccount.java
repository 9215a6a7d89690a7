/*
 * Logs in against an API described by AccountInfo and keeps the result locally. Each login call
 * builds its own BasicGetDao and adds it to mList, so cancel can stop every request. On completion
 * the user's login time is stamped, and the User and a derived UserData are saved through
 * AccountKeeper. The user is then published through AccountManager, and both objects go to the
 * listener in a Bundle. On error the Result goes back together with the original AccountInfo.
 * register runs exactly the same path as login, and logout clears stored and in-memory state
 * without notifying the listener.
 */
package com.mireto.library.telecast.libs.function.account.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.BasicGetDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.library.telecast.libs.function.account.AccountKeeper;
import com.mireto.library.telecast.libs.function.account.AccountManager;
import com.mireto.library.telecast.libs.function.account.IAccount;
import com.mireto.library.telecast.libs.function.account.SupportAccountKeeper;
import com.mireto.library.telecast.libs.function.account.constants.BundleConstantas;
import com.mireto.library.telecast.libs.function.account.domain.User;
import com.mireto.library.telecast.libs.function.account.domain.UserData;
import com.mireto.library.telecast.libs.function.account.listener.IAccountListener;
import com.mireto.library.telecast.libs.function.account.listener.info.AccountInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * 1.登录后,账户保存到本地 2.报错参数,拦截重新登录
 */
public class MzwAccount implements IAccount {
    /**
     * Every DAO this instance creates is added here, and this class never removes one, so the list
     * grows with each login or register call.
     */
    List<BasicGetDao<User>> mList = new LinkedList<BasicGetDao<User>>();

    @Override
    public void login(Activity context, final AccountInfo info, final IAccountListener mListener) {
        final BasicGetDao<User> dao = new BasicGetDao<User>(info.getUrl(), User.class);
        mList.add(dao);
        dao.putAllParams((Object) info.getParams());
        dao.needDecodeResponse(false);
        dao.setNoCache();
        dao.registerListener(new BaseLoadListener() {
            @Override
            public void onPrepare() {
                super.onPrepare();
                mListener.onPrepare();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                mListener.onCancel();
            }

            @Override
            public void onComplete(IDao.ResultType resultType) {
                User user = dao.getItem();
                // The login time is the device clock, in milliseconds, at the moment the response
                // completes.
                long time = System.currentTimeMillis();
                user.setLogintime(time);
                final UserData ud = new UserData();
                ud.initWithUser(user);
                // Both records are saved and AccountManager is updated before the listener runs,
                // so the listener already sees the new account state.
                AccountKeeper.getInstance().saveUserData(ud);
                AccountKeeper.getInstance().saveUser(user);
                AccountManager.setUser(user);
                Bundle bundle = new Bundle();
                bundle.putSerializable(BundleConstantas.USER_DATA, ud);
                bundle.putSerializable(BundleConstantas.USER, user);
                mListener.onComplete(bundle);
            }

            @Override
            public void onError(Result result) {
                super.onError(result);
                Bundle bundle = new Bundle();
                bundle.putSerializable(BundleConstantas.RESULT, result);
                // The request's own AccountInfo is returned with the Result, so the listener knows
                // which URL and params failed.
                bundle.putSerializable(BundleConstantas.ACCOUNTINFO, info);
                mListener.onException(bundle);
            }
        });
        dao.asyncDoAPI();
    }

    @Override
    public void logout(Context context, IAccountListener mListener) {
        // This clears the stored user, the support keeper's session and the in-memory user.
        // mListener is never called.
        AccountKeeper.getInstance().deleteUser();
        SupportAccountKeeper.getInstance().logout(context);
        AccountManager.setUser(null);
    }

    @Override
    public void register(Activity context, AccountInfo info, IAccountListener mListener) {
        // Registration sends the same kind of request as login. The URL and params in info alone
        // decide which server action runs.
        login(context, info, mListener);
    }

    @Override
    public void cancel() {
        // This cancels every DAO created so far, including ones that have already completed.
        for (BasicGetDao<User> dao : mList) {
            dao.taskCancel();
        }
    }
}
