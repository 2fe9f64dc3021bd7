package com.syterex.rescue.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syterex.rescue.ApplicationLoader;
import com.syterex.rescue.R;
import com.syterex.rescue.data.UserStore;

/**
 * 启动界面: shows the logo, loads the saved data, and after a short wait opens Intro when no user
 * was ever saved, else Login.
 */
public class SplashActivity extends BaseActivity {

    private static final long SPLASH_MILLIS = 2000;

    final Handler splashHandler = new SplashHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ApplicationLoader.initData();
        splashHandler.postDelayed(new SplashTimerRunnable(this), SPLASH_MILLIS);
    }

    /**
     * Message 1 is the end of the splash timer.
     */
    static class SplashHandler extends Handler {
        final SplashActivity activity;

        SplashHandler(SplashActivity splashActivity) {
            super(Looper.getMainLooper());
            activity = splashActivity;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (UserStore.isLoggedOut()) {
                    new SplashIntroRunnable(activity).run();
                } else {
                    new SplashLoginRunnable(activity).run();
                }
            }
        }
    }
}
