/*
 * Debounced click handler that forwards a tap to PersonCenterActivity.personfix(); ButterKnife's
 * DebouncingOnClickListener ignores quick repeat clicks before it calls doClick.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PersonCenterFixClickListener extends DebouncingOnClickListener {
  final PersonCenterActivity$$ViewBinder viewBinder;

  final PersonCenterActivity activity;

  PersonCenterFixClickListener(PersonCenterActivity$$ViewBinder viewBinder, PersonCenterActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.personfix();
  }
}
