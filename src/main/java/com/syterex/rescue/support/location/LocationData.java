/*
 * Keeps the last usable location fix as longitude, latitude, a longitude,latitude text and an
 * address. Both GPS and network fixes update the coordinates, but only network fixes update the
 * address. Every other result type either logs an error or leaves all values as they were, so the
 * getters go on returning the previous fix.
 */
package com.syterex.rescue.support.location;

import com.baidu.location.BDLocation;
import com.syterex.rescue.utils.RescueLog;

/**
 * 救援端定位
 */
public class LocationData {

    private double longitude;
    private double latitude;
    private String coordinate = "";
    private String address = "";

    public double getLongitude() {
        return longitude;
    }

    public void updateLocation(BDLocation location) {
        if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            // For example, longitude 116.4 and latitude 39.9 give 116.4,39.9, which is the form
            // LocationService uploads.
            coordinate = longitude + "," + latitude;
        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            coordinate = longitude + "," + latitude;
            // Joins the address string and the location description with a single space.
            address = location.getAddrStr() + " " + location.getLocationDescribe();
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            RescueLog.error("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            RescueLog.error("网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            RescueLog.error("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getAddress() {
        return address;
    }

}
