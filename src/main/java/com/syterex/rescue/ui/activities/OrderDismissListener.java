/*
 * Dialog button handler for OrderActivity that only closes the dialog it belongs to; no activity
 * method is called.
 */
package com.syterex.rescue.ui.activities;

import android.content.DialogInterface;

class OrderDismissListener implements DialogInterface.OnClickListener {
    final OrderActivity activity;

    OrderDismissListener(OrderActivity orderActivity) {
        activity = orderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
