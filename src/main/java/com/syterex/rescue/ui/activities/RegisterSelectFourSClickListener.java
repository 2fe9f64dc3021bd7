/*
 * Forwards a click on the register screen to the activity's selectFourS method, ignoring which
 * view was clicked; the Butter Knife base class drops rapid repeat clicks.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterSelectFourSClickListener extends DebouncingOnClickListener {
    final RegisterActivity$$ViewBinder viewBinder;
    final RegisterActivity activity;

    RegisterSelectFourSClickListener(RegisterActivity$$ViewBinder viewBinder, RegisterActivity activity) {
        super();
        this.viewBinder = viewBinder;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.selectFourS();
    }
}
