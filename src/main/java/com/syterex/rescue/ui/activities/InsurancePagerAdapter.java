package com.syterex.rescue.ui.activities;

import android.support.v4.app.Fragment;

import com.syterex.rescue.R;
import com.syterex.rescue.ui.fragment.IndemnityDataFragment;
import com.syterex.rescue.ui.fragment.InsuranceReportFragment;

public class InsurancePagerAdapter extends android.support.v4.app.an {
    final InsuranceActivity activity;
    private final String[] titles;

    public InsurancePagerAdapter(InsuranceActivity insuranceActivity, android.support.v4.app.ac fragmentManager) {
        super(fragmentManager);
        activity = insuranceActivity;
        // Title order must match the positions in a(int): report first, indemnity data second,
        // giving b() a count of 2.
        titles = new String[]{
                activity.getString(R.string.insurance_report),
                activity.getString(R.string.Indemnity_data)
        };
    }

    @Override
    public Fragment a(int i) {
        // Position 0 builds a new InsuranceReportFragment and stores it on the activity, so the
        // photo listeners see the latest one; positions past 1 return null.
        Fragment fragment = null;
        switch (i) {
            case 0:
                activity.insuranceFragment = new InsuranceReportFragment();
                fragment = activity.insuranceFragment;
                break;
            case 1:
                fragment = new IndemnityDataFragment();
                break;
            default:
        }
        return fragment;
    }

    @Override
    public int b() {
        return this.titles.length;
    }

    @Override
    public CharSequence c(int position) {
        // A position outside 0 or 1 throws ArrayIndexOutOfBoundsException.
        return this.titles[position];
    }
}
