/*
 * Splash-screen step that opens IntroActivity and then finishes the splash activity, so Back does
 * not return to it.
 */
package com.syterex.rescue.ui.activities;

import android.content.Intent;

class SplashIntroRunnable implements Runnable {
  final SplashActivity activity;

  SplashIntroRunnable(SplashActivity splashActivity) {
    this.activity = splashActivity;
  }

  @Override
  public void run() {
    Intent intent = new Intent(this.activity, IntroActivity.class);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
