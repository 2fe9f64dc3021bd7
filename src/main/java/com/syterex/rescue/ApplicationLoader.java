/*
 * Initializes the push and map SDKs when the process starts, and exposes the application and a
 * main-thread Handler through static fields for code that has no Context. The handler is built
 * only after app is assigned, because it reads the looper from app. initData loads the stored user
 * and track, and onCreate does not call it.
 */
package com.syterex.rescue;

import android.app.Application;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.syterex.rescue.data.RecordTrackStore;
import com.syterex.rescue.data.UserStore;

public class ApplicationLoader extends Application {

    public static Application app;
    private static boolean debugMode;
    public static volatile Handler mainHandler;

    public static ApplicationLoader getInstance() {
        return (ApplicationLoader) app;
    }

    public static void setDebugMode(boolean isDebugMode) {
        debugMode = isDebugMode;
    }

    public static void initData() {
        UserStore.loadUser();
        RecordTrackStore.loadTrack();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        app = this;
        mainHandler = new Handler(app.getMainLooper());
        SDKInitializer.initialize(this);
    }

}
