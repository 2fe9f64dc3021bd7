// Plain stand-in for the Baidu map SDK (com.baidu.mapapi.map): base of what can be put on a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
