/*
 * Debounced click handler that forwards a tap to RescueDetailActivity.detailtop(); ButterKnife's
 * DebouncingOnClickListener ignores quick repeat clicks before calling doClick.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DetailTopClickListener extends DebouncingOnClickListener {
  final RescueDetailActivity$$ViewBinder viewBinder;

  final RescueDetailActivity activity;

  DetailTopClickListener(RescueDetailActivity$$ViewBinder viewBinder, RescueDetailActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.detailtop();
  }
}
