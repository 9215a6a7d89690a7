/*
 * Positive-button click handler for CustomDialog that calls the builder's positiveListener, if one
 * is set, with BUTTON_POSITIVE and then dismisses the dialog.
 */
package com.hpplay.link;

import android.content.DialogInterface;
import android.view.View;

class DialogButtonClickListener implements android.view.View.OnClickListener {
    final CustomDialog.CustomDialogBuilder holder;
    final CustomDialog dialog;

    DialogButtonClickListener(CustomDialog.CustomDialogBuilder holder, CustomDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (holder.positiveListener != null)

            holder.positiveListener.onClick(dialog,
                    DialogInterface.BUTTON_POSITIVE);
        // Dismissal happens even when no positive listener was given.
        dialog.dismiss();
    }
}
