/*
 * Binds the login screen. The username, password and forgot-password views are found by id and
 * cast into the target's fields. The login and register buttons get click listeners built from
 * this binder and the target. Unbind clears only the three fields, so the button listeners stay
 * attached.
 */
package com.syterex.rescue.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.syterex.rescue.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override /** Binds the views in the specified source object to the annotated fields. */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string passed with each lookup appears in the error raised when that id
        // is missing from the layout.
        view = finder.findRequiredView(source, R.id.edt_username, "field 'userNameEdit'");
        target.userNameEdit = finder.castView(view, R.id.edt_username, "field 'userNameEdit'");
        view = finder.findRequiredView(source, R.id.edt_passwrod, "field 'pwdEdit'");
        target.pwdEdit = finder.castView(view, R.id.edt_passwrod, "field 'pwdEdit'");
        view = finder.findRequiredView(source, R.id.tv_login_forget_password, "field 'forgetPwdTV'");
        target.forgetPwdTV = finder.castView(view, R.id.tv_login_forget_password, "field 'forgetPwdTV'");
        // For the two buttons, the description names the target's method instead of a field. Each
        // listener holds both this binder and the target.
        view = finder.findRequiredView(source, R.id.login_btn, "method 'login'");
        view.setOnClickListener(new LoginClickListener(this, target));
        view = finder.findRequiredView(source, R.id.regist_btn, "method 'regist'");
        view.setOnClickListener(new RegisterClickListener(this, target));
    }

    @Override /** Unbinds views that were bound in {@link #bind}. */
    public void unbind(T target) {
        target.userNameEdit = null;
        target.pwdEdit = null;
        target.forgetPwdTV = null;
    }
}
