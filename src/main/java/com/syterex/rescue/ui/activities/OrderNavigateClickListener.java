/*
 * Debounced click handler that forwards a tap to OrderActivity.navigate(); ButterKnife's
 * DebouncingOnClickListener ignores quick repeat clicks before it calls doClick.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OrderNavigateClickListener extends DebouncingOnClickListener {
  final OrderActivity$$ViewBinder viewBinder;

  final OrderActivity activity;

  OrderNavigateClickListener(OrderActivity$$ViewBinder viewBinder, OrderActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.navigate();
  }
}
