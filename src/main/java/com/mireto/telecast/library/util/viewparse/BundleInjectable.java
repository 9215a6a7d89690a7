package com.mireto.telecast.library.util.viewparse;

/**
 * 从Bundle中注入参数
 * 
 * 
 */
public interface BundleInjectable {
	
	/**
	 * 获取值
	 * 
	 * @return Object
	 */
	Object getValue();
}
