/*
 * Has the report fragment start a call to the fixed number 110 with ACTION_CALL, which dials at
 * once rather than opening the dialer.
 */
package com.syterex.rescue.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallPoliceClickListener implements View.OnClickListener {
    final ReportFragment fragment;

    CallPoliceClickListener(ReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:110")));
    }
}
