/*
 * Forwards a click on the camera button to the fragment's takePicture; the debouncing base class
 * drops a rapid repeat click.
 */
package com.syterex.rescue.ui.fragment.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TakePictureClickListener extends DebouncingOnClickListener {
  private final ChoosePicDialogFragment target;

  TakePictureClickListener(ChoosePicDialogFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.takePicture();
  }
}
