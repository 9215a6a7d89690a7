/*
 * Supplies data and red-dot badges for the personal center screen. startRequest loads data through
 * MyPersonCenterBiz and relays its results to the callback set with setOnPresenterCallBack.
 * isOneInstall sets two badges on the first run and then calls isNewMyMassage. isNewMyMassage asks
 * SystemMessageBiz about new items and sets or clears the matching RedDotNotifyPresenter badges:
 * by flags for a logged-in user, by comparing a server time with a stored date otherwise.
 * isSignTask keeps the last day seen in preferences so the sign-in badge appears on the first
 * check of each new day.
 */
package com.mireto.telecast.presentation.presenter.person;

import android.content.Context;

import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.module.network.Page;
import com.mireto.telecast.presentation.model.business.mymessage.SystemMessageBiz;
import com.mireto.telecast.presentation.model.business.person.MyPersonCenterBiz;
import com.mireto.telecast.presentation.model.dto.IsNewMyMessageDto;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto2.personcenter.IsNewMessageNoLogin;
import com.mireto.telecast.presentation.presenter.ExeCommonError;
import com.mireto.telecast.presentation.presenter.IDataCallBack;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.reddot.RedDotNotifyPresenter;
import com.mireto.telecast.presentation.view.widgets.FormatCurrentData;

public class MyPersonCenterPresenter implements IDataCallBack {

    private Context mContext;
    private MyPersonCenterBiz mBiz;
    private IDataCallBack mCallback;
    private SystemMessageBiz messageBiz;
    private User mUser;
    /**
     * Message type sent with the logged-in new-message query.
     */
    private final int NEW_MESSAGE_TYPE = 7;

    public MyPersonCenterPresenter(Context context) {
        super();
        this.mContext = context;
        mBiz = new MyPersonCenterBiz(context);
        messageBiz = new SystemMessageBiz();
        mBiz.setOnBizCallBack(this);
    }

    public void setOnPresenterCallBack(IDataCallBack callBack) {
        this.mCallback = callBack;
    }

    public void startRequest() {
        mBiz.startRequest();
    }

    @Override
    public boolean callbackResult(Object obj, Page page) {
        if (mCallback != null) {
            mCallback.callbackResult(obj, page);
        }
        return false;
    }

    @Override
    public void callBackError(int code, String msg) {
        if (mCallback != null) {
            mCallback.callBackError(code, msg);
        }
    }

