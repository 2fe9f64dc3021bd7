/*
 * Keeps the intro pager's indicator row in step with the selected page: pages 0 and 1 show the row
 * and select their dot, page 2 hides it.
 */
package com.syterex.rescue.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

class IntroPageChangeListener implements ViewPager.OnPageChangeListener {
    final IntroActivity activity;

    IntroPageChangeListener(IntroActivity introActivity) {
        this.activity = introActivity;
    }

    @Override
    public void onPageSelected(int position) {
        // The indicator is hidden on the last intro page.
        if (position == 2) {
            // GONE rather than INVISIBLE, so the row takes no layout space on that page.
            activity.indicatorContainer.setVisibility(View.GONE);
        } else {
            activity.indicatorContainer.setVisibility(View.VISIBLE);
            activity.selectIndicator(position);
        }
    }

    /**
     * Scroll progress and scroll state do not affect the indicator.
     */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
