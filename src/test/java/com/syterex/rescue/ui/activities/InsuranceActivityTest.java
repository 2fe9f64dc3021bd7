/*
 * Tests InsuranceActivity, the accident report form for ORDER_NO, by driving its two photo rows
 * and text fields. Before each test the driver signs in, MediaStoreProvider is installed under the
 * media store authority, and the screen is opened with the order number as an extra. tapAdd taps a
 * row's add tile and returns the picture dialog. camera and gallery answer that dialog with a JPEG
 * of a chosen width, and the server's stored report is then checked field by field. Other tests
 * cover the five-photo cap, the duplicate check, an unreadable pick, and the save-or-discard
 * question on back.
 */
package com.syterex.rescue.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.syterex.rescue.AppTestCase;
import com.syterex.rescue.MediaStoreProvider;
import com.syterex.rescue.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class InsuranceActivityTest extends AppTestCase {

    /**
     * The server report is looked up by this number, the same one sent as the screen's extra.
     */
    private static final String ORDER_NO = "202612160930000001";

    private ActivityController<InsuranceActivity> controller;
    private InsuranceActivity report;

    @Before
    public void openReport() throws Exception {
        signIn();
        // Media store URIs then resolve to files the test writes, for both the camera output and
        // gallery items.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        visit();
    }

    private void visit() {
        controller = open(InsuranceActivity.class, new Intent(app, InsuranceActivity.class).putExtra("order_no_extra_name", ORDER_NO));
        report = controller.get();
    }

    private DialogFragment back() {
        report.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when back finished the screen without asking.
        return (DialogFragment) report.getSupportFragmentManager().findFragmentByTag("insuranceDialog");
    }

    private void jpeg(Uri picture, int width) throws Exception {
        // The width in pixels is later decoded back out, to tell which picture reached which
        // server slot.
        MediaStoreProvider.jpeg(app.getContentResolver().openOutputStream(picture), width);
    }

    /** Taps the add tile of a photo row; returns the picture dialog it opened, or null. */
    private DialogFragment tapAdd(int row) {
        RecyclerView list = (RecyclerView) report.findViewById(row);
        // The add tile is the last item, so an empty row counts 1 and a row with one photo counts
        // 2.
        int last = list.getAdapter().getItemCount() - 1;
        // Scrolling first makes sure the last position is laid out;
        // findViewHolderForAdapterPosition returns null for positions that are not.
        list.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) report.getSupportFragmentManager().findFragmentByTag(
                row == R.id.single_recycler_view ? "chooseSinglePicDialog" : "chooseScenePicDialog");
    }

    private void camera(DialogFragment dialog, int width) throws Exception {
        dialog.getDialog().findViewById(R.id.take_picture_btn).performClick();
        Intent shot = shadowOf(report).getNextStartedActivityForResult().intent;
        // The JPEG is written to the EXTRA_OUTPUT URI of the capture intent before the result is
        // delivered, as a camera app would do.
        jpeg((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT), width);
        shadowOf(report).receiveResult(shot, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void gallery(DialogFragment dialog, int item, int width) throws Exception {
        // The item is written before the pick, so the screen can read it when the result arrives.
        jpeg(MediaStoreProvider.item(item), width);
        dialog.getDialog().findViewById(R.id.choose_picture_btn).performClick();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(MediaStoreProvider.item(item)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void answer(DialogFragment question, int button) {
        ((AlertDialog) question.getDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Either answer is expected to close the screen.
        assertTrue(report.isFinishing());
    }

    private void type(int field, String text) {
        ((EditText) report.findViewById(field)).setText(text);
    }

    private String text(int field) {
        return ((EditText) report.findViewById(field)).getText().toString();
    }

    private static int width(JsonObject stored, String photo) {
        // Stored photos are base64 JPEGs. Decoding the width maps input to slot, for example the
        // 64-pixel camera shot to photo1 and the 48-pixel gallery pick to photo6.
        byte[] jpeg = Base64.decode(stored.get(photo).getAsString(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth();
    }

    @Test
    public void reportWithPhotosReachesServer() throws Exception {
        camera(tapAdd(R.id.single_recycler_view), 64);
        gallery(tapAdd(R.id.scene_recycler_view), 7, 48);
        // Photos are added asynchronously, so the test waits for both lists before submitting.
        idleUntil(() -> report.getSingleImages().size() == 1 && report.getSceneImages().size() == 1);
        type(R.id.et_carnum, "渝B3K721");
        type(R.id.et_Insurancepolicyno, "PDAA2026500000001234");
        type(R.id.et_insurer, "中国人保");
        type(R.id.et_accident_site, "重庆市渝中区解放碑");
        report.findViewById(R.id.commit_fours).performClick();
        idleUntil(() -> server.insuranceReport(ORDER_NO) != null);
        JsonObject stored = server.insuranceReport(ORDER_NO);
        assertEquals("渝B3K721", stored.get("carNumber").getAsString());
        assertEquals("PDAA2026500000001234", stored.get("insuranceNumber").getAsString());
        assertEquals("中国人保", stored.get("insurance").getAsString());
        assertEquals("重庆市渝中区解放碑", stored.get("accdentPlaceName").getAsString());
        assertEquals(64, width(stored, "photo1"));
        assertEquals(48, width(stored, "photo6"));
        idleUntil(() -> "已成功提交到4S店 ! ".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fivePhotosEachAndNoDuplicate() throws Exception {
        for (int i = 1; i <= 5; i++) {
            gallery(tapAdd(R.id.single_recycler_view), i, 30);
            // Scene pictures use items 11 to 15, so all ten pictures are distinct and none trips
            // the duplicate check.
            gallery(tapAdd(R.id.scene_recycler_view), 10 + i, 30);
        }
        idleUntil(() -> report.getSingleImages().size() == 5 && report.getSceneImages().size() == 5);
        assertNull(tapAdd(R.id.single_recycler_view));
        assertEquals("最多只能上传五张照片", ShadowToast.getTextOfLatestToast());
        // The reset keeps the second check from passing on the first row's toast.
        ShadowToast.reset();
        assertNull(tapAdd(R.id.scene_recycler_view));
        assertEquals("最多只能上传五张照片", ShadowToast.getTextOfLatestToast());

        visit();
        gallery(tapAdd(R.id.scene_recycler_view), 1, 30);
        // Item 1 is picked twice. The second pick is rejected, so the row holds one photo plus the
        // add tile, giving 2.
        gallery(tapAdd(R.id.scene_recycler_view), 1, 30);
        assertEquals("该图片已添加，请选择其他图片", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ((RecyclerView) report.findViewById(R.id.scene_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void pickFromAProviderThatIsGoneAddsNothing() throws Exception {
        tapAdd(R.id.scene_recycler_view).getDialog().findViewById(R.id.choose_picture_btn).performClick();
        Intent pick = shadowOf(report).getNextStartedActivityForResult().intent;
        // This URI points to a provider that is not registered, so nothing can be read and the row
        // keeps only its add tile.
        shadowOf(report).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.photos/1")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((RecyclerView) report.findViewById(R.id.scene_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void backWithUnsavedDataAsksToSaveOrDiscard() throws Exception {
        camera(tapAdd(R.id.single_recycler_view), 64);
        type(R.id.et_carnum, "渝B3K721");
        // Saving on back keeps a draft, which the next visit restores: car number and photo.
        answer(back(), DialogInterface.BUTTON_POSITIVE);

        visit();
        assertEquals("渝B3K721", text(R.id.et_carnum));
        idleUntil(() -> report.getSingleImages().size() == 1);
        // Discarding clears the draft. The next visit starts empty, and back with nothing entered
        // finishes without asking.
        answer(back(), DialogInterface.BUTTON_NEGATIVE);

        visit();
        assertEquals("", text(R.id.et_carnum));
        assertNull(back());
        assertTrue(report.isFinishing());
    }

    @Test
    public void recreatedScreenDropsTheSaveQuestion() throws Exception {
        type(R.id.et_carnum, "渝B3K721");
        back();
        // After recreation the pending question is not restored, but the typed text survives.
        report = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(report.getSupportFragmentManager().findFragmentByTag("insuranceDialog"));
        assertEquals("渝B3K721", text(R.id.et_carnum));
    }
}
