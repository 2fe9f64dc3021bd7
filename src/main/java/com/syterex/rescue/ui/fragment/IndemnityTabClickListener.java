/*
 * Toggles the visibility of one body view in the indemnity fragment, chosen by which header was
 * clicked.
 */
package com.syterex.rescue.ui.fragment;

import android.view.View;

import com.syterex.rescue.R;

class IndemnityTabClickListener implements View.OnClickListener {
    final IndemnityFragment fragment;

    IndemnityTabClickListener(IndemnityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // An id outside the four cases leaves index at 0, so the first body toggles. A click on
        // layout_tab3, for example, gives index 2, which is layout_tab3_item.
        int index = 0;
        switch (id) {
            case R.id.layout_tab1:
                index = 0;
                break;
            case R.id.layout_tab2:
                index = 1;
                break;
            case R.id.layout_tab3:
                index = 2;
                break;
            case R.id.layout_tab4:
                index = 3;
                break;
        }
        // Looked up in the fragment's root view on each click, so the fragment's view must exist.
        View tab = fragment.getView().findViewById(fragment.tabLayoutIds[index]);
        // GONE rather than INVISIBLE, so a collapsed body takes no layout space.
        if (tab.getVisibility() == View.VISIBLE) {
            tab.setVisibility(View.GONE);
        } else {
            tab.setVisibility(View.VISIBLE);
        }
    }
}
