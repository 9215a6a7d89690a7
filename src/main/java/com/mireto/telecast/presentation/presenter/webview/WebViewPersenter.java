/*
 * Serves as the bridge between page JavaScript and the app. getJsForInvoke parses a JSON request,
 * acts on its integer "type" and returns a JSON reply built from JSONReturnDto with that type
 * echoed back. Several request types save a JavaScript function name from the request's "callback"
 * field. getInvokeJS later builds a "javascript:" URL calling that function and loads it into the
 * MWebView on the UI thread. The account state read through AccountManager decides what is opened
 * and what user data is sent back.
 */
package com.mireto.telecast.presentation.presenter.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mireto.telecast.library.util.ActivityUtil;
import com.mireto.telecast.library.util.JsonUtil;
import com.mireto.telecast.library.util.Loger;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.model.dto.webView.JSONReturnDto;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.share.SharePresenter;
import com.mireto.telecast.presentation.view.personcenter.LoginActivity;
import com.mireto.telecast.presentation.view.widgets.webview.MWebView;

import org.json.JSONObject;

public class WebViewPersenter {

	/**
	 * These are the request type codes matched against the incoming "type" field. Code 13 is used
	 * only as an outbound callback type, and 6 only builds a call to window.jsAPI.getShareData.
	 */
	private final int TYPE_JS_DEFAULT = -1;
	private final int TYPE_JS_GET_METHOD = 0;
	private final int TYPE_JS_SHARE = 1;
	private final int TYPE_JS_LOGIN = 2;
	private final int TYPE_JS_LOGOUT = 3;
	private final int TYPE_JS_CHARGE = 4;
	private final int TYPE_JS_GET_USER_INFO = 5;
	private final int TYPE_JS_SHARE_CONTENT = 6;
	private final int TYPE_JS_CUSTOMER_SERVICE = 7;
	private final int TYPE_JS_SHARE_SITE = 8;
	private final int TYPE_JS_SHARE_GO_BEGIN_LIVE = 9;
	private final int TYPE_JS_SHARE_GO_PLAY_DETAIL = 10;
	private final int TYPE_JS_SHARE_GO_MY_EARNING = 11;
	private final int TYPE_JS_SHARE_GO_GAME_SPACE = 12;
	private final int TYPE_JS_CALLBACK_USER_INFO = 13;
	/**
	 * These callback function names stay null until a request of the matching type stores one.
	 * getInvokeJS places them unquoted into the URL.
	 */
	String mGetMethodsCallback;// 插件回调方法
	String mShareCallback;
	String mLoginCallback;
	String mChargeCallback;
	String mGetUserCallback;

	private Context mContext;
	private SharePresenter mSharePresenter;
	private MWebView mWebView;
	private Activity activity;

	public WebViewPersenter(Context context, Activity activity,
			MWebView webView, SharePresenter mSharePresenter) {
		this.mContext = context;
		this.activity = activity;
		this.mWebView = webView;
		this.mSharePresenter = mSharePresenter;
	}

