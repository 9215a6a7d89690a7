/*
 * Reacts only to code 102 with a non-null context: it logs the user out through AccountManager and
 * toasts the given status text; any other code or a null context leaves everything unchanged.
 */
package com.mireto.telecast.presentation.presenter;

import android.content.Context;
import android.widget.Toast;

import com.mireto.telecast.presentation.presenter.account.AccountManager;

public class ExeCommonError {

    public static void exeCommonError(int code, String stats, Context context, Class gotoClass) {
        if (context != null) {
            if (code == ErrorCodeOperate.CODE_USER_CHECK_FAILE) {
                AccountManager.getInstance(context).logout();
                Toast toast = Toast.makeText(context, stats, Toast.LENGTH_SHORT);
                if (toast != null) {
                    toast.show();
                }
            }
        }
    }

}
