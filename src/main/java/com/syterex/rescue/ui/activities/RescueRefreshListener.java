package com.syterex.rescue.ui.activities;

import android.support.v4.widget.bs;

/**
 * Does nothing but forward the a() callback to the activity's refreshList.
 */
class RescueRefreshListener implements bs {
  final RescueActivity activity;

  RescueRefreshListener(RescueActivity rescueActivity) {
    this.activity = rescueActivity;
  }

  @Override
  public void a() {
    this.activity.refreshList();
  }
}