    public void isNewMyMassage() {
        // The user is re-read on every call, so the login state at call time picks the branch
        // below.
        mUser = AccountManager.getInstance(mContext).getUser();
        if (mUser != null) {
            messageBiz.isNewMyMessage(mUser.getUser_id(), mUser.getUser_verify(), NEW_MESSAGE_TYPE, new IDataCallBack() {

                @Override
                public boolean callbackResult(Object obj, Page page) {
                    // Each successful response sets or clears all six badges: (101,4) new message,
                    // (101,11) feedback, (101,9) new wage, and (102,5), (102,7), (102,6) from the
                    // wage detail flags. A flag of "1" or 1 sets its badge and any other value
                    // clears it.
                    if (obj != null) {
                        IsNewMyMessageDto isType = (IsNewMyMessageDto) obj;
                        if ("1".equals(isType.getNew_message())) {
                            RedDotNotifyPresenter.getInstance().setRedDot(101, 4);
                        } else {
                            RedDotNotifyPresenter.getInstance().removeRedDot(101, 4);
                        }

                        if ("1".equals(isType.getFeedback())) {
                            RedDotNotifyPresenter.getInstance().setRedDot(101, 11);
                        } else {
                            RedDotNotifyPresenter.getInstance().removeRedDot(101, 11);
                        }

                        if ("1".equals(isType.getNew_wage())) {
                            RedDotNotifyPresenter.getInstance().setRedDot(101, 9);
                        } else {
                            RedDotNotifyPresenter.getInstance().removeRedDot(101, 9);
                        }
                        if (1 == isType.getWage_detail().getNew_rank()) {
                            RedDotNotifyPresenter.getInstance().setRedDot(102, 5);
                        } else {
                            RedDotNotifyPresenter.getInstance().removeRedDot(102, 5);
                        }
                        if (1 == isType.getWage_detail().getNew_money()) {
                            RedDotNotifyPresenter.getInstance().setRedDot(102, 7);
                        } else {
                            RedDotNotifyPresenter.getInstance().removeRedDot(102, 7);
                        }
                        if (1 == isType.getWage_detail().getNew_currency()) {
                            RedDotNotifyPresenter.getInstance().setRedDot(102, 6);
                        } else {
                            RedDotNotifyPresenter.getInstance().removeRedDot(102, 6);
                        }
                    }
                    return false;
                }

                @Override
                public void callBackError(int code, String msg) {
                    // Only badge (101,4) is cleared on error; the other five keep their previous
                    // state.
                    ExeCommonError.exeCommonError(code, msg, mContext, getClass());
                    RedDotNotifyPresenter.getInstance().removeRedDot(101, 4);
                }
            });
        } else {

            messageBiz.IsNewNoLoginMessage(new IDataCallBack() {

                @Override
                public boolean callbackResult(Object obj, Page page) {
                    if (obj != null) {
                        IsNewMessageNoLogin isNewMessageNoLogin = (IsNewMessageNoLogin) obj;
                        // The server time is converted with stampToDate and compared with the date
                        // stored under DATA_CODE_MESSAGE. If either is missing or empty, badge
                        // (101,4) is left unchanged.
                        String dataCode = isNewMessageNoLogin.getTime();
                        dataCode = FormatCurrentData.stampToDate(dataCode);
                        String data = PreferencesUtils.loadPrefString(mContext, "DATA_CODE_MESSAGE");
                        if (data != null && !data.isEmpty()) {
                            if (dataCode != null && !dataCode.isEmpty()) {
                                // A true comparison shows the message badge and a false one clears
                                // it.
                                boolean isshowMessage = FormatCurrentData.isDataCompare(dataCode, data);
                                if (isshowMessage) {
                                    RedDotNotifyPresenter.getInstance().setRedDot(101, 4);
                                } else {
                                    RedDotNotifyPresenter.getInstance().removeRedDot(101, 4);
                                }
                            }
                        }
                    }
                    return false;
                }

                @Override
                public void callBackError(int code, String msg) {
                    RedDotNotifyPresenter.getInstance().removeRedDot(101, 4);
                }
            });
        }
        // Runs at once, before either asynchronous answer arrives, and can only set the sign
        // badge, never clear it.
        if (isSignTask()) {
            RedDotNotifyPresenter.getInstance().setRedDot(101, 3);
        }
    }

    public boolean isSignTask() {
        // Trace: the first call ever saves today's date and returns true. A later call on the same
        // date returns false. The first call on a new date saves that date and returns true. If no
        // date was stored after the first run, it returns false.
        boolean isShowSign = true;
        boolean isDayFirst = PreferencesUtils.loadPrefBoolean(mContext, "IS_ONE_ENTER", true);
        String dataStr = PreferencesUtils.loadPrefString(mContext, "DATA_CODE_IS");
        String dataStrNew = FormatCurrentData.formatData();
        if (isDayFirst) {
            PreferencesUtils.savePrefString(mContext, "DATA_CODE_IS", dataStrNew);
            PreferencesUtils.savePrefBoolean(mContext, "IS_ONE_ENTER", false);
        } else if (dataStr != null) {
            if (dataStr.equals(dataStrNew)) {
                PreferencesUtils.savePrefString(mContext, "DATA_CODE_IS", dataStrNew);
                isShowSign = false;
            } else {
                PreferencesUtils.savePrefString(mContext, "DATA_CODE_IS", dataStrNew);
            }
        } else {
            isShowSign = false;
        }
        return isShowSign;
    }

    public void isOneInstall() {
        // IS_ONE_INSTALL defaults to true and is saved as false here, so badges (101,1) and
        // (101,2) are set only while that preference is unset. The message check below runs on
        // every call.
        boolean isFirst = PreferencesUtils.loadPrefBoolean(mContext, "IS_ONE_INSTALL", true);
        if (isFirst) {
            RedDotNotifyPresenter.getInstance().setRedDot(101, 1);
            RedDotNotifyPresenter.getInstance().setRedDot(101, 2);
            PreferencesUtils.savePrefBoolean(mContext, "IS_ONE_INSTALL", false);
        }
        isNewMyMassage();
    }
}
