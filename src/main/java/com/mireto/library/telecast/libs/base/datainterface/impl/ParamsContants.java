/*
 * Shared constants: paging parameter keys, and numeric error codes for decryption and parsing
 * failures.
 */
package com.mireto.library.telecast.libs.base.datainterface.impl;

public class ParamsContants {

	/** 分页 */
	public static final String PAGENUM = "pagenum";
	public static final String PAGESIZE = "pagesize";

	/** 数据解密失败 */
	public static final int ERROR_DECODE = 100091;

	/** 数据解析失败 */
	public static final int ERROR_PARSE = 100092;

}
