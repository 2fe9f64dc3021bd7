/*
 * Launches the splash screen with the app's launcher intent, lets three seconds of main looper
 * time pass, and reads which screen it started next. That is the intro when nothing is saved, and
 * the login when a USER_ID is stored in the userconfing preferences.
 */
package com.syterex.rescue.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.syterex.rescue.AppTestCase;

import java.time.Duration;

import org.junit.Test;

public class SplashActivityTest extends AppTestCase {

    private String screenAfterSplash() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = open(SplashActivity.class, launch).get();
        // idleFor moves the looper clock forward, so the splash's delayed step runs without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartOpensIntro() {
        assertEquals(IntroActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void savedUserOpensLogin() {
        app.getSharedPreferences("userconfing", Context.MODE_PRIVATE).edit().putInt("USER_ID", 116280).commit();
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }
}
