/*
 * Wires PersonCenterActivity's eight view fields to views found in the given source, attaches a
 * click listener to the edit icon, and nulls all eight fields on unbind. Every lookup is required,
 * so a missing id fails binding with the quoted description in the error.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.syterex.rescue.R;

public class PersonCenterActivity$$ViewBinder<T extends PersonCenterActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The edit icon is both stored in a field and made clickable, so one lookup serves both; its
    // description names the field and the method.
    view = finder.findRequiredView(source, R.id.iv_person_fix, "field 'personFixImageV' and method 'personfix'");
    target.personFixImageV = finder.castView(view, R.id.iv_person_fix, "field 'personFixImageV'");
    // The listener is built from this binder and the target, not from the stored field.
    view.setOnClickListener(
      new PersonCenterFixClickListener(this, target)
    );
    view = finder.findRequiredView(source, R.id.tv_car_times, "field 'carTimesTView'");
    target.carTimesTView = finder.castView(view, R.id.tv_car_times, "field 'carTimesTView'");
    view = finder.findRequiredView(source, R.id.tv_help_time, "field 'helpTimeTView'");
    target.helpTimeTView = finder.castView(view, R.id.tv_help_time, "field 'helpTimeTView'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'nameTView'");
    target.nameTView = finder.castView(view, R.id.tv_user_name, "field 'nameTView'");
    view = finder.findRequiredView(source, R.id.tv_telphone_num, "field 'telphoneNumTView'");
    target.telphoneNumTView = finder.castView(view, R.id.tv_telphone_num, "field 'telphoneNumTView'");
    view = finder.findRequiredView(source, R.id.tv_carnum, "field 'carNumTView'");
    target.carNumTView = finder.castView(view, R.id.tv_carnum, "field 'carNumTView'");
    view = finder.findRequiredView(source, R.id.tv_fours_car, "field 'fourSShopTView'");
    target.fourSShopTView = finder.castView(view, R.id.tv_fours_car, "field 'fourSShopTView'");
    view = finder.findRequiredView(source, R.id.img_person_icon, "field 'faceIconImageV'");
    target.faceIconImageV = finder.castView(view, R.id.img_person_icon, "field 'faceIconImageV'");
  }

  /**
   * Clearing the fields drops the references to the views; the icon's listener stays on its view.
   */
  @Override public void unbind(T target) {
    target.personFixImageV = null;
    target.carTimesTView = null;
    target.helpTimeTView = null;
    target.nameTView = null;
    target.telphoneNumTView = null;
    target.carNumTView = null;
    target.fourSShopTView = null;
    target.faceIconImageV = null;
  }
}
