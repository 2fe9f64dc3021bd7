/*
 * Debounced click handler that forwards a tap to RescueActivity.receiveOrder(); ButterKnife's
 * DebouncingOnClickListener ignores quick repeat clicks before it calls doClick.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RescueReceiveOrderListener extends DebouncingOnClickListener {
  final RescueActivity$$ViewBinder viewBinder;

  final RescueActivity activity;

  RescueReceiveOrderListener(RescueActivity$$ViewBinder viewBinder, RescueActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.receiveOrder();
  }
}
