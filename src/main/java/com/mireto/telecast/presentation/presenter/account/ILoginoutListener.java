/*
 * Callback reporting only whether a loginout attempt succeeded or failed, with no detail.
 */
package com.mireto.telecast.presentation.presenter.account;

public interface ILoginoutListener {

	void onLoginoutSuccess();

	void onLoginoutFailed();

}
