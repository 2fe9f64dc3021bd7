/*
 * Click handler for the start button on the last intro page; it opens the login screen from the
 * fragment's hosting activity.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;

class IntroStartClickListener implements View.OnClickListener {
  final IntroPageFragment fragment;

  IntroStartClickListener(IntroPageFragment introPageFragment) {
    this.fragment = introPageFragment;
  }

  @Override
  public void onClick(View view) {
    LoginActivity.start(this.fragment.getActivity());
  }
}
