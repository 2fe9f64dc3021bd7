package com.syterex.rescue.ui.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Lint's ValidFragment check is silenced because the listeners come through the constructor. The
 * no-argument one is only for the framework restoring the dialog.
 */
@SuppressLint("ValidFragment")
public class SaveChangesDialogFragment extends android.support.v4.app.DialogFragment {
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    final InsuranceActivity activity;

    /**
     * The form the framework uses when it restores the dialog after its screen is recreated. The
     * listeners are gone then, so the dialog closes at once.
     */
    public SaveChangesDialogFragment() {
        activity = null;
    }

    SaveChangesDialogFragment(InsuranceActivity insuranceActivity, DialogInterface.OnClickListener onClickListener1, DialogInterface.OnClickListener onClickListener2) {
        activity = insuranceActivity;
        positiveListener = onClickListener1;
        negativeListener = onClickListener2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (positiveListener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        // The caller owns the choices: the 保存 button gets the first listener, 不保存 the second.
        builder.setTitle("提示")
                .setMessage("是否保存更改")
                .setPositiveButton("保存", positiveListener)
                .setNegativeButton("不保存", negativeListener);
        return builder.create();
    }
}
