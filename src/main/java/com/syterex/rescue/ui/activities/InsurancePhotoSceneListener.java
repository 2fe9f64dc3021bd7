package com.syterex.rescue.ui.activities;

import android.view.View;
import android.widget.Toast;

import com.syterex.rescue.ui.adapter.OnItemClickListener;
import com.syterex.rescue.ui.fragment.dialog.ChoosePicDialogFragment;

class InsurancePhotoSceneListener implements OnItemClickListener {

  InsurancePhotoSceneListener(InsuranceActivity insuranceActivity) {
    activity = insuranceActivity;
  }

  @Override
  public void onItemClick(View view, int position) {
      // The scene-photo path sets pickingSingleImage to false before the limit check, so a
      // refused tap still switches it.
      activity.pickingSingleImage = false;
      if (activity.insuranceFragment.sceneImagesFull()) {
          Toast.makeText(activity, "最多只能上传五张照片", Toast.LENGTH_SHORT).show();
      } else {
          // The message names a limit of five; the count check itself is sceneImagesFull.
          new ChoosePicDialogFragment(false).show(activity.getSupportFragmentManager(), "chooseScenePicDialog");
      }
  }

  final InsuranceActivity activity;
}
