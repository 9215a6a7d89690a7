/*
 * Callback contract for a download: a start signal, size and percentage progress, then finish with
 * a file path, an error message, or cancel.
 */
package com.mireto.telecast.presentation.presenter.update2.Inter;

/**
 * 下载--- 回调接口
 */
public interface OnUploadListener {
	void onStartUpload();

	/**
	 * 
	 * @param total
	 *            文件总大小
	 * 
	 * @param uploadSize
	 *            已经下载了的大小
	 * 
	 * @param percent
	 *            当前进度百分比
	 */
	void onUploadProgress(long total, long uploadSize, int percent);

	void onUploadFinish(String filePath);

	void onUploadError(String msg);

	void onUploadCancel();
}
