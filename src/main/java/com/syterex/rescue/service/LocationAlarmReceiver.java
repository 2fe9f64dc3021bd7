package com.syterex.rescue.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives LocationService's repeating alarm ("com.syterex.rescue.broadcast.action.LOCATION") and
 * starts the next location round.
 */
public class LocationAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LocationService.start(context);
    }
}
