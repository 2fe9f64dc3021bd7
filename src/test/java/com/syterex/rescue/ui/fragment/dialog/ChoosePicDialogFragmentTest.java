/*
 * Tests the face photo chooser dialog opened from the profile edit screen. The dialog starts the
 * camera or the gallery, then a square crop, and hands the cropped image to the host's face view.
 * Setup signs in, registers MediaStoreProvider under the MediaStore authority, opens the host,
 * clears what the host started on creation, and opens the dialog by tapping the face view. Results
 * are fed back through the shadow activity: with receiveResult, or with callOnActivityResult and
 * the saved request code after recreation.
 */
package com.syterex.rescue.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.syterex.rescue.AppTestCase;
import com.syterex.rescue.MediaStoreProvider;
import com.syterex.rescue.R;
import com.syterex.rescue.ui.activities.PersonCenterFixActivity;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The face photo of the person info edit screen is chosen with cropping on. */
public class ChoosePicDialogFragmentTest extends AppTestCase {

    private ActivityController<PersonCenterFixActivity> controller;
    private PersonCenterFixActivity host;
    private ChoosePicDialogFragment dialog;

    @Before
    public void openDialog() throws Exception {
        signIn();
        // The provider is registered before the host opens so that item URIs and camera output
        // URIs can be opened through the content resolver.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        controller = open(PersonCenterFixActivity.class, null);
        host = controller.get();
        // Clearing leaves only the intents the dialog starts, so getNextStartedActivityForResult
        // returns the camera or gallery request.
        shadowOf(host).clearNextStartedActivities();
        host.findViewById(R.id.iv_myphoto).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (ChoosePicDialogFragment) host.getSupportFragmentManager().findFragmentByTag("chooseFaceIconDialog");
    }

    private Intent tap(int button) {
        dialog.getDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets the click's work finish before the started intent is read.
        return shadowOf(host).getNextStartedActivityForResult().intent;
    }

    @Test
    public void shotIsCroppedSquareBeforeTheHostGetsIt() throws Exception {
        Intent camera = tap(R.id.take_picture_btn);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is faked by writing a 600-pixel-wide JPEG into the output URI the dialog
        // supplied.
        MediaStoreProvider.jpeg(app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 600);
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK, null);

        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop reads the camera's file, and a width of 600 shows that the shot itself is what
        // gets cropped.
        assertEquals(600, BitmapFactory.decodeFile(crop.getData().getPath()).getWidth());
        assertEquals(1, crop.getIntExtra("aspectX", 0));
        assertEquals(1, crop.getIntExtra("aspectY", 0));
        // A 1:1 aspect with outputX 250 asks for a square face 250 pixels wide, and the fake crop
        // writes back that width.
        assertEquals(250, crop.getIntExtra("outputX", 0));
        MediaStoreProvider.jpeg(new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 250);
        shadowOf(host).receiveResult(crop, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        ImageView face = (ImageView) host.findViewById(R.id.iv_myphoto);
        // The face view holds the 250-pixel crop and the dialog is gone, so the host received the
        // result and the dialog was dismissed.
        assertEquals(250, ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("chooseFaceIconDialog"));
    }

    @Test
    public void shotTakenWhileTheHostIsRecreatedIsStillCropped() throws Exception {
        dialog.getDialog().findViewById(R.id.take_picture_btn).performClick();
        // The request code is kept because, after recreation, the result is delivered by that code
        // to the new instance.
        ShadowActivity.IntentForResult camera = shadowOf(host).getNextStartedActivityForResult();
        // The shot is written before recreation, as if the camera finished while the host was
        // being rebuilt.
        MediaStoreProvider.jpeg(app.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), 600);
        // recreate returns a new instance, so host is reassigned before the result is delivered to
        // it.
        host = controller.recreate().get();
        shadowOf(host).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);

        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The new instance still knows where the shot was saved, and it crops that file.
        assertEquals(600, BitmapFactory.decodeFile(crop.getData().getPath()).getWidth());
    }

    @Test
    public void cancelledPickOrCropReportsNothing() throws Exception {
        Drawable face = ((ImageView) host.findViewById(R.id.iv_myphoto)).getDrawable();
        Intent gallery = tap(R.id.choose_picture_btn);
        // A cancelled pick starts nothing further.
        shadowOf(host).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(host).getNextStartedActivityForResult());

        gallery = tap(R.id.choose_picture_btn);
        shadowOf(host).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(MediaStoreProvider.item(1)));
        Intent crop = shadowOf(host).getNextStartedActivityForResult().intent;
        // A cancelled crop leaves the dialog showing and the face drawable as the very same object
        // as before.
        shadowOf(host).receiveResult(crop, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.getDialog().isShowing());
        assertSame(face, ((ImageView) host.findViewById(R.id.iv_myphoto)).getDrawable());
    }
}
