/*
 * Dialog button handler that closes the dialog first, then calls the Baidu map SDK's
 * OpenClientUtil.getLatestBaiduMapApp with the activity as context.
 */
package com.syterex.rescue.ui.activities;

import android.content.DialogInterface;

import com.baidu.mapapi.utils.OpenClientUtil;

class OrderOpenMapListener implements DialogInterface.OnClickListener {
    final OrderActivity activity;

    OrderOpenMapListener(OrderActivity orderActivity) {
        activity = orderActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OpenClientUtil.getLatestBaiduMapApp(activity);
    }
}
