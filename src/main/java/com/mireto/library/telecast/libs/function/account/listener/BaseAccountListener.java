/*
 * Skeleton of the account listener callbacks: subclasses must implement onComplete, while prepare,
 * exception and cancel default to doing nothing.
 */
package com.mireto.library.telecast.libs.function.account.listener;

import android.os.Bundle;

public abstract class BaseAccountListener implements IAccountListener {

    @Override
    public abstract void onComplete(Bundle values);

    @Override
    public void onException(Bundle values) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onPrepare() {

    }
}
