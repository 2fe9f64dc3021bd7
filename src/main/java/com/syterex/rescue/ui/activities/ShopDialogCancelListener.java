package com.syterex.rescue.ui.activities;

import android.view.View;

import com.syterex.rescue.ui.fragment.dialog.MessageDialogFragment;

/**
 * RegisterActivity's shop chooser cancel: closes the dialog and keeps the earlier choice.
 */
class ShopDialogCancelListener implements View.OnClickListener {
    final MessageDialogFragment dialog;

    ShopDialogCancelListener(RegisterActivity registerActivity, MessageDialogFragment messageDialogFragment) {
        dialog = messageDialogFragment;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
