// Plain stand-in for the Baidu map SDK (com.baidu.mapapi): start-up of the map SDK.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context context) {
        SDKInitializer.context = context;
    }
}
