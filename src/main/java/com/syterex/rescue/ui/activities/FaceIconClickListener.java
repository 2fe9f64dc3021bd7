/*
 * Debounced click handler that forwards a tap to PersonCenterFixActivity.faceIconClick();
 * ButterKnife's DebouncingOnClickListener ignores quick repeat clicks before it calls doClick.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FaceIconClickListener extends DebouncingOnClickListener {
  final PersonCenterFixActivity$$ViewBinder viewBinder;

  final PersonCenterFixActivity activity;

  FaceIconClickListener(PersonCenterFixActivity$$ViewBinder viewBinder, PersonCenterFixActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.faceIconClick();
  }
}
