package com.syterex.rescue.ui.activities;

/**
 * onTick gets the time left after this tick's second, plus the shared running flag.
 */
public abstract interface CountdownCallback {
  public abstract void onTick(long remainingMillis, boolean running);
}
