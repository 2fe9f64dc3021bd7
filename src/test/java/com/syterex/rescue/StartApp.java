/*
 * Runs the app from its launcher activity in Robolectric. It starts the local RescueServer and
 * grants the manifest's permissions. In a loop, it opens each activity, advances the main looper,
 * and follows the next activity that was started. When no further activity is started, it draws
 * the last screen to a PNG file.
 */
package com.syterex.rescue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import ddrescue.RescueServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric plays the phone. Starts the server stand-in, grants the manifest's
 * permissions as an install at target 22 does, starts the launcher activity, lets its timers run,
 * follows the activities it opens and writes a picture of the screen reached to
 * target/start-screen.png. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is stopped in finally, so a failing step doesn't leave its port open for the
        // next run.
        RescueServer server = RescueServer.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            PackageManager pm = app.getPackageManager();
            shadowOf(app).grantPermissions(pm.getPackageInfo(app.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions);
            Intent intent = pm.getLaunchIntentForPackage(app.getPackageName());
            Activity activity = null;
            while (intent != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                // setup() takes the activity through create, start and resume, as on launch.
                activity = Robolectric.buildActivity(screen, intent).setup().get();
                System.out.println(screen.getSimpleName() + ": " + activity.getTitle());
                // Moving the looper clock ahead 5 seconds runs delayed posts, such as a 2000 ms
                // splash timer, before the test checks for a started activity.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                // A null here ends the loop, and activity keeps the last screen that was reached.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            View screen = activity.getWindow().getDecorView();
            // With the w360dp-h640dp xhdpi qualifiers (a density factor of 2), the decor view
            // measures about 720 by 1280 pixels, and the bitmap takes that size.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            // Drawing onto a real bitmap needs the NATIVE graphics mode set on the class.
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
