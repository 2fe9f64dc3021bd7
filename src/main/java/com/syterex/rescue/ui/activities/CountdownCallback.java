/*
 * Receives each countdown tick with the milliseconds left and the shared running flag.
 */
package com.syterex.rescue.ui.activities;

public interface CountdownCallback {
  void onTick(long remainingMillis, boolean running);
}
