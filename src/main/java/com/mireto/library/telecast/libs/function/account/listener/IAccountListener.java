/*
 * Callbacks for an account operation: prepare, complete or fail with a Bundle, or cancel.
 */
package com.mireto.library.telecast.libs.function.account.listener;

import android.os.Bundle;

public interface IAccountListener {
	public void onPrepare();

	public void onComplete(Bundle values);

	public void onException(Bundle values);

	public void onCancel();

}