	/**
	 * Any exception, such as bad JSON or a missing "type", "param" or "callback" key, is caught
	 * and produces a reply of type -1. Side effects already started before the throw still take
	 * place.
	 */
	public String getJsForInvoke(String data) {

		Loger.d("webactivitys---" + data);
		JSONReturnDto mJSONReturnDto = new JSONReturnDto();
		String json = null;
		try {
			JSONObject jObject = new JSONObject(data);
			int type = jObject.getInt("type");

			Loger.d("type--" + type);
			switch (type) {
			case TYPE_JS_GET_METHOD:

				// The name is stored before getInvokeJS is called. The posted Runnable reads this
				// field when it runs.
				mGetMethodsCallback = jObject.getString("callback");

				mJSONReturnDto.setType(TYPE_JS_GET_METHOD);
				getInvokeJS(TYPE_JS_GET_METHOD, "");
				json = getJson(mJSONReturnDto);

				break;
			case TYPE_JS_SHARE:
				final String title = jObject.getJSONObject("param").getString(
						"title");
				final String content = jObject.getJSONObject("param").getString(
						"content");
				final String imgurl = jObject.getJSONObject("param").getString(
						"imgurl");
				final String id = jObject.getJSONObject("param").getString("id");
				mShareCallback = jObject.getString("callback");
				// The share view is posted to the UI thread. Nothing here calls getInvokeJS, so
				// the stored share callback is not invoked in this method.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mSharePresenter.showShareView(title, content, imgurl,
								id);
					}
				});
				mJSONReturnDto.setType(TYPE_JS_SHARE);
				json = getJson(mJSONReturnDto);

				break;
			case TYPE_JS_LOGIN:
				User user = AccountManager.getInstance(mContext).getUser();
				// When no one is logged in, LoginActivity is started with request code 1000. The
				// login callback fires immediately only for a user who is already logged in.
				if (user == null) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					activity.startActivityForResult(intent, 1000);
				}
				// If "callback" is missing, this throws after the login screen has already been
				// started, and the reply becomes type -1.
				mLoginCallback = jObject.getString("callback");
				if (user != null) {
					getInvokeJS(TYPE_JS_LOGIN, "");
				}
				mJSONReturnDto.setType(TYPE_JS_LOGIN);
				json = getJson(mJSONReturnDto);
				break;
			case TYPE_JS_LOGOUT:
				// The activity is finished, but the reply is still built and returned.
				AccountManager.getInstance(mContext).logout();
				activity.finish();
				mJSONReturnDto.setType(TYPE_JS_LOGOUT);
				json = getJson(mJSONReturnDto);
				break;
			case TYPE_JS_CHARGE:
				User mUserInfo = AccountManager.getInstance(mContext).getUser();

				if (mUserInfo != null) {
					ActivityUtil.startRechargeActivity(mContext);// 跳转充值
				} else {
					ActivityUtil.startLoginActivity(mContext);// 跳转登陆
				}
				// Here, unlike the other types, "callback" is optional.
				if (jObject.has("callback")) {
					mChargeCallback = jObject.getString("callback");
				}

				mJSONReturnDto.setType(TYPE_JS_CHARGE);
				json = getJson(mJSONReturnDto);
				break;
			case TYPE_JS_GET_USER_INFO:
				User mUser = AccountManager.getInstance(mContext).getUser();
				mJSONReturnDto.setType(TYPE_JS_GET_USER_INFO);
				// A logged-out user gets empty strings in the reply rather than a null param.
				if (mUser == null) {
					mJSONReturnDto.getParam().setUser_id("");
					mJSONReturnDto.getParam().setUser_verify("");
					mJSONReturnDto.getParam().setUser_avatar("");
					mJSONReturnDto.getParam().setUser_nick("");
				} else {
					mJSONReturnDto.getParam().setUser_id(mUser.getUser_id());
					mJSONReturnDto.getParam().setUser_verify(
							mUser.getUser_verify());
					mJSONReturnDto.getParam().setUser_avatar(mUser.getAvatar());
					mJSONReturnDto.getParam().setUser_nick(mUser.getNick());
				}
				mGetUserCallback = jObject.getString("callback");
				Loger.d("mJSONReturnDto---" + mJSONReturnDto.toString());
				// This JavaScript call is built only when getParam is non-empty, so a logged-out
				// page receives its user data only through the returned JSON.
				getInvokeJS(TYPE_JS_CALLBACK_USER_INFO, "");// 回调用户信息
				json = getJson(mJSONReturnDto);
				break;
			case TYPE_JS_CUSTOMER_SERVICE:
				ActivityUtil.startOnliveServiceActivity(mContext);// 启动在线客服界面
				mJSONReturnDto.setType(TYPE_JS_CUSTOMER_SERVICE);
				json = getJson(mJSONReturnDto);
				break;
			case TYPE_JS_SHARE_SITE:
				final String title1 = jObject.getJSONObject("param").getString(
						"title");
				final String content1 = jObject.getJSONObject("param")
						.getString("content");
				final String imgurl1 = jObject.getJSONObject("param").getString(
						"imgurl");
				final String id1 = jObject.getJSONObject("param").getString("id");
				mShareCallback = jObject.getString("callback");
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mSharePresenter.showShareViewSite(title1, content1,
								imgurl1, id1);
					}
				});
				mJSONReturnDto.setType(TYPE_JS_SHARE_SITE);
				json = getJson(mJSONReturnDto);
				break;
			case TYPE_JS_SHARE_GO_BEGIN_LIVE:
				Log.d("fy", "TYPE_JS_SHARE_GO_BEGIN_LIVE");
				ActivityUtil.startIndexMainActivity(mContext);
				mJSONReturnDto.setType(TYPE_JS_SHARE_GO_BEGIN_LIVE);
				json = getJson(mJSONReturnDto);
				break;
			case TYPE_JS_SHARE_GO_PLAY_DETAIL:
				String room_id = jObject.getJSONObject("param").getString(
						"room_id");
				ActivityUtil.startMediaPlayerActivity(mContext, room_id, null,
						"", "");
				mJSONReturnDto.setType(TYPE_JS_SHARE_GO_PLAY_DETAIL);
				json = getJson(mJSONReturnDto);
				break;
			case TYPE_JS_SHARE_GO_MY_EARNING:
				ActivityUtil.startMineEarningActivity(mContext);
				mJSONReturnDto.setType(TYPE_JS_SHARE_GO_MY_EARNING);
				json = getJson(mJSONReturnDto);
				break;
			case TYPE_JS_SHARE_GO_GAME_SPACE:
				// A game_id that is not numeric throws here and yields a type -1 reply.
				int game_id = jObject.getJSONObject("param").getInt("game_id");
				ActivityUtil.startGameSpaceActivity(mContext, game_id);
				mJSONReturnDto.setType(TYPE_JS_SHARE_GO_GAME_SPACE);
				json = getJson(mJSONReturnDto);
				break;
			default:
				mJSONReturnDto.setType(TYPE_JS_DEFAULT);
				json = getJson(mJSONReturnDto);
				break;

			}
		} catch (Exception e) {
			Loger.d("e--" + e.toString());
			// This gives the same value as TYPE_JS_DEFAULT, so the page cannot tell a failure from
			// an unknown type.
			mJSONReturnDto.setType(-1);
			json = getJson(mJSONReturnDto);

		}

		return json;
	}

	// 获取用户信息
	private String getParam() {
		User mUserInfo = AccountManager.getInstance(mContext).getUser();
		JSONReturnDto mJSONReturnDtos = new JSONReturnDto();
		String json = "";
		if (mUserInfo != null) {

			mJSONReturnDtos.getParam().setUser_id(mUserInfo.getUser_id());
			mJSONReturnDtos
					.getParam().setUser_verify(mUserInfo.getUser_verify());
			mJSONReturnDtos.getParam().setUser_avatar(mUserInfo.getAvatar());
			mJSONReturnDtos.getParam().setUser_nick(mUserInfo.getNick());
			json = getJson(mJSONReturnDtos.getParam());
		} else {

			json = "";
		}
		return json;
	}

	// 返回json
	private String getJson(Object args) {
		Loger.d("o---" + args.toString());
		String jsonString = JsonUtil.object2Json(args);
		Loger.d("json---" + jsonString);
		return jsonString;
	}

	/**
	 * 允许的方法名
	 */
	public String getAvailbleMethods() {
		String MethodsString = "1,2,3,4,5,7,8,9,10,11,12,13";
		return MethodsString;
	}

	// 判断是否回调
	public String getInvokeJS(final int type, final String param) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String needInvoke = "";
					switch (type) {
					case TYPE_JS_SHARE_CONTENT:
						needInvoke = "javascript:window.jsAPI.getShareData()";
						break;
					case TYPE_JS_GET_METHOD:
						needInvoke = "javascript: " + mGetMethodsCallback
								+ "(" + "'" + getAvailbleMethods() + "'" + ")";
						break;
					case TYPE_JS_SHARE:
						needInvoke = "javascript: " + mShareCallback + "(" + "'"
								+ "" + "'" + ")";
						break;
					case TYPE_JS_LOGIN:
						// getParam is called up to three times here, and each call reads the
						// current user again.
						if (null != getParam() && !getParam().isEmpty()) {
							needInvoke = "javascript: " + mLoginCallback + ""
									+ "(" + "'" + getParam() + "'" + ")";
						}
						break;
					case TYPE_JS_LOGOUT:
						break;
					case TYPE_JS_CHARGE:
						needInvoke = "javascript: " + mChargeCallback + ""
								+ "(" + "'" + "" + "'" + ")";
						break;
					case TYPE_JS_GET_USER_INFO:

						break;
					case TYPE_JS_CALLBACK_USER_INFO:
						if (null != getParam() && !getParam().isEmpty()) {
							needInvoke = "javascript: " + mGetUserCallback + ""
									+ "(" + "'" + getParam() + "'" + ")";
						}
						break;

					default:
						break;
					}

					// Types that build nothing, such as logout, user-info request or unknown
					// codes, leave the string empty and load no URL.
					if (!"".equals(needInvoke)) {
						onLoadUrl(needInvoke);
					}

				}
			});

		}
		return "";
	}

	/**
	 * The URL is dropped silently when there is no web view.
	 */
	public void onLoadUrl(String url) {

		if (mWebView != null) {
			mWebView.loadUrl(url);
		}

	}
}
