// Plain stand-in for the Baidu navigation SDK (com.baidu.mapapi.navi): hands the route to the Baidu Maps app.
package com.baidu.mapapi.navi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

public class BaiduMapNavigation {

    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    /** The stand-in has no web navigation: without the app it always throws. */
    public static void setSupportWebNavi(boolean support) {
    }

    /**
     * Starts driving directions in the Baidu Maps app; throws when that app is not installed.
     */
    public static void openBaiduMapNavi(NaviParaOption para, Context context)
            throws BaiduMapAppNotSupportNaviException {
        try {
            context.getPackageManager().getPackageInfo(BAIDU_MAP_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new BaiduMapAppNotSupportNaviException("Baidu Maps app not installed");
        }
        String uri = "baidumap://map/direction?origin=" + place(para.getStartPoint(), para.getStartName())
                + "&destination=" + place(para.getEndPoint(), para.getEndName()) + "&mode=driving";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(BAIDU_MAP_PACKAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static String place(LatLng point, String name) {
        return "latlng:" + point.latitude + "," + point.longitude + "|name:" + Uri.encode(name == null ? "" : name);
    }
}
