package com.syterex.rescue;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.syterex.rescue.data.RecordTrackStore;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.data.entity.FourSShopListEntity;
import com.syterex.rescue.event.RescueEntityHolder;
import com.syterex.rescue.ui.activities.LoginActivity;

import butterknife.internal.DebouncingOnClickListener;

import ddrescue.RescueServer;

import de.greenrobot.event.EventBus;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Test frame: the server stand-in on a free local port (the settings point the app at it), the
 * manifest's permissions granted as an install at target 22 does, a GPS fix, and a fresh event bus
 * and stores for every test, since Robolectric keeps static fields between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    public static final String DRIVER_PHONE = "13800116280";
    public static final String DRIVER_PASSWORD = "rescue116280";

    protected RescueServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = RescueServer.start();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        setLocation(29.56, 106.55);
        // Photos go to the phone's picture folder, not the working directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ButterKnife drops a tap until the main looper runs its re-enable post, which a test's
        // end may leave unrun.
        Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        taps.set(null, true);
        UserStore.setUser(null);
        RecordTrackStore.setTrack(null);
    }

    /** The GPS fix the location stand-in answers with. */
    protected void setLocation(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Runs the main looper until the condition holds: replies come from Volley's threads. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Builds, starts and resumes a screen as the system does. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Signs the test driver in through the login screen; returns the screen it opened. */
    protected Intent signIn() throws InterruptedException {
        ActivityController<LoginActivity> controller = open(LoginActivity.class, null);
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.edt_username)).setText(DRIVER_PHONE);
        ((EditText) login.findViewById(R.id.edt_passwrod)).setText(DRIVER_PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        idleUntil(() -> login.isFinishing());
        // The finished screen goes away as on a phone, so it no longer answers events.
        controller.pause().stop().destroy();
        return shadowOf(login).getNextStartedActivity();
    }

    /** The shop list answer a screen receives when the server fails to give the list. */
    protected static void receiveFailedShopList() {
        FourSShopListEntity failed = new FourSShopListEntity();
        failed.setSTATUS_CODE(0);
        failed.setRESULT_MSG("获取4S店列表失败");
        RescueEntityHolder holder = new RescueEntityHolder();
        holder.setEntity(failed);
        EventBus.getDefault().post(holder);
    }

    /** The test driver signs in on another phone: the server gives him a new session key. */
    protected void signInElsewhere() throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://" + System.getProperty("rescue.server")
                + "/service/DDRescue/driverSignIn").openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("{\"phone\":\"" + DRIVER_PHONE + "\",\"password\":\"" + DRIVER_PASSWORD + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        http.getInputStream().close();
    }
}
