/*
 * Splash-screen step that opens LoginActivity and then finishes the splash activity, so Back does
 * not return to it.
 */
package com.syterex.rescue.ui.activities;

import android.content.Intent;

class SplashLoginRunnable implements Runnable {
  final SplashActivity activity;

  SplashLoginRunnable(SplashActivity splashActivity) {
    this.activity = splashActivity;
  }

  @Override
  public void run() {
    Intent intent = new Intent(this.activity, LoginActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
