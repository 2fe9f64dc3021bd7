/*
 * Dialog button handler that saves the report: cacheReport() runs first, then onReportCached(), so
 * the callback follows the write.
 */
package com.syterex.rescue.ui.activities;

import android.content.DialogInterface;

class InsuranceSaveConfirmListener implements DialogInterface.OnClickListener {
    final InsuranceActivity activity;

    InsuranceSaveConfirmListener(InsuranceActivity insuranceActivity) {
        activity = insuranceActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.cacheReport();
        activity.onReportCached();
    }
}
