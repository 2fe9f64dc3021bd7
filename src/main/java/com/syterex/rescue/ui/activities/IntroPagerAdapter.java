package com.syterex.rescue.ui.activities;

import android.support.v4.app.Fragment;

public class IntroPagerAdapter extends android.support.v4.app.an {
  final IntroActivity activity;

  public IntroPagerAdapter(IntroActivity introActivity, android.support.v4.app.ac fragmentManager) {
    super(fragmentManager);
    this.activity = introActivity;
  }

  @Override
  public Fragment a(int i) {
    return IntroPageFragment.newInstance(i);
  }

  @Override
  public int b() {
    // The count comes from indicatorCount; IntroPageFragment has images only for positions 0 to 2.
    return this.activity.indicatorCount;
  }
}
