/*
 * Binds the profile-edit activity's views. For each required view it looks the view up by id in
 * the source, casts it and assigns it to the matching field of the target. It also attaches click
 * listeners, built from this binder and the target, to the 4S-shop text, the avatar view and the
 * confirm button. bind must run before the activity reads those fields, and unbind clears them
 * again.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.syterex.rescue.R;

public class PersonCenterFixActivity$$ViewBinder<T extends PersonCenterFixActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.telphoneNumTView = finder.castView(finder.findRequiredView(source, R.id.et_telphone_num, "field 'telphoneNumTView'"), R.id.et_telphone_num, "field 'telphoneNumTView'");
        target.nameTView = finder.castView(finder.findRequiredView(source, R.id.et_user_name, "field 'nameTView'"), R.id.et_user_name, "field 'nameTView'");
        View view;
        // The same looked-up view is both cast into the field and given a click listener, so it is
        // found only once. The description string names both the field and the method so that a
        // failed lookup reports both uses.
        view = finder.findRequiredView(source, R.id.tv_fours_car_edt, "field 'fourSShopTView' and method 'selectFourS'");
        target.fourSShopTView = finder.castView(view, R.id.tv_fours_car_edt, "field 'fourSShopTView'");
        view.setOnClickListener(new SelectFourSClickListener(this, target));
        target.pwdEText = finder.castView(finder.findRequiredView(source, R.id.et_pwd_fix, "field 'pwdEText'"), R.id.et_pwd_fix, "field 'pwdEText'");
        target.carNumEText = finder.castView(finder.findRequiredView(source, R.id.et_carnum, "field 'carNumEText'"), R.id.et_carnum, "field 'carNumEText'");
        view = finder.findRequiredView(source, R.id.iv_myphoto, "field 'faceIconImgBt' and method 'faceIconClick'");
        target.faceIconImgBt = finder.castView(view, R.id.iv_myphoto, "field 'faceIconImgBt'");
        view.setOnClickListener(new FaceIconClickListener(this, target));
        ((View) finder.findRequiredView(source, R.id.bt_msg_ok, "method 'updatePersonInfo'")).setOnClickListener(new UpdatePersonInfoClickListener(this, target));
    }

    /**
     * Only the six fields are cleared here. The listeners set in bind stay attached to their
     * views.
     */
    @Override public void unbind(T target) {
        target.telphoneNumTView = null;
        target.nameTView = null;
        target.fourSShopTView = null;
        target.pwdEText = null;
        target.carNumEText = null;
        target.faceIconImgBt = null;
    }
}
