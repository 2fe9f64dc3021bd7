package com.syterex.rescue.ui.activities;

import android.content.Intent;
import android.net.Uri;

import com.syterex.rescue.utils.LinkClickListener;

/**
 * Opens a tapped agreement link in the app that views web pages.
 */
class AgreementClickListener implements LinkClickListener {
    final RegisterActivity activity;

    AgreementClickListener(RegisterActivity registerActivity) {
        activity = registerActivity;
    }

    @Override
    public void onLinkClick(String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
