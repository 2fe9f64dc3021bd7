/*
 * Forwards a click on the gallery button to the fragment's choosePicture; the debouncing base
 * class drops a rapid repeat click.
 */
package com.syterex.rescue.ui.fragment.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ChoosePictureClickListener extends DebouncingOnClickListener {
  private final ChoosePicDialogFragment target;

  ChoosePictureClickListener(ChoosePicDialogFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.choosePicture();
  }
}
