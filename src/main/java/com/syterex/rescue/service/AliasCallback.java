/*
 * Handles the JPush result of setting the user alias. On code 0 it sets the setaliasandtags flag
 * in the jpushconfig preferences, which LocationService.onCreate reads to skip setting the alias
 * again. On code 6002, which the log treats as a timeout, it asks the service's RetryHandler to
 * resend the alias after 60 seconds, but only when the network is up. Any other code is only
 * logged.
 */
package com.syterex.rescue.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.syterex.rescue.utils.CommonUtils;

import java.util.Set;

class AliasCallback implements TagAliasCallback {

    final LocationService service;
    private String logTag;

    AliasCallback(LocationService service) {
        this.service = service;
        this.logTag = "JPush";
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                String logs = "Set tag and alias success";
                Log.i(logTag, logs);
                SharedPreferences preferences = service.getSharedPreferences("jpushconfig", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("setaliasandtags", true);
                editor.commit();
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i(logTag, logs);
                if (CommonUtils.isNetworkAvailable()) {
                    // The alias is the message object so RetryHandler can pass it back to JPush;
                    // the delay is in milliseconds.
                    service.retryHandler.sendMessageDelayed(service.retryHandler.obtainMessage(LocationService.MSG_SET_ALIAS, alias), 60 * 1000);
                } else {
                    Log.i(logTag, "No network");
                }
                break;
            default:
                logs = "Failed with errorCode = " + code;
                Log.e(logTag, logs);
        }
    }
}
