/*
 * Holds the single logged-in User, the login type and the cloud and fyb balances for the whole
 * app, and reads the user and type back from the preferences when the manager is built. A login,
 * from login(name, password) or from QiKeAccount through login(User), stores the user as JSON
 * before LoginNotifyManager tells its listeners. Logout clears the stored user, zeroes both
 * balances and then tells LoginNotifyManager and the local logout listeners. Setting either
 * balance pushes both values to every CloudChangeListener. Listener lists are copied before each
 * notification, so a listener may unregister while it is being told.
 */
package com.mireto.telecast.presentation.presenter.account;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.presentation.model.IAccountBizCallBack;
import com.mireto.telecast.presentation.model.business.login.LoginBiz;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.IAccountPresenterCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in user. The login is kept in the preferences (the user as JSON and the login type),
 * so the next start finds it again; login and logout tell the ILoginChangeListeners registered at
 * LoginNotifyManager and the ILoginoutListeners registered here. It also holds the user's balances
 * of clouds and fyb (coins) for the screens that show them.
 */
public class AccountManager {

	/**
	 * Preference key for the user JSON; an empty string under it means no one is logged in.
	 */
	private static final String PREF_USER = "ACCOUNT_USER";
	/**
	 * Preference key for the login type, stored as the enum constant's name so the constructor can
	 * read it back with valueOf.
	 */
	private static final String PREF_LOGIN_TYPE = "ACCOUNT_LOGIN_TYPE";

	/** 登录方式 */
	public enum LoginType {
		/** 手机号 */
		NORMAL,
		/** 账号 */
		ACCOUNT,
		QQ,
		WEIXIN,
		WEIBO
	}

	/** 云朵和飞云币数量变化 */
	public interface CloudChangeListener {
		void onCloudChanged(int cloud, int fyb);
	}

	/**
	 * The shared instance; getInstance replaces it when a different application context arrives.
	 */
	private static AccountManager mInstance;

	private final Context mContext;
	private User mUser;
	private LoginType mLoginType = LoginType.NORMAL;
	private int mCloud;
	private int mFyb;
	private final List<CloudChangeListener> mCloudListeners = new ArrayList<CloudChangeListener>();
	private final List<ILoginoutListener> mLoginoutListeners = new ArrayList<ILoginoutListener>();

	/**
	 * One manager per application; a new application (a new start) reads the stored login again.
	 * A caller without a context yet (PlayChatFragment's constructor) gets the present manager.
	 */
	public static synchronized AccountManager getInstance(Context context) {
		if (context == null && mInstance != null) {
			return mInstance;
		}
		Context app = context.getApplicationContext();
		// Both cases build a fresh manager that reads the preferences again; otherwise the same
		// manager keeps serving.
		if (mInstance == null || mInstance.mContext != app) {
			mInstance = new AccountManager(app);
		}
		return mInstance;
	}

	private AccountManager(Context context) {
		mContext = context;
		// A missing key gives the "" default, so mUser stays null and getUser reports no login.
		String json = PreferencesUtils.loadPrefString(context, PREF_USER, "");
		if (!TextUtils.isEmpty(json)) {
			mUser = JSON.parseObject(json, User.class);
		}
		String type = PreferencesUtils.loadPrefString(context, PREF_LOGIN_TYPE, "");
		if (!TextUtils.isEmpty(type)) {
			// The stored text is the name written by setmLoginType, so it maps back to the same
			// constant; with nothing stored the type stays NORMAL.
			mLoginType = LoginType.valueOf(type);
		}
	}

	/**
	 * @return the logged-in user, or null
	 */
	public User getUser() {
		return mUser;
	}

