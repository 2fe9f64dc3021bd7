package com.syterex.rescue.ui.activities;

import android.widget.Button;

/**
 * Shows the seconds left on the verify button and keeps it disabled while the countdown runs; the
 * last tick (running cleared, 0 left) puts the button's own text back and enables it.
 */
class VerifyCountDownListener implements CountdownCallback {
    final Button verifyButton;
    private final CharSequence originalText;

    VerifyCountDownListener(Button button) {
        verifyButton = button;
        originalText = button.getText();
    }

    @Override
    public void onTick(long remainingMillis, boolean running) {
        if (running && remainingMillis > 0) {
            verifyButton.setEnabled(false);
            verifyButton.setText(remainingMillis / 1000 + "s");
        } else {
            verifyButton.setText(originalText);
            verifyButton.setEnabled(true);
        }
    }
}
