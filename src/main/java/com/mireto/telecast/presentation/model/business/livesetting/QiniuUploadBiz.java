/*
 * Posts a file to a storage upload host and passes the outcome to one progress callback.
 * uploadFile stores the callback, builds an object key, signs an upload token for that key and
 * bucketname, and starts the async request on the shared dao. The dao reports back through this
 * object's onProgress, onComplete and onError overrides, which forward to whichever callback was
 * stored last. A second upload started before the first ends therefore receives the first one's
 * events too.
 */
package com.mireto.telecast.presentation.model.business.livesetting;

import android.text.TextUtils;

import com.mireto.library.telecast.libs.base.datainterface.BaseLoadListener;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.telecast.library.util.PreferencesUtils;
import com.mireto.telecast.library.util.qiniuUpload.Auth;
import com.mireto.telecast.module.network.BazaarPostDao;
import com.mireto.telecast.presentation.application.QikeApplication;
import com.mireto.telecast.presentation.model.business.IProgressBizCallBack;
import com.mireto.telecast.presentation.presenter.log.PushLogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class QiniuUploadBiz extends BaseLoadListener {

	String ACCESS_KEY = "YOUR_QINIU_ACCESS_KEY";
	String SECRET_KEY = "YOUR_QINIU_SECRET_KEY";
	String bucketname = "g_live";
	/**
	 * The signer is built once per instance from the two key fields, and every token uploadFile
	 * makes comes from it.
	 */
	Auth auth = Auth.create(ACCESS_KEY, SECRET_KEY);
	private BazaarPostDao<String> mFileDao;
	private IProgressBizCallBack callBack;

	/**
	 * The host preference is read only here, so a changed value affects only instances built
	 * afterwards.
	 */
	public QiniuUploadBiz() {
		// The upload host is a setting (preference QINIU_UPLOAD_URL), so a run can point it at a
		// stand-in on this machine.
		mFileDao = new BazaarPostDao<String>(PreferencesUtils.loadPrefString(QikeApplication.getApplication(),
				"QINIU_UPLOAD_URL", "http://upload-z1.qiniu.com"),
				String.class, 2);

	}

	/**
	 * 上传测速文件
	 * 
	 * @param id
	 * @param file
	 * @param callBack
	 */
	public void uploadFile(String id, File file,
			IProgressBizCallBack callBack) {
		this.callBack = callBack;
		String key;
		// With no id the key uses the current time in milliseconds, giving a new name each call;
		// with id "42" the key is always "speedTest42.fyl", so repeated uploads reuse one name.
		if (TextUtils.isEmpty(id)) {
			key = "speedTest" + System.currentTimeMillis() + ".fyl";
		} else {
			key = "speedTest" + id + ".fyl";
		}
		mFileDao.setNoCache();
		mFileDao.registerListener(this);
		mFileDao.isSpeciUpload(true);

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("file", file);
		// The token is signed for this exact key, so the "key" parameter must carry the same
		// value.
		map.put("token", auth.uploadToken(bucketname, key));
		map.put("key", key);
		mFileDao.putAllParams(map);
		mFileDao.asyncDoAPI();
	}

	@Override
	public void onComplete(IDao.ResultType resultType) {
		super.onComplete(resultType);
		// The callback gets null rather than the response; the raw response string is only logged,
		// as "null" when empty.
		if (callBack != null) {
			callBack.dataResult(null);
		}
		PushLogUtils.v(
				"TestSpeed",
				(TextUtils.isEmpty(mFileDao.getStringResult()) ? "null"
						: mFileDao.getStringResult()));
	}

	@Override
	public void onError(Result result) {
		super.onError(result);
		if (callBack != null) {
			callBack.errerResult(result.getCode(), null);
		}
	}

	@Override
	public void onProgress(final long sendLen, final long totalLen) {
		super.onProgress(sendLen, totalLen);
		if (callBack != null) {
			callBack.dataProgress(sendLen, totalLen);
		}
	}

}
