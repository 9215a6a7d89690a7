/*
 * A BasicPostDao fixed to String answers, whose putFilePath stores a path as a File parameter.
 */
package com.mireto.library.telecast.libs.base.datainterface.impl;

import java.io.File;

/**
 * Uploads files as multipart parts; getItem() gives the raw answer.
 */
public class UploadFilePostDao extends BasicPostDao<String> {

	public UploadFilePostDao(String url) {
		super(url, String.class);
	}

	/**
	 * Nothing here checks that the file exists.
	 */
	public void putFilePath(String key, String path) {
		putParams(key, new File(path));
	}
}
