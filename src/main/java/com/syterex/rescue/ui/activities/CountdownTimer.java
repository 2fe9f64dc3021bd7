/*
 * Runs a one-second countdown whose state lives in static fields, so all instances share one count
 * and one running flag; start schedules a CountdownTimerTask whose ticks reach the callback on the
 * activity's UI thread.
 */
package com.syterex.rescue.ui.activities;

import android.app.Activity;

import java.util.Timer;

// Counts down in one-second steps and reports each tick on the UI thread.
class CountdownTimer {
  protected static boolean running;
  protected static long remainingMillis;
  private Timer timer;
  Activity activity;
  CountdownCallback callback;

  public CountdownTimer(Activity activity)
  {
    this.activity = activity;
  }

  void stop() {
    if (this.timer != null) {
      running = false;
      this.timer.cancel();
    }
  }

  void start(CountdownCallback task, long millis) {
    if (!running) {
      callback = task;
      remainingMillis = millis;
      // A new Timer is made on each start because a cancelled Timer cannot schedule again.
      timer = new Timer();
      timer.schedule(new CountdownTimerTask(this), 0, 1000);
    }
  }
}
