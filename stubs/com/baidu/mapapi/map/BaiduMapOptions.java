// Plain stand-in for the Baidu map SDK (com.baidu.mapapi.map): how a new MapView starts.
package com.baidu.mapapi.map;

public class BaiduMapOptions {

    private MapStatus mapStatus;

    public BaiduMapOptions mapStatus(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
        return this;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }
}
