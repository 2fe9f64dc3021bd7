package com.syterex.rescue.ui.activities;

import android.support.v4.app.Fragment;

import com.syterex.rescue.R;
import com.syterex.rescue.ui.fragment.IndemnityFragment;
import com.syterex.rescue.ui.fragment.ReportFragment;

public class InsurancePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final InsuranceActivity activity;
    private final String[] titles;

    public InsurancePagerAdapter(InsuranceActivity insuranceActivity, android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        activity = insuranceActivity;
        // Title order must match the positions in getItem(int): report first, indemnity data
        // second, giving getCount() a count of 2.
        titles = new String[]{
                activity.getString(R.string.insurance_report),
                activity.getString(R.string.Indemnity_data)
        };
    }

    @Override
    public Fragment getItem(int i) {
        // Position 0 builds a new ReportFragment and stores it on the activity, so the
        // photo listeners see the latest one; positions past 1 return null.
        Fragment fragment = null;
        switch (i) {
            case 0:
                activity.insuranceFragment = new ReportFragment();
                fragment = activity.insuranceFragment;
                break;
            case 1:
                fragment = new IndemnityFragment();
                break;
            default:
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 or 1 throws ArrayIndexOutOfBoundsException.
        return this.titles[position];
    }
}
