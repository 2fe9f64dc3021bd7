/*
 * Adapter for the rescue order list. convert fills four text views in each row from one
 * RESULTDATAEntity: the creation time as a short date, the car number, the accident place name,
 * and a status label from the activity.
 */
package com.syterex.rescue.ui.activities;

import android.content.Context;

import com.syterex.rescue.R;
import com.syterex.rescue.data.entity.RescueListEntity;
import com.syterex.rescue.ui.adapter.SimpleListAdapter;
import com.syterex.rescue.ui.adapter.ViewHolder;
import com.syterex.rescue.utils.CommonUtils;

class RescueListAdapter extends SimpleListAdapter<RescueListEntity.RESULTDATAEntity> {
    final RescueActivity activity;

    RescueListAdapter(RescueActivity rescueActivity, Context context, int layout) {
        super(context, layout);
        activity = rescueActivity;
    }

    @Override
    protected void convert(ViewHolder holder, RescueListEntity.RESULTDATAEntity item) {
        // Each setText returns the holder, which lets the four calls chain; the status label
        // depends on both the rescue status and the rescue time.
        holder.setText(R.id.date_text, CommonUtils.formatShortDate(item.getCreateTime()))
                .setText(R.id.car_brand_text, item.getCarNumber())
                .setText(R.id.location_text, item.getAccdentPlaceName())
                .setText(R.id.statue_text, activity.getStatusText(item.getRescStatus(), item.getRescTime()));
    }
}
