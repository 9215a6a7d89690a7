/*
 * Wraps one HttpStack call as a Runnable, which execute submits to a shared cached thread pool.
 * run sorts the outcome: the three unreachable-network exceptions become CODE_NO_NET and a socket
 * timeout becomes CODE_TIMEOUT. Any other IOException, or a status outside 2xx, becomes
 * CODE_REQUEST_ERROR, and a 2xx response goes to onResponse. run never reads the cancelled flag,
 * so callbacks still arrive after cancel, and a callback can check isCancelled itself.
 */
package com.mireto.library.telecast.libs.core.thread.impl;

import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;
import com.mireto.library.telecast.libs.core.http.HttpStack;
import com.mireto.library.telecast.libs.core.http.Response;
import com.mireto.library.telecast.libs.core.http.impl.ByteRequest;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one request on a background thread and hands its answer, or the transport error as a
 * Result, to the callback (still on the background thread).
 */
public class HttpActionProxy implements Runnable {

	public interface Callback {
		void onResponse(HttpActionProxy action, Response<byte[]> response);

		void onFailure(HttpActionProxy action, Result result);
	}

	/**
	 * With a cached pool, each execute reuses an idle thread or starts a new one, with no upper
	 * bound on the thread count.
	 */
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	private final HttpStack mStack;
	private final ByteRequest mRequest;
	private final Callback mCallback;
	private volatile boolean mCancelled;

	public HttpActionProxy(HttpStack stack, ByteRequest request, Callback callback) {
		mStack = stack;
		mRequest = request;
		mCallback = callback;
	}

	public String getUrl() {
		return mRequest.getUrl();
	}

	public void execute() {
		EXECUTOR.execute(this);
	}

	public void cancel() {
		mCancelled = true;
	}

	public boolean isCancelled() {
		return mCancelled;
	}

	@Override
	public void run() {
		Response<byte[]> response;
		try {
			response = mStack.performRequest(mRequest);
		} catch (UnknownHostException e) {
			mCallback.onFailure(this, new Result(Result.CODE_NO_NET, e.toString()));
			return;
		} catch (ConnectException e) {
			mCallback.onFailure(this, new Result(Result.CODE_NO_NET, e.toString()));
			return;
		} catch (NoRouteToHostException e) {
			mCallback.onFailure(this, new Result(Result.CODE_NO_NET, e.toString()));
			return;
		} catch (SocketTimeoutException e) {
			mCallback.onFailure(this, new Result(Result.CODE_TIMEOUT, e.toString()));
			return;
		} catch (IOException e) {
			// Anything else from the stack's I/O lands here, for example a malformed url or a
			// dropped connection.
			mCallback.onFailure(this, new Result(Result.CODE_REQUEST_ERROR, e.toString()));
			return;
		}
		// Example: a 304 or a 404 becomes a CODE_REQUEST_ERROR Result with the message HTTP 404 or
		// HTTP 304, and its body is not passed on. Only 200 to 299 reach onResponse.
		if (response.getStatusCode() < 200 || response.getStatusCode() >= 300) {
			mCallback.onFailure(this, new Result(Result.CODE_REQUEST_ERROR, "HTTP " + response.getStatusCode()));
			return;
		}
		mCallback.onResponse(this, response);
	}
}
