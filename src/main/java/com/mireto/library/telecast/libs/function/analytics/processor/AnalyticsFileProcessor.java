package com.mireto.library.telecast.libs.function.analytics.processor;

/**
 * <PRE>
 * 日志文件操作
 * </PRE>
 */
public interface AnalyticsFileProcessor {

	/**
	 * 写入数据
	 * 
	 * @param data
	 */
	public void write(String data);

	/**
	 * 读取数据
	 * 
	 * @return
	 */
	public String read();

	/***
	 * 删除文件
	 */
	public void delete();

	/**
	 * 关闭流
	 */
	public void close();
}
