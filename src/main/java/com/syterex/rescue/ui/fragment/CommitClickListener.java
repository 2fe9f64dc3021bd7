/*
 * Submits the report only if the fragment's validation passes; collectReport first copies the form
 * text into the fragment's report, which then goes to the host's submitReport.
 */
package com.syterex.rescue.ui.fragment;

import android.view.View;

class CommitClickListener implements View.OnClickListener {
    final ReportFragment fragment;

    CommitClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.validateInput()) {
            fragment.listener.submitReport(fragment.collectReport());
        }
    }
}
