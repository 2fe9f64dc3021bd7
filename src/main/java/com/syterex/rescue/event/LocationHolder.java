/*
 * Pairs a Baidu location fix with an integer result code, both fixed at construction, so they
 * travel as one event object.
 */
package com.syterex.rescue.event;

import com.baidu.location.BDLocation;

public class LocationHolder {

    private BDLocation location;
    private int resultCode;

    public LocationHolder(BDLocation location, int resultCode) {
        this.location = location;
        this.resultCode = resultCode;
    }

    public BDLocation getLocation() {
        return location;
    }

    public int getResultCode() {
        return resultCode;
    }

}
