/*
 * Button handler for a MessageDialogFragment raised on the PersonCenterFixActivity screen.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;

import com.syterex.rescue.ui.fragment.dialog.MessageDialogFragment;

/**
 * Keeps the activity but never uses it; a click only calls dialog.dismiss().
 */
class FixDismissDialogListener implements View.OnClickListener {
    final PersonCenterFixActivity activity;
    final MessageDialogFragment dialog;

    FixDismissDialogListener(PersonCenterFixActivity personCenterFixActivity, MessageDialogFragment messageDialogFragment) {
        activity = personCenterFixActivity;
        dialog = messageDialogFragment;
    }

    @Override
    public void onClick(View v) {
        // Dismissing through the DialogFragment removes the fragment itself, not only the
        // underlying Dialog window.
        dialog.dismiss();
    }
}
