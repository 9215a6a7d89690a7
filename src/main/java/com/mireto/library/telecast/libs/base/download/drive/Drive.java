/*
 * Maps media file ids to download URLs and handles the vcode step.
 */
package com.mireto.library.telecast.libs.base.download.drive;

public interface Drive {
	String getDownloadUrl(String mediaFileId);

	boolean isShowVcode();

	String verifyVcode(String vcode);
}
