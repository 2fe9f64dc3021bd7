/*
 * Timer-thread step that marks the countdown running, posts one tick to the UI thread, and stops
 * the timer once at most one second remains.
 */
package com.syterex.rescue.ui.activities;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
  final CountdownTimer timer;

  CountdownTimerTask(CountdownTimer countdownTimer) {
    this.timer = countdownTimer;
  }

  @Override
  public void run() {
    CountdownTimer.running = true;
    this.timer.activity.runOnUiThread(new CountdownTickRunnable(this));
    if (CountdownTimer.remainingMillis <= 1000L)
      this.timer.stop();
  }
}
