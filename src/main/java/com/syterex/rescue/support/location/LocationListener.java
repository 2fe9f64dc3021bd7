package com.syterex.rescue.support.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.syterex.rescue.event.LocationHolder;

import de.greenrobot.event.EventBus;

/**
 * Hands each fix on the event bus tagged with the helper's latest request type, then stops the
 * client, so every request gives one fix.
 */
class LocationListener implements BDLocationListener {

    final LocationHelper helper;

    LocationListener(LocationHelper locationHelper) {
        helper = locationHelper;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        helper.logResult(location.getLocType());
        EventBus.getDefault().post(new LocationHolder(location, helper.getLocateType()));
        helper.client.stop();
    }
}
