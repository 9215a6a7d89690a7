/*
 * Callers register a listener, start the load with asyncDoAPI and may stop it with taskCancel;
 * completion reports a ResultType.
 */
package com.mireto.library.telecast.libs.base.datainterface;

/**
 * A data access object: its listener is told about one asynchronous load.
 */
public interface IDao {

	/**
	 * Where a completed load's answer came from.
	 */
	enum ResultType {
		/** fresh from the server */
		SUCCESS,
		/** served again from the cache */
		CACHE
	}

	void registerListener(ILoadListener listener);

	void asyncDoAPI();

	void taskCancel();
}
