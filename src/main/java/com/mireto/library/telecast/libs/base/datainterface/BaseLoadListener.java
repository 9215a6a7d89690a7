/*
 * Implements all five ILoadListener callbacks (prepare, progress, error, cancel, completion) with
 * empty bodies, so an instance can be registered with any IDao and ignores every event.
 */
package com.mireto.library.telecast.libs.base.datainterface;

import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;

/**
 * A listener that does nothing; subclasses override the callbacks they need.
 */
public class BaseLoadListener implements ILoadListener {

	@Override
	public void onPrepare() {
	}

	@Override
	public void onProgress(long bytesWritten, long totalSize) {
	}

	@Override
	public void onError(Result result) {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(IDao.ResultType result) {
	}
}
