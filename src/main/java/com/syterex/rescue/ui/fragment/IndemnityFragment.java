/*
 * Fragment with four collapsible question sections. It inflates its layout and gives the four
 * header views one shared listener, which shows or hides the matching body view listed in
 * tabLayoutIds.
 */
package com.syterex.rescue.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syterex.rescue.R;

/**
 * 常见理赔问题Fragment
 */
public class IndemnityFragment extends Fragment {

    private String textOne = "标的全责，有三者且三者无责";
    private String textTwo = "单方事故（无需交警证明的）";
    private String textThree = "双方事故,责任非一方全责的";
    private String textFour = "赔偿人伤";

    /**
     * Body views in header order: index 0 is the body under layout_tab1, index 3 the one under
     * layout_tab4. IndemnityTabClickListener relies on this order.
     */
    int[] tabLayoutIds = new int[]{
            R.id.layout_tab1_item,
            R.id.layout_tab2_item,
            R.id.layout_tab3_item,
            R.id.layout_tab4_item,
    };

    /**
     * One instance serves all four headers and tells them apart by view id.
     */
    private View.OnClickListener tabClickListener = new IndemnityTabClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_indeminity_fragment, container, false);
        v.findViewById(R.id.layout_tab1).setOnClickListener(tabClickListener);
        v.findViewById(R.id.layout_tab2).setOnClickListener(tabClickListener);
        v.findViewById(R.id.layout_tab3).setOnClickListener(tabClickListener);
        v.findViewById(R.id.layout_tab4).setOnClickListener(tabClickListener);
        return v;
    }
}
