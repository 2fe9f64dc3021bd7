// Plain stand-in for the Baidu navigation SDK (com.baidu.mapapi.navi): the Baidu Maps app cannot navigate.
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
