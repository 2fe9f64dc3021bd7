package com.syterex.rescue.ui.adapter;

import android.view.View;

/**
 * Tap on a RecyclerView row, with the row's view and its adapter position.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);

}
