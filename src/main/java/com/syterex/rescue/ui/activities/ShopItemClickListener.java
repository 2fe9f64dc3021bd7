/*
 * This is the OK handler of RegisterActivity's shop chooser: it writes the checked row's index and
 * shop into the activity's fields, shows the shop name, and closes the dialog.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;
import android.widget.ListView;

import com.syterex.rescue.ui.fragment.dialog.MessageDialogFragment;

/**
 * RegisterActivity's shop chooser OK: the checked row indexes shopList's RESULT_DATA as is.
 */
class ShopItemClickListener implements View.OnClickListener {
    final RegisterActivity activity;
    final ListView shopList;
    final MessageDialogFragment dialog;

    ShopItemClickListener(RegisterActivity registerActivity, ListView listView,
                          MessageDialogFragment messageDialogFragment) {
        activity = registerActivity;
        shopList = listView;
        dialog = messageDialogFragment;
    }

    @Override
    public void onClick(View v) {
        // getCheckedItemPosition returns -1 when no row is checked, and get(-1) throws, so a row
        // must be checked. The index is stored even when the activity has no shop list.
        activity.selectedShopIndex = shopList.getCheckedItemPosition();
        if (activity.shopList != null) {
            // The row position is used directly as the index into RESULT_DATA, so the dialog's
            // rows must be in the same order as that list.
            activity.selectedShop = activity.shopList.getRESULT_DATA().get(activity.selectedShopIndex);
            activity.selectShop.setText(activity.selectedShop.getShopName());
        }
        dialog.dismiss();
    }
}
