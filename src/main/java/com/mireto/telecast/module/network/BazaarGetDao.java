/*
 * Sends one HTTP request through BasicGetDao and turns the JSON answer into state that listeners
 * read once the request has finished. asyncDoAPI or asyncNewAPI decides whether buildParams adds
 * the user's credentials, and then execute runs the request. onAnswer fills the status, page, data
 * or list and the error data before it calls deliverComplete or deliverError, so the getters hold
 * this answer only from those callbacks on. The paging calls put the page number under one of two
 * keys and work out the next page from the last Page that was answered.
 */
package com.mireto.telecast.module.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mireto.library.telecast.libs.base.datainterface.BaseResponseResult;
import com.mireto.library.telecast.libs.base.datainterface.impl.BasicGetDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.ParamsContants;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.library.telecast.libs.core.http.impl.ByteRequest;
import com.mireto.library.telecast.libs.core.thread.impl.HttpActionProxy;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.dto.Constants;
import com.mireto.telecast.presentation.model.dto.User;
import com.mireto.telecast.presentation.presenter.account.AccountManager;
import com.mireto.telecast.presentation.presenter.play.chest.MoneyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's request. The answer is the envelope {code (or status), msg, data, page, page_total};
 * code 200 (new API) or 1 (old API) is a success. The kind says how data is read: 0 a list
 * (getList), 1 an object of the given class (getData; String gives the whole body), 2 a raw upload
 * answer (getStringResult), 3 an action whose data is not needed (sent as a POST form). Any other
 * code reaches onError with that code and message, and getErrorData() holds code, msg and data.
 * The new API adds the logged-in user's user_id and user_verify.
 */
public class BazaarGetDao<T> extends BasicGetDao<T> {

	public static final int KIND_LIST = 0;
	public static final int KIND_DATA = 1;
	public static final int KIND_UPLOAD = 2;
	public static final int KIND_ACTION = 3;

	protected final int mKind;
	private boolean mNewApi;
	/**
	 * The page last asked for; it also stands in for page and page_total when the answer leaves
	 * them out.
	 */
	private int mRequestPage = 1;
	/**
	 * 0 after a parse or transport failure; otherwise the code, or status, of the last envelope.
	 */
	private int mStatus;
	private T mData;
	private List<T> mList;
	private Page mPage;
	private BaseResponseResult mErrorData;

	public BazaarGetDao(String url, Class<T> cls, int kind) {
		super(url, cls);
		mKind = kind;
	}

	@Override
	protected int getMethod() {
		// Only action kinds POST; lists, data and uploads use GET here, and BazaarPostDao
		// overrides this.
		return mKind == KIND_ACTION ? ByteRequest.POST : ByteRequest.GET;
	}

	public void asyncNewAPI() {
		mNewApi = true;
		execute(mUrl);
	}

	@Override
	public void asyncDoAPI() {
		mNewApi = false;
		execute(mUrl);
	}

	/** 第一页 */
	public void startTask() {
		mRequestPage = 1;
		putParams(ParamsContants.PAGENUM, mRequestPage);
		asyncDoAPI();
	}

	/** 下一页 */
	public void nextTask() {
		// Example: an answer that carried page 3 makes this request ask for 4; before any answer
		// mPage is null, so mRequestPage is used instead.
		mRequestPage = currentPage() + 1;
		putParams(ParamsContants.PAGENUM, mRequestPage);
		asyncDoAPI();
	}

	public void startNewTask() {
		mRequestPage = 1;
		putParams(Constants.PAGE_KEY, mRequestPage);
		asyncNewAPI();
	}

	public void nextNewTask() {
		mRequestPage = currentPage() + 1;
		putParams(Constants.PAGE_KEY, mRequestPage);
		asyncNewAPI();
	}

	private int currentPage() {
		return mPage != null ? mPage.getPage() : mRequestPage;
	}

	@Override
	protected Map<String, Object> buildParams() {
		Map<String, Object> params = super.buildParams();
		if (mNewApi) {
			User user = AccountManager.getInstance(QikeApplication.getApplication()).getUser();
			if (user != null) {
				// A value the caller already put is kept, and with no logged-in user nothing is
				// added.
				if (!params.containsKey(Paths.PARAM_USER_ID)) {
					params.put(Paths.PARAM_USER_ID, user.getUser_id());
				}
				if (!params.containsKey(Paths.PARAM_USER_VERIFY)) {
					params.put(Paths.PARAM_USER_VERIFY, user.getUser_verify());
				}
			}
		}
		return params;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onAnswer(String body, ResultType type, String cacheKey) {
		mRawContent = body;
		// Cleared first so that error data from an earlier answer never outlives a new one.
		mErrorData = null;
		if (isRawAnswer()) {
			deliverComplete(type);
			return;
		}
		JSONObject json;
		try {
			json = JSON.parseObject(body);
		} catch (Exception e) {
			json = null;
		}
		if (json == null) {
			mStatus = 0;
			deliverError(new Result(ParamsContants.ERROR_PARSE, body));
			return;
		}
		// code is used before status; fastjson's getIntValue gives 0 when neither is present, and
		// 0 counts as a failure.
		mStatus = json.containsKey("code") ? json.getIntValue("code") : json.getIntValue("status");
		mPage = new Page(json.containsKey("page") ? json.getIntValue("page") : mRequestPage,
				json.containsKey("page_total") ? json.getIntValue("page_total") : mRequestPage);
		Object data = json.get("data");
		if (mStatus != 200 && mStatus != 1) {
			String msg = json.getString("msg");
			mErrorData = new BaseResponseResult(mStatus, msg, data);
			// An empty or missing msg is replaced by the data's text, which is "null" when data is
			// absent as well.
			deliverError(new Result(mStatus, msg == null || msg.length() == 0 ? String.valueOf(data) : msg));
			return;
		}
		try {
			// String.class ignores the data key and keeps the whole body, whatever the kind.
			if (mClass == String.class) {
				mData = (T) body;
			} else if (mKind == KIND_LIST) {
				// data is serialised again and parsed as mClass; a null data gives an empty list
				// rather than null.
				mList = data == null ? new ArrayList<T>() : JSON.parseArray(JSON.toJSONString(data), mClass);
			} else if (mKind != KIND_ACTION) {
				mData = data == null ? null : JSON.parseObject(JSON.toJSONString(data), mClass);
			}
		} catch (Exception e) {
			deliverError(new Result(ParamsContants.ERROR_PARSE, e.toString()));
			return;
		}
		// Only a parsed success reaches keep, so failures and raw answers are never stored under
		// cacheKey.
		keep(cacheKey, body);
		deliverComplete(type);
	}

	@Override
	protected void onTransportError(Result result) {
		// Reset so that a listener reading getStatus after a failed transport sees 0 and not the
		// previous answer's code.
		mStatus = 0;
		mErrorData = null;
		super.onTransportError(result);
	}

	/**
	 * A raw answer is no envelope: reaching the host is the success.
	 */
	protected boolean isRawAnswer() {
		return mKind == KIND_UPLOAD;
	}

	public int getStatus() {
		return mStatus;
	}

	public T getData() {
		return mData;
	}

	public List<T> getList() {
		return mList;
	}

	public Page getPage() {
		return mPage;
	}

	public BaseResponseResult getErrorData() {
		return mErrorData;
	}

	public String getRawContent() {
		return mRawContent;
	}

	/**
	 * Notes when a red-packet ready request goes out (MoneyUtils.ALL_TIME).
	 */
	@Override
	protected void onStart(HttpActionProxy action) {
		MoneyUtils.checkMoneyTime(action);
	}
}
