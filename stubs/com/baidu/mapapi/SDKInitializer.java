// Plain stand-in for the Baidu map SDK (com.baidu.mapapi): start-up of the map SDK.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /** The stand-in's map needs no start-up. */
    public static void initialize(Context context) {
    }
}
