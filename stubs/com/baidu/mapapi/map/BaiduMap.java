// Plain stand-in for the Baidu map SDK (com.baidu.mapapi.map): a map's status and the overlays put on it.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    private final MapStatus mapStatus;
    private final List<OverlayOptions> overlays = new ArrayList<>();

    BaiduMap(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }

    public OverlayOptions addOverlay(OverlayOptions options) {
        overlays.add(options);
        return options;
    }

    public List<OverlayOptions> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void clear() {
        overlays.clear();
    }
}
