package com.syterex.rescue.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Lint's ValidFragment check is silenced because the listeners come through the constructor and
 * there is no no-argument one.
 */
@SuppressLint("ValidFragment")
class SaveChangesDialogFragment extends android.support.v4.app.r {
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    final InsuranceActivity activity;

    SaveChangesDialogFragment(InsuranceActivity insuranceActivity, DialogInterface.OnClickListener onClickListener1, DialogInterface.OnClickListener onClickListener2) {
        activity = insuranceActivity;
        positiveListener = onClickListener1;
        negativeListener = onClickListener2;
    }

    @Override
    public Dialog a(Bundle bundle) {
        android.support.v7.app.p builder = new android.support.v7.app.p(getActivity());
        // The caller owns the choices: the 保存 button gets the first listener, 不保存 the second.
        builder.a("提示")
                .b("是否保存更改")
                .a("保存", positiveListener)
                .b("不保存", negativeListener);
        return builder.b();
    }
}
