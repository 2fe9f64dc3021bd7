/*
 * Wires the insurance screen's tab strip and pager into the target activity's fields by view id,
 * and sets both fields back to null on unbind so the activity no longer holds those views.
 */
package com.syterex.rescue.ui.activities;

import butterknife.ButterKnife;

import com.syterex.rescue.R;

public class InsuranceActivity$$ViewBinder<T extends InsuranceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tabs = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'");
        target.pager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
    }

    @Override
    public void unbind(T target) {
        target.tabs = null;
        target.pager = null;
    }
}
