/*
 * Sends an empty message with what set to 1 to the splash activity's handler, which does the
 * handling.
 */
package com.syterex.rescue.ui.activities;

class SplashTimerRunnable implements Runnable {
  final SplashActivity activity;

  SplashTimerRunnable(SplashActivity splashActivity) {
    this.activity = splashActivity;
  }

  @Override
  public void run() {
    this.activity.splashHandler.sendEmptyMessage(1);
  }
}
