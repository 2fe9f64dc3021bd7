/*
 * Binds the intro screen's pager and indicator container by id into the target activity's fields,
 * failing if either view is missing from the layout. Unbind sets both fields back to null.
 */
package com.syterex.rescue.ui.activities;

import butterknife.ButterKnife;

import com.syterex.rescue.R;

public class IntroActivity$$ViewBinder<T extends IntroActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'");
        target.indicatorContainer = finder.castView(finder.findRequiredView(source, R.id.indicator_container, "field 'indicatorContainer'"), R.id.indicator_container, "field 'indicatorContainer'");
    }

    @Override
    public void unbind(T target) {
        target.mViewPager = null;
        target.indicatorContainer = null;
    }
}
