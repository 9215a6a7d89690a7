package com.mireto.library.telecast.libs.base.datainterface;

import java.util.List;

/**
 * 排序处理，返回的结果和传入的结果集合是同一个值，只是对象数据的顺序可能有变化
 */
public interface ISortProcessor<T extends List<V>, V> {
	/**
	 * 排序处理，返回的结果和传入的结果集合是同一个值，只是对象数据的顺序可能有变化
	 */
	public T onProcess(T t);
}
