/*
 * Dialog button handler that discards a saved insurance report: it deletes the app-private file
 * "reportcache", then tells the activity through onReportDiscarded.
 */
package com.syterex.rescue.ui.activities;

import android.content.DialogInterface;

class InsuranceCacheClearListener implements DialogInterface.OnClickListener {
    final InsuranceActivity activity;

    InsuranceCacheClearListener(InsuranceActivity insuranceActivity) {
        activity = insuranceActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.deleteFile("reportcache");
        activity.onReportDiscarded();
    }
}
