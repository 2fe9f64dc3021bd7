package com.syterex.rescue.ui.activities;

class CountdownTickRunnable implements Runnable {
  final CountdownTimerTask task;

  CountdownTickRunnable(CountdownTimerTask countdownTimerTask) {
    this.task = countdownTimerTask;
  }

  /**
   * Runs on the UI thread and reads running only then, after stop may have cleared it.
   */
  @Override
  public void run() {
    // Takes one second off the remaining time before reporting it.
    task.timer.callback.onTick(CountdownTimer.remainingMillis -= 1000L, CountdownTimer.running);
  }
}
