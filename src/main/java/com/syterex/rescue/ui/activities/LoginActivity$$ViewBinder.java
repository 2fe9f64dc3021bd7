package com.syterex.rescue.ui.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syterex.rescue.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override /** Binds the views in the specified source object to the annotated fields. */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.edt_username, "field 'userNameEdit'");
        target.userNameEdit = (EditText) finder.castView(view, R.id.edt_username, "field 'userNameEdit'");
        view = (View) finder.findRequiredView(source, R.id.edt_passwrod, "field 'pwdEdit'");
        target.pwdEdit = (EditText) finder.castView(view, R.id.edt_passwrod, "field 'pwdEdit'");
        view = (View) finder.findRequiredView(source, R.id.tv_login_forget_password, "field 'forgetPwdTV'");
        target.forgetPwdTV = (TextView) finder.castView(view, R.id.tv_login_forget_password, "field 'forgetPwdTV'");
        view = (View) finder.findRequiredView(source, R.id.login_btn, "method 'login'");
        view.setOnClickListener(new LoginClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.regist_btn, "method 'regist'");
        view.setOnClickListener(new RegisterClickListener(this, target));
    }

    @Override /** Unbinds views that were bound in {@link #bind}. */
    public void unbind(T target) {
        target.userNameEdit = null;
        target.pwdEdit = null;
        target.forgetPwdTV = null;
    }
}
