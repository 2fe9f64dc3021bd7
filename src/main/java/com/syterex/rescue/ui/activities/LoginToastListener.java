/*
 * Answers link taps on the login screen with a short toast, using the activity as the Toast's
 * context; nothing is opened or navigated.
 */
package com.syterex.rescue.ui.activities;

import android.widget.Toast;

import com.syterex.rescue.utils.LinkClickListener;

class LoginToastListener implements LinkClickListener {
  final LoginActivity activity;

  LoginToastListener(LoginActivity loginActivity) {
    this.activity = loginActivity;
  }

  @Override
  public void onLinkClick(String message) {
    // Shows the link text as a toast.
    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
  }
}
