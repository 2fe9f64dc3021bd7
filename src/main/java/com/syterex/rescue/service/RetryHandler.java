/*
 * Re-sends a JPush registration when a callback schedules a retry. MSG_SET_ALIAS carries the alias
 * string and reports back to the alias callback, and MSG_SET_TAGS carries the tag set and reports
 * back to the tags callback. Because the same callbacks run again, another timeout schedules
 * another retry. Any other message is logged and ignored.
 */
package com.syterex.rescue.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

class RetryHandler extends Handler {

    final LocationService service;

    RetryHandler(LocationService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Context context = service.getApplicationContext();
        switch (msg.what) {
            case LocationService.MSG_SET_ALIAS:
                Log.d(LocationService.TAG, "Set alias in handler.");
                JPushInterface.setAliasAndTags(context, (String) msg.obj, null, service.aliasCallback);
                break;
            case LocationService.MSG_SET_TAGS:
                Log.d(LocationService.TAG, "Set tags in handler.");
                JPushInterface.setAliasAndTags(context, null, (Set<String>) msg.obj, service.tagsCallback);
                break;
            default:
                Log.i(LocationService.TAG, "Unhandled msg - " + msg.what);
        }
    }

}
