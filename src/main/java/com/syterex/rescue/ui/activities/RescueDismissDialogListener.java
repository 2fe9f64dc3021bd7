package com.syterex.rescue.ui.activities;

import android.view.View;

import com.syterex.rescue.ui.fragment.dialog.MessageDialogFragment;

/**
 * Keeps the activity but never uses it; a click only calls dialog.dismiss().
 */
class RescueDismissDialogListener implements View.OnClickListener {
    final RescueActivity activity;
    final MessageDialogFragment dialog;

    RescueDismissDialogListener(RescueActivity rescueActivity, MessageDialogFragment messageDialogFragment) {
        activity = rescueActivity;
        dialog = messageDialogFragment;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
