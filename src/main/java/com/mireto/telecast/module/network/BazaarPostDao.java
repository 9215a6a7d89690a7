/*
 * Sends the request as a multipart POST whatever its kind, and can be switched to read the answer
 * as raw text instead of the envelope.
 */
package com.mireto.telecast.module.network;

import com.mireto.library.telecast.libs.core.http.impl.ByteRequest;

/**
 * A BazaarGetDao that POSTs its parameters, as multipart when a value is a File (upload progress
 * reaches onProgress). A special upload (kind 2, to a third-party host) is read as a raw body.
 */
public class BazaarPostDao<T> extends BazaarGetDao<T> {

	/**
	 * Read in onAnswer, so it applies to any answer that arrives after isSpeciUpload is called.
	 */
	private boolean mSpeciUpload;

	public BazaarPostDao(String url, Class<T> cls, int kind) {
		super(url, cls, kind);
	}

	@Override
	protected int getMethod() {
		return ByteRequest.MULTIPART;
	}

	public void isSpeciUpload(boolean speciUpload) {
		mSpeciUpload = speciUpload;
	}

	@Override
	protected boolean isRawAnswer() {
		return mSpeciUpload || super.isRawAnswer();
	}

	/**
	 * Gives the same body as getRawContent.
	 */
	public String getStringResult() {
		return mRawContent;
	}
}
