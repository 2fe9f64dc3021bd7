// Plain stand-in for the Baidu map SDK (com.baidu.mapapi.map): a plain view holding its BaiduMap; it renders no tiles.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class MapView extends View {

    private final BaiduMap map;

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        map = new BaiduMap(options.getMapStatus());
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing is drawn, so there is nothing to resume. */
    public void onResume() {
    }

    /** Nothing is drawn, so there is nothing to pause. */
    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }
}
