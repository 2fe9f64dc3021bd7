/*
 * Handles the JPush result of setting tags. Success is only logged and, unlike the alias callback,
 * nothing is stored. Code 6002, which the log treats as a timeout, schedules a MSG_SET_TAGS retry
 * through the service's RetryHandler after 60 seconds when the network is available. Other codes
 * are logged as errors.
 */
package com.syterex.rescue.service;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

import com.syterex.rescue.utils.CommonUtils;

import java.util.Set;

class TagsCallback implements TagAliasCallback {

    final LocationService service;

    TagsCallback(LocationService service) {
        this.service = service;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code) {
            case 0:
                Log.i(LocationService.TAG, "Set tag and alias success");
                break;
            case 6002:
                Log.i(LocationService.TAG, "Failed to set alias and tags due to timeout. Try again after 60s.");
                if (CommonUtils.isNetworkAvailable()) {
                    // The tags from the result become the message object that RetryHandler sends
                    // again.
                    service.retryHandler.sendMessageDelayed(service.retryHandler.obtainMessage(LocationService.MSG_SET_TAGS, tags), 1000 * 60);
                } else {
                    Log.i(LocationService.TAG, "No network");
                }
                break;
            default:
                String logs = "Failed with errorCode = " + code;
                Log.e(LocationService.TAG, logs);
        }

    }

}
