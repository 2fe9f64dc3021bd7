package com.syterex.rescue.ui.activities;

import android.view.View;

import com.syterex.rescue.ui.fragment.dialog.MessageDialogFragment;

/**
 * Taps recieveOrderBtn as the user would, so its own listener runs, then calls dialog.dismiss().
 */
class RescueReceiveDialogListener implements View.OnClickListener {
    final RescueActivity activity;
    final MessageDialogFragment dialog;

    RescueReceiveDialogListener(RescueActivity rescueActivity, MessageDialogFragment messageDialogFragment) {
        activity = rescueActivity;
        dialog = messageDialogFragment;
    }

    @Override
    public void onClick(View v) {
        activity.recieveOrderBtn.performClick();
        dialog.dismiss();
    }
}
