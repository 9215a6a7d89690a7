package com.mireto.telecast.library.util.viewparse;

/**
 * 解析接口
 * 
 * 
 */
public interface AnnotationParser {

	/**
	 * 解析对象
	 * 
	 * @param object 对象
	 */
	void parse(Object object);
	
	/**
	 * 解析对象
	 * 
	 * @param object 对象
	 */
	void parse(Object object, String name);
}
