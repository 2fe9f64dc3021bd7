/*
 * Supplies the intro pages: each position gets an IntroPageFragment for that index, and the page
 * count comes from the activity's indicatorCount, so pages and indicators match in number.
 */
package com.syterex.rescue.ui.activities;

import android.support.v4.app.Fragment;

public class IntroPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
  final IntroActivity activity;

  public IntroPagerAdapter(IntroActivity introActivity, android.support.v4.app.FragmentManager fragmentManager) {
    super(fragmentManager);
    this.activity = introActivity;
  }

  @Override
  public Fragment getItem(int i) {
    return IntroPageFragment.newInstance(i);
  }

  @Override
  public int getCount() {
    return this.activity.indicatorCount;
  }
}
