/*
 * Keeps one lazily made list of Delivery receivers. Each caught exception is handed to them in
 * registration order, stopping at the first that reports it handled.
 */
package com.mireto.library.telecast.libs.core.exception;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands caught exceptions to the registered deliveries, in the order they were registered, until one handles it.
 */
public class ExceptionManager {

	private static ExceptionManager mInstance;

	/**
	 * Copy-on-write lets a delivery register while another thread iterates in deliver, without a
	 * lock and without a ConcurrentModificationException.
	 */
	private final List<Delivery> mDeliveries = new CopyOnWriteArrayList<Delivery>();

	public static synchronized ExceptionManager getInstance() {
		if (mInstance == null) {
			mInstance = new ExceptionManager();
		}
		return mInstance;
	}

	public void registerDelivery(Delivery delivery) {
		if (delivery != null && !mDeliveries.contains(delivery)) {
			mDeliveries.add(delivery);
		}
	}

	/**
	 * @return true when a delivery handled the exception
	 */
	public boolean deliver(Level level, Throwable ex) {
		for (Delivery delivery : mDeliveries) {
			if (delivery.onCatch(level, ex)) {
				return true;
			}
		}
		return false;
	}
}
