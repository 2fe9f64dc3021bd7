/*
 * Connects RescueDetailActivity to its layout. bind looks up nine text views by id and casts each
 * into the activity's field, then gives three clickable views listeners built from this binder and
 * the activity; unbind sets the nine fields back to null. bind must run before the activity reads
 * any of those fields.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.syterex.rescue.R;

public class RescueDetailActivity$$ViewBinder<T extends RescueDetailActivity>
    implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks the id; castView then checks the
    // view against the field's type, and the quoted text names the field in the error.
    view = finder.findRequiredView(source, R.id.tv_detail_car_number, "field 'carNumberTView'");
    target.carNumberTView = finder.castView(view, R.id.tv_detail_car_number, "field 'carNumberTView'");
    view = finder.findRequiredView(source, R.id.tv_detail_place, "field 'placeTView'");
    target.placeTView = finder.castView(view, R.id.tv_detail_place, "field 'placeTView'");
    view = finder.findRequiredView(source, R.id.tv_detail_user_name, "field 'userNameTView'");
    target.userNameTView = finder.castView(view, R.id.tv_detail_user_name, "field 'userNameTView'");
    view = finder.findRequiredView(source, R.id.tv_detail_user_phone, "field 'userPhoneTView'");
    target.userPhoneTView = finder.castView(view, R.id.tv_detail_user_phone, "field 'userPhoneTView'");
    view = finder.findRequiredView(source, R.id.tv_detail_car_brand, "field 'carBrandTView'");
    target.carBrandTView = finder.castView(view, R.id.tv_detail_car_brand, "field 'carBrandTView'");
    view = finder.findRequiredView(source, R.id.tv_detail_distance, "field 'distanceTView'");
    target.distanceTView = finder.castView(view, R.id.tv_detail_distance, "field 'distanceTView'");
    view = finder.findRequiredView(source, R.id.tv_detail_create_time, "field 'createTimeTView'");
    target.createTimeTView = finder.castView(view, R.id.tv_detail_create_time, "field 'createTimeTView'");
    view = finder.findRequiredView(source, R.id.tv_detail_status, "field 'statusTView'");
    target.statusTView = finder.castView(view, R.id.tv_detail_status, "field 'statusTView'");
    view = finder.findRequiredView(source, R.id.tv_detail_mileage, "field 'mileageTView'");
    // mileageTView is the last field bound; the remaining views only get listeners and keep no
    // reference.
    target.mileageTView = finder.castView(view, R.id.tv_detail_mileage, "field 'mileageTView'");
    // The top area (plate and place) opens the map screen.
    view = finder.findRequiredView(source, R.id.detail_top_layout, "method 'detailtop'");
    view.setOnClickListener(
      new DetailTopClickListener(this, target)
    );
    // The button's click goes through DetailSafeClickListener, which receives this binder and the
    // activity.
    view = finder.findRequiredView(source, R.id.btn_detail_safe, "method 'detailsafe'");
    view.setOnClickListener(
      new DetailSafeClickListener(this, target)
    );
    // The finish button's listener likewise gets the binder and the activity; the quoted text
    // names finishOrder as its method.
    view = finder.findRequiredView(source, R.id.btn_detail_finish, "method 'finishOrder'");
    view.setOnClickListener(
      new DetailFinishOrderListener(this, target)
    );
  }

  /**
   * Only the fields are cleared. The click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    // Reached through ButterKnife.unbind in BaseActivity.onDestroy; after it the activity's view
    // fields hold null.
    target.carNumberTView = null;
    target.placeTView = null;
    target.userNameTView = null;
    target.userPhoneTView = null;
    target.carBrandTView = null;
    target.distanceTView = null;
    target.createTimeTView = null;
    target.statusTView = null;
    target.mileageTView = null;
  }
}
