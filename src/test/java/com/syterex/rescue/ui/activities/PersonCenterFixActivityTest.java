/*
 * Drives the profile edit screen with a signed-in user, opening it fresh before each test and
 * running it against the inherited test server. The tests cover the shop chooser dialog, the face
 * photo flow, the field checks and the save button. The shop chooser is a MessageDialogFragment
 * found under the tag dialogFragment, and its content view is a ListView. openShopChooser waits
 * until that fragment is attached before it returns the list. A save is checked in three places at
 * once: the server's user record, UserStore and the userconfing preferences.
 */
package com.syterex.rescue.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syterex.rescue.AppTestCase;
import com.syterex.rescue.MediaStoreProvider;
import com.syterex.rescue.R;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.ui.fragment.dialog.MessageDialogFragment;

import java.io.FileOutputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PersonCenterFixActivityTest extends AppTestCase {

    private PersonCenterFixActivity edit;

    @Before
    public void openEdit() throws Exception {
        // Signing in before the screen opens gives it a user, so the first test can read the name
        // field with no wait, and the save goes to user 116280 on the server.
        signIn();
        edit = open(PersonCenterFixActivity.class, null).get();
    }

    private ListView openShopChooser() throws Exception {
        edit.findViewById(R.id.tv_fours_car_edt).performClick();
        // The click only adds the dialog later, and the chooser can depend on the shop list from
        // the server, so the test waits until the fragment appears under its tag instead of idling
        // once.
        idleUntil(() -> edit.getSupportFragmentManager().findFragmentByTag("dialogFragment") != null);
        return (ListView) ((MessageDialogFragment) edit.getSupportFragmentManager().findFragmentByTag("dialogFragment")).getContentView();
    }

    @Test
    public void editedProfileWithNewFaceIsSaved() throws Exception {
        assertEquals("王建国", ((EditText) edit.findViewById(R.id.et_user_name)).getText().toString());
        // Position 2 is the third row; the positive button then commits it, and the screen's shop
        // field takes that row's shop name.
        openShopChooser().performItemClick(null, 2, 2);
        edit.getSupportFragmentManager().findFragmentByTag("dialogFragment").getView().findViewById(R.id.positive_id).performClick();
        assertEquals("重庆南岸大众4S店", ((TextView) edit.findViewById(R.id.tv_fours_car_edt)).getText().toString());

        edit.findViewById(R.id.iv_myphoto).performClick();
        // Idling runs the fragment transaction for chooseFaceIconDialog, so the lookup by tag
        // below can find it.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("chooseFaceIconDialog")).getDialog()
                .findViewById(R.id.choose_picture_btn).performClick();
        Intent gallery = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Answering the pick with the first MediaStoreProvider item makes the screen start a crop
        // on that same URI, which is checked next.
        shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(MediaStoreProvider.item(1)));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(MediaStoreProvider.item(1), crop.getData());
        // The crop is faked by writing a 250-pixel-wide JPEG to the EXTRA_OUTPUT file the screen
        // asked for; the last assertion expects that width back from the uploaded face.
        MediaStoreProvider.jpeg(new FileOutputStream(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 250);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();

        edit.findViewById(R.id.bt_msg_ok).performClick();
        // The save ends in finish(), so isFinishing marks the point where the server call has come
        // back.
        idleUntil(() -> edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonObject stored = server.user(116280);
        assertEquals("重庆南岸大众4S店", stored.get("shopName").getAsString());
        String face = stored.get("photoPath").getAsString();
        assertEquals(face, UserStore.getUser().getPhotoPath());
        assertEquals(face, app.getSharedPreferences("userconfing", 0).getString("photoPath", null));
        // Opening photoPath as a URL shows the server holds a reachable image, and a width of 250
        // shows the cropped file was uploaded, not the gallery original.
        assertEquals(250, BitmapFactory.decodeStream(new URL(face).openStream()).getWidth());
    }

    @Test
    public void shopChooserPreselectsUsersShop() throws Exception {
        UserStore.getUser().setShopName("重庆南岸大众4S店");
        // Setting the stored user's shop name before the chooser opens makes the list check row 2,
        // the same shop the first test picks.
        assertEquals(2, openShopChooser().getCheckedItemPosition());
    }

    @Test
    public void failedShopListIsAskedForAgain() throws Exception {
        // After a failed shop list reply, opening the chooser has to fetch again; four rows means
        // the second request went through.
        receiveFailedShopList();
        assertEquals(4, openShopChooser().getCount());
    }

    @Test
    public void fieldChecksStopTheUpdate() throws Exception {
        EditText name = (EditText) edit.findViewById(R.id.et_user_name);
        EditText plate = (EditText) edit.findViewById(R.id.et_carnum);
        name.setText("");
        // Each tap fails on one field: an empty name gives the first toast, then the plate, then
        // the shop field reset to its from_four_s placeholder text.
        assertEquals("请输入名字", tapOk());
        name.setText("张三");
        plate.setText("");
        assertEquals("请输入救援车牌号", tapOk());
        plate.setText("渝A00001");
        ((TextView) edit.findViewById(R.id.tv_fours_car_edt)).setText(R.string.from_four_s);
        assertEquals("请选择4S店", tapOk());
    }

    @Test
    public void refusedKeyOpensLogin() throws Exception {
        // signInElsewhere leaves this screen with a session the server refuses, so the save leads
        // to LoginActivity while the edit screen stays open.
        signInElsewhere();
        edit.findViewById(R.id.bt_msg_ok).performClick();
        idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void unreachableServerToasts() throws Exception {
        // With the server stopped, the save fails at the connection, and the screen shows its
        // network toast instead of finishing.
        server.stop();
        edit.findViewById(R.id.bt_msg_ok).performClick();
        idleUntil(() -> "网络链接失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
    }

    /**
     * One idle is enough because these field checks answer without the server; the result is
     * whatever toast was shown last.
     */
    private String tapOk() {
        edit.findViewById(R.id.bt_msg_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
