/*
 * Callbacks for a download's lifecycle: preparation, byte progress, then an end reported as error,
 * cancellation or completion.
 */
package com.mireto.library.telecast.libs.base.datainterface;

import com.mireto.library.telecast.libs.base.datainterface.impl.support.Result;

/**
 * onProgress reports the bytes written so far against the total size.
 */
public interface ILoadListener {

    /*** 准备下载 */
    public void onPrepare();

    /** 下载中 */
    public void onProgress(long bytesWritten, long totalSize);

    /**
     * 下载失败
     *
     * @param result
     */
    public void onError(Result result);

    /** 取消 */
    public void onCancel();

    /**
     * 下载完成
     *
     * @param result 是否成功
     */
    public void onComplete(IDao.ResultType result);
}
