/*
 * Hooks the dialog's take-picture and choose-picture buttons to the fragment's takePicture and
 * choosePicture through debouncing listeners; unbind releases nothing.
 */
package com.syterex.rescue.ui.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.syterex.rescue.R;

public class ChoosePicDialogFragment$$ViewBinder<T extends ChoosePicDialogFragment>
    implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted method, if the layout lacks this button.
    view = finder.findRequiredView(source, R.id.take_picture_btn, "method 'takePicture'");
    view.setOnClickListener(new TakePictureClickListener(target));
    view = finder.findRequiredView(source, R.id.choose_picture_btn, "method 'choosePicture'");
    view.setOnClickListener(new ChoosePictureClickListener(target));
  }

  @Override public void unbind(T target) {
  }
}
