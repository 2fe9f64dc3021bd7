/*
 * Wires OrderActivity's three text fields and two click targets to views found in the given
 * source, and clears those fields again on unbind. Each lookup is required, so a missing view id
 * stops binding with an error that carries the quoted description.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.syterex.rescue.R;

public class OrderActivity$$ViewBinder<T extends OrderActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_carnum, "field 'carNumTView'");
    target.carNumTView = finder.castView(view, R.id.tv_carnum, "field 'carNumTView'");
    view = finder.findRequiredView(source, R.id.tv_userphone, "field 'userPhoneTView'");
    target.userPhoneTView = finder.castView(view, R.id.tv_userphone, "field 'userPhoneTView'");
    view = finder.findRequiredView(source, R.id.tv_user_address, "field 'addressTView'");
    target.addressTView = finder.castView(view, R.id.tv_user_address, "field 'addressTView'");
    // The two clickable views are not stored in fields; each one gets a listener built from this
    // binder and the target.
    view = finder.findRequiredView(source, R.id.call_image_btn, "method 'call'");
    view.setOnClickListener(
      new OrderCallClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.bt_navigation, "method 'navigate'");
    view.setOnClickListener(
      new OrderNavigateClickListener(this, target)
    );
  }

  /**
   * Only the three field references are cleared; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.carNumTView = null;
    target.userPhoneTView = null;
    target.addressTView = null;
  }
}
