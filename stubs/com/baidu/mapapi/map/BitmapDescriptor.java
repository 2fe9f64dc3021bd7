// Plain stand-in for the Baidu map SDK (com.baidu.mapapi.map): a marker picture, held as its resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
