/*
 * Keeps a static registry of annotation parsers keyed by negative int codes, which the static
 * block fills when the class loads. parse always runs the INJECT parser and catches every
 * Throwable, so injection failures are only printed.
 */
package com.mireto.telecast.library.util.viewparse;

import android.util.SparseArray;

/**
 * 注释的整理
 * 
 * 
 */
public class AnnotationManager {
	
	/**
	 * 自动注入控件
	 */
	public static final int VIEW = -1;
	
	/**
	 * 从Bundle中注入属性值
	 */
	public static final int BUNDLE = -2;
	
	public static final int INJECT = -3;

	/**
	 * 所有的解析器
	 */
	private static final SparseArray<AnnotationParser> PARSER = new SparseArray<AnnotationParser>();
	
	/**
	 * 初始化解析器
	 */
	static {
		
		//自动注入控件
		PARSER.put(VIEW, new AnnotationViewParser());

		PARSER.put(INJECT, new AnnotationInjectParser());
		
	}
	
	/**
	 * 解析注释
	 * 
	 * @param object 解析的对象
	 */
	public static void parse(Object object) {
		
		try {
			AnnotationParser parser = getParser(INJECT); 
			parser.parse(object);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取解析器
	 * 
	 * @see #VIEW
	 * 
	 * @param key 解析器索引
	 * 
	 * @return AnnotationParser
	 */
	public static AnnotationParser getParser(int key) {
		
		// SparseArray returns null for an unregistered key, and BUNDLE is never registered here.
		return PARSER.get(key);
	}
}
