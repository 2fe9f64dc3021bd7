package com.syterex.rescue.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Does nothing but forward the onRefresh() callback to the activity's refreshList.
 */
class RescueRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final RescueActivity activity;

  RescueRefreshListener(RescueActivity rescueActivity) {
    this.activity = rescueActivity;
  }

  @Override
  public void onRefresh() {
    this.activity.refreshList();
  }
}
