/*
 * Builds a ProgressDialog that the back key cannot dismiss, and sets a message only when one is
 * given; the caller must show it and dismiss it.
 */
package com.syterex.rescue.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

public class DialogUtils {

    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        if (!TextUtils.isEmpty(message)) {
            progressDialog.setMessage(message);
        }
        return progressDialog;
    }

}
