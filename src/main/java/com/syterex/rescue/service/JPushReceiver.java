package com.syterex.rescue.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syterex.rescue.event.BundleHolder;

import de.greenrobot.event.EventBus;

/**
 * Receives JPush's custom messages and hands their extras on the event bus, kept sticky until the
 * main rescue screen takes them.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().postSticky(new BundleHolder(intent.getExtras()));
    }
}
