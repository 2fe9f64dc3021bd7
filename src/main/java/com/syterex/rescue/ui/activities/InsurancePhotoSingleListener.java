package com.syterex.rescue.ui.activities;

import android.view.View;
import android.widget.Toast;

import com.syterex.rescue.ui.adapter.OnItemClickListener;
import com.syterex.rescue.ui.fragment.dialog.ChoosePicDialogFragment;

class InsurancePhotoSingleListener implements OnItemClickListener {

  InsurancePhotoSingleListener(InsuranceActivity insuranceActivity) {
    activity = insuranceActivity;
  }

  @Override
  public void onItemClick(View view, int position) {
      // The single-photo path sets pickingSingleImage to true before the limit check, so a
      // refused tap still switches it.
      activity.pickingSingleImage = true;
      if (activity.insuranceFragment.singleImagesFull()) {
          Toast.makeText(activity, "最多只能上传五张照片", Toast.LENGTH_SHORT).show();
      } else {
          // The message names a limit of five; the count check itself is singleImagesFull.
          new ChoosePicDialogFragment(false)
                  .show(activity.getSupportFragmentManager(), "chooseSinglePicDialog");
      }
  }

  final InsuranceActivity activity;
}
