/*
 * List adapter for 4S shop entries, built on the given context and row layout; convert fills each
 * row's ViewHolder and here sets only shop_name_tv to the item's shop name.
 */
package com.syterex.rescue.ui.activities;

import android.content.Context;

import com.syterex.rescue.R;
import com.syterex.rescue.data.entity.FourSShopListEntity;
import com.syterex.rescue.ui.adapter.SimpleListAdapter;
import com.syterex.rescue.ui.adapter.ViewHolder;

class FourSShopListAdapter extends SimpleListAdapter<FourSShopListEntity.RESULTDATAEntity> {
    final BaseActivity activity;

    FourSShopListAdapter(BaseActivity baseActivity, Context context, int layout) {
        super(context, layout);
        activity = baseActivity;
    }

    @Override
    protected void convert(ViewHolder holder, FourSShopListEntity.RESULTDATAEntity item) {
        holder
                .setText(R.id.shop_name_tv, item.getShopName());
    }
}
