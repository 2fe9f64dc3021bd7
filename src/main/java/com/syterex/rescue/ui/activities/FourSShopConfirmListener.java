package com.syterex.rescue.ui.activities;

import android.view.View;
import android.widget.ListView;

import com.syterex.rescue.ui.fragment.dialog.MessageDialogFragment;

class FourSShopConfirmListener implements View.OnClickListener {
    final PersonCenterFixActivity activity;
    final ListView shopList;
    final MessageDialogFragment dialog;

    FourSShopConfirmListener(
            PersonCenterFixActivity personCenterFixActivity,
            ListView listView, MessageDialogFragment messageDialogFragment) {
        activity = personCenterFixActivity;
        shopList = listView;
        dialog = messageDialogFragment;
    }

    @Override
    public void onClick(View v) {
        // A row must be checked, as this position indexes RESULT_DATA as is. The index is stored
        // even when fourSShopList is null, and dialog.dismiss() runs in both cases.
        activity.selectedShopIndex = shopList.getCheckedItemPosition();
        if (activity.fourSShopList != null) {
            activity.selectedShop = activity.fourSShopList.getRESULT_DATA().get(activity.selectedShopIndex);
            activity.fourSShopTView.setText(activity.selectedShop.getShopName());
        }
        dialog.dismiss();
    }
}
