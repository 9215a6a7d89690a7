/*
 * Turns a URL and parameters into one HTTP request or a cache hit, and reports through
 * ILoadListener on the main thread. execute snapshots the parameters and posts onPrepare. A
 * cacheable GET first checks a static map; otherwise a ByteRequest runs through HttpActionProxy.
 * Both paths end in onAnswer, which parses the body, stores fresh answers and reports completion,
 * while transport failures go to onTransportError. Subclasses change method, parameters or parsing
 * through the protected hooks.
 */
package com.mireto.library.telecast.libs.base.datainterface.impl;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.mireto.library.telecast.libs.base.datainterface.CacheLoad;
import com.mireto.library.telecast.libs.base.datainterface.IDao;
import com.mireto.library.telecast.libs.base.datainterface.ILoadListener;
import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.library.telecast.libs.core.cache.CacheEntry;
import com.mireto.library.telecast.libs.core.config.Configuration;
import com.mireto.library.telecast.libs.core.http.HttpUtil;
import com.mireto.library.telecast.libs.core.http.Response;
import com.mireto.library.telecast.libs.core.http.impl.ByteRequest;
import com.mireto.library.telecast.libs.core.http.impl.HttpClientStack;
import com.mireto.library.telecast.libs.core.thread.impl.HttpActionProxy;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads one URL on a background thread and tells the registered listener on the main thread. The
 * listener is read when the answer arrives, so it may be registered after the start. GET answers
 * are kept by URL for Configuration's cache lifetime unless setNoCache() was called. The answer
 * is parsed into the given class (String gives the raw body).
 */
public class BasicGetDao<T> implements IDao, CacheLoad {

	/**
	 * Shared by every instance and subclass and guarded by synchronizing on itself; an entry
	 * leaves only when it is read after expiring or when it is replaced.
	 */
	private static final Map<String, CacheEntry> CACHE = new HashMap<String, CacheEntry>();

	protected final String mUrl;
	protected final Class<T> mClass;
	/**
	 * Insertion order is kept, so the same sequence of putParams calls gives the same query string
	 * and thus the same cache key.
	 */
	protected final Map<String, Object> mParams = new LinkedHashMap<String, Object>();
	private ILoadListener mListener;
	private boolean mNoCache;
	private boolean mDecodeResponse = true;
	private HttpActionProxy mAction;
	private T mItem;
	protected String mRawContent;

	public BasicGetDao(String url, Class<T> cls) {
		mUrl = url;
		mClass = cls;
	}

	public void putParams(String key, Object value) {
		mParams.put(key, value);
	}

