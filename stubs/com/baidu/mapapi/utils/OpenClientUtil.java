// Plain stand-in for the Baidu map SDK (com.baidu.mapapi.utils): sends the user to the Baidu Maps download page.
package com.baidu.mapapi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OpenClientUtil {

    public static final String DOWNLOAD_URL = "http://map.baidu.com/zt/client/index/";

    public static void getLatestBaiduMapApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL)));
    }
}
