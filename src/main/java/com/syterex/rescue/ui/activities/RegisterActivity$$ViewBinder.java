/*
 * Binds the registration screen's views and click handlers to a RegisterActivity. bind finds each
 * required view by resource id in the source and casts it into the activity's matching field. It
 * then attaches click listeners that call back into the activity. unbind later clears the view
 * fields.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.syterex.rescue.R;

public class RegisterActivity$$ViewBinder<T extends com.syterex.rescue.ui.activities.RegisterActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, so every view listed here
    // must exist in the layout. The quoted text names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.edt_register_phone, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.edt_register_phone, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.edt_auth_code, "field 'authCodeEdit'");
    target.authCodeEdit = finder.castView(view, R.id.edt_auth_code, "field 'authCodeEdit'");
    view = finder.findRequiredView(source, R.id.edt_passwrod, "field 'pwdEdit'");
    target.pwdEdit = finder.castView(view, R.id.edt_passwrod, "field 'pwdEdit'");
    view = finder.findRequiredView(source, R.id.checkbox_register_agreement, "field 'proCBox'");
    target.proCBox = finder.castView(view, R.id.checkbox_register_agreement, "field 'proCBox'");
    view = finder.findRequiredView(source, R.id.tv_select_shop, "field 'selectShop'");
    target.selectShop = finder.castView(view, R.id.tv_select_shop, "field 'selectShop'");
    view = finder.findRequiredView(source, R.id.rescue_car_brand_edit, "field 'rescueCarNumberEdit'");
    target.rescueCarNumberEdit = finder.castView(view, R.id.rescue_car_brand_edit, "field 'rescueCarNumberEdit'");
    // The 4S-shop row gets a listener built from this binder and the target, not a debounced
    // anonymous one like the two buttons below.
    view = finder.findRequiredView(source, R.id.layout_select_four_s, "method 'selectFourS'");
    view.setOnClickListener(
      new RegisterSelectFourSClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.regist_btn, "method 'regist'");
    // The debouncing listener filters rapid repeat taps before it calls regist on the activity.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.regist();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_getregverifycode, "method 'getVerifyCode'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // castParam turns the clicked view into a Button, because getVerifyCode takes the button
          // and hands it to its countdown listener.
          target.getVerifyCode(finder.<android.widget.Button>castParam(p0, "doClick", 0, "getVerifyCode", 0));
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are cleared. The click listeners set in bind stay attached to their
    // views.
    target.phoneEdit = null;
    target.authCodeEdit = null;
    target.pwdEdit = null;
    target.proCBox = null;
    target.selectShop = null;
    target.rescueCarNumberEdit = null;
  }
}