	/**
	 * Puts every entry of a Map.
	 */
	@SuppressWarnings("unchecked")
	public void putAllParams(Object params) {
		if (params instanceof Map) {
			for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) params).entrySet()) {
				mParams.put(String.valueOf(entry.getKey()), entry.getValue());
			}
		}
	}

	/**
	 * No scheme for coded answers is known, so answers are read as plain text either way.
	 */
	public void needDecodeResponse(boolean decode) {
		mDecodeResponse = decode;
	}

	@Override
	public void registerListener(ILoadListener listener) {
		mListener = listener;
	}

	@Override
	public void setNoCache() {
		mNoCache = true;
	}

	@Override
	public CacheEntry get(String url) {
		synchronized (CACHE) {
			CacheEntry entry = CACHE.get(url);
			if (entry != null && entry.isExpired()) {
				CACHE.remove(url);
				return null;
			}
			return entry;
		}
	}

	@Override
	public void put(String url, CacheEntry entry) {
		synchronized (CACHE) {
			CACHE.put(url, entry);
		}
	}

	/**
	 * Null until a body has been parsed; when a later parse throws, the value from the earlier
	 * load stays.
	 */
	public T getItem() {
		return mItem;
	}

	@Override
	public void asyncDoAPI() {
		execute(mUrl);
	}

	@Override
	public void taskCancel() {
		// Acts only on an action that exists and is not already cancelled. The current listener is
		// captured and told onCancel on the main thread. The response and failure paths check
		// isCancelled again on the main thread before delivering.
		if (mAction != null && !mAction.isCancelled()) {
			mAction.cancel();
			final ILoadListener listener = mListener;
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.onCancel();
					}
				}
			});
		}
	}

	/**
	 * The parameters one request sends: a copy of those put so far.
	 */
	protected Map<String, Object> buildParams() {
		return new LinkedHashMap<String, Object>(mParams);
	}

	protected int getMethod() {
		return ByteRequest.GET;
	}

	/**
	 * Called on the background thread just before the request goes out.
	 */
	protected void onStart(HttpActionProxy action) {
	}

	protected void execute(String url) {
		final Handler handler = new Handler(Looper.getMainLooper());
		// Built once per call, so the cache lookup and the request use the same snapshot; later
		// putParams calls do not change them.
		final Map<String, Object> params = buildParams();
		// Posted first on the same main-thread queue, so onPrepare arrives before any progress,
		// result or error.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.onPrepare();
				}
			}
		});
		// Only GET requests without setNoCache get a key, so BasicPostDao's MULTIPART method never
		// caches.
		final String cacheKey = getMethod() == ByteRequest.GET && !mNoCache ? cacheKey(url, params) : null;
		if (cacheKey != null) {
			CacheEntry entry = get(cacheKey);
			if (entry != null) {
				final String body = new String(entry.data, java.nio.charset.Charset.forName(HttpUtil.CHARSET));
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The cache key is null here, so a cached answer is not stored again and
						// its expiry is not pushed back.
						onAnswer(body, ResultType.CACHE, null);
					}
				});
				return;
			}
		}
		ByteRequest request = new ByteRequest(getMethod(), url, params, null);
		request.setProgressListener(new ByteRequest.ProgressListener() {
			@Override
			public void onProgress(final long bytesWritten, final long totalSize) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (mListener != null) {
							mListener.onProgress(bytesWritten, totalSize);
						}
					}
				});
			}
		});
		mAction = new HttpActionProxy(HttpClientStack.getInstance(), request, new HttpActionProxy.Callback() {
			@Override
			public void onResponse(final HttpActionProxy action, Response<byte[]> response) {
				final String body = new String(response.getResult(), java.nio.charset.Charset.forName(HttpUtil.CHARSET));
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!action.isCancelled()) {
							onAnswer(body, ResultType.SUCCESS, cacheKey);
						}
					}
				});
			}

			@Override
			public void onFailure(final HttpActionProxy action, final Result result) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (!action.isCancelled()) {
							onTransportError(result);
						}
					}
				});
			}
		});
		onStart(mAction);
		mAction.execute();
	}

	/**
	 * Handles a body on the main thread; cacheKey is null when the answer must not be kept.
	 */
	protected void onAnswer(String body, ResultType type, String cacheKey) {
		// The raw body is kept before parsing, so mRawContent holds it even when parsing fails.
		mRawContent = body;
		try {
			mItem = parse(body, mClass);
		} catch (Exception e) {
			// A parse failure reports ERROR_PARSE with the exception text and skips caching, so a
			// body that cannot be parsed is never stored.
			deliverError(new Result(ParamsContants.ERROR_PARSE, e.toString()));
			return;
		}
		keep(cacheKey, body);
		deliverComplete(type);
	}

	/**
	 * The server could not be reached or answered with an HTTP error.
	 */
	protected void onTransportError(Result result) {
		mRawContent = null;
		deliverError(result);
	}

	@SuppressWarnings("unchecked")
	protected <E> E parse(String body, Class<E> cls) {
		if (cls == String.class) {
			return (E) body;
		}
		return JSON.parseObject(body, cls);
	}

	protected void keep(String cacheKey, String body) {
		long ttl = Configuration.getConfiguration().getCacheTTL();
		if (cacheKey == null || ttl <= 0) {
			return;
		}
		CacheEntry entry = new CacheEntry();
		entry.serverDate = System.currentTimeMillis();
		// The ttl field stores an absolute expiry time: at 1,000,000 ms with a configured TTL of
		// 60,000, it holds 1,060,000. A TTL of 0 or less turns caching off.
		entry.ttl = entry.serverDate + ttl;
		entry.data = body.getBytes(java.nio.charset.Charset.forName(HttpUtil.CHARSET));
		put(cacheKey, entry);
	}

	protected void deliverComplete(ResultType type) {
		if (mListener != null) {
			mListener.onComplete(type);
		}
	}

	protected void deliverError(Result result) {
		if (mListener != null) {
			mListener.onError(result);
		}
	}

	private static String cacheKey(String url, Map<String, Object> params) {
		try {
			String query = HttpUtil.convertParams(params);
			// Adds the query with ? or, if the URL already has one, &: "/list" with p=2 gives
			// "/list?p=2", and "/list?x=1" gives "/list?x=1&p=2". With no parameters the key is
			// the URL itself. An encoding failure yields null and no caching.
			return query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
}