	/**
	 * Logs in with a phone number or account name and password (see LoginBiz). A User result is
	 * kept as the login before the callback hears of it.
	 */
	public void login(String name, String password, final IAccountPresenterCallBack callBack) {
		new LoginBiz().login(name, password, new IAccountBizCallBack() {
			@Override
			public void callBackStats(int stats) {
				if (callBack != null) {
					callBack.callBackStats(stats);
				}
			}

			@Override
			public void errerResult(int code, String msg) {
				if (callBack != null) {
					callBack.onErrer(code, msg);
				}
			}

			@Override
			public void dataResult(Object obj) {
				// Only a User result is kept as the login; any other result still reaches the
				// callback, but nothing is stored.
				if (obj instanceof User) {
					login((User) obj);
				}
				if (callBack != null) {
					callBack.callbackResult(obj);
				}
			}
		});
	}

	/**
	 * Keeps the user as logged in and tells the listeners.
	 */
	void login(User user) {
		// mUser is set and stored before the listeners are told, so a listener that calls getUser
		// during the notification sees the new user.
		mUser = user;
		save();
		LoginNotifyManager.getInstance().notifyLoginChange();
	}

	/**
	 * Keeps changed details of the logged-in user.
	 */
	public void updateUser(User user) {
		mUser = user;
		save();
	}

	public void logout() {
		mUser = null;
		// The balances belong to the user who left, so they go back to 0; the CloudChangeListeners
		// are not told of this.
		mCloud = 0;
		mFyb = 0;
		// Writing "" makes the next start read no user; the stored login type is left as it was.
		PreferencesUtils.savePrefString(mContext, PREF_USER, "");
		LoginNotifyManager.getInstance().notifyLoginChange();
		// LoginNotifyManager's listeners are told first, then the local logout listeners, each
		// from a copy of the list.
		for (ILoginoutListener listener : new ArrayList<ILoginoutListener>(mLoginoutListeners)) {
			listener.onLoginoutSuccess();
		}
	}

	public void registLoginoutListener(ILoginoutListener listener) {
		// A listener that is already registered is not added twice, so it hears each logout once.
		if (!mLoginoutListeners.contains(listener)) {
			mLoginoutListeners.add(listener);
		}
	}

	public void unRegistLoginoutListener(ILoginoutListener listener) {
		mLoginoutListeners.remove(listener);
	}

	private void save() {
		// A null user is stored as "", the same value the constructor treats as no login.
		PreferencesUtils.savePrefString(mContext, PREF_USER, mUser == null ? "" : JSON.toJSONString(mUser));
	}

	public LoginType getmLoginType() {
		return mLoginType;
	}

	public void setmLoginType(LoginType loginType) {
		mLoginType = loginType;
		// The type is written straight away, so it survives a restart even without a later save.
		PreferencesUtils.savePrefString(mContext, PREF_LOGIN_TYPE, loginType.name());
	}

	/**
	 * The third-party sign-in answers arrive through the share SDK, which takes the result.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		com.umeng.socialize.UMShareAPI.get(mContext).onActivityResult(requestCode, resultCode, data);
	}

	public int getCloud() {
		return mCloud;
	}

	public void setCloud(int cloud) {
		mCloud = cloud;
		// Listeners always get both values, so a change to clouds also reports the current fyb.
		notifyCloudChanged();
	}

	public int getFyb() {
		return mFyb;
	}

	public void setFyb(int fyb) {
		mFyb = fyb;
		notifyCloudChanged();
	}

	public void setCloudChangeListener(CloudChangeListener listener) {
		// As with the logout listeners, a repeated registration is ignored.
		if (!mCloudListeners.contains(listener)) {
			mCloudListeners.add(listener);
		}
	}

	public void unRegisterCloudChangeListener(CloudChangeListener listener) {
		mCloudListeners.remove(listener);
	}

	private void notifyCloudChanged() {
		// Iterating over a copy lets a listener unregister itself inside onCloudChanged without
		// breaking the loop.
		for (CloudChangeListener listener : new ArrayList<CloudChangeListener>(mCloudListeners)) {
			listener.onCloudChanged(mCloud, mFyb);
		}
	}
}
