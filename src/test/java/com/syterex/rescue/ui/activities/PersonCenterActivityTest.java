/*
 * Tests PersonCenterActivity, reached from the rescue screen's menu. It shows the driver's profile
 * and a record count of distance and hours from the server. The tests check the profile fields,
 * and the count with no finished order. Another test checks that a three-digit hour count shrinks
 * the text to 25sp, using a count posted directly on the event bus. They also check that sign-out
 * stores a flag and starts login in a cleared task, and that the edit screen's OK result makes the
 * centre reload.
 */
package com.syterex.rescue.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.syterex.rescue.OnDuty;
import com.syterex.rescue.R;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.data.entity.RecordCountEntity;
import com.syterex.rescue.event.RescueEntityHolder;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

public class PersonCenterActivityTest extends OnDuty {

    @Test
    public void showsDriverAndRecordCountFromServer() throws Exception {
        shadowOf(openRescue()).clickMenuItem(R.id.action_person_center);
        // Opens the intent the menu item started.
        PersonCenterActivity center = open(PersonCenterActivity.class, shadowOf(rescue.get()).getNextStartedActivity()).get();
        assertEquals("王建国", text(center, R.id.tv_user_name));
        assertEquals("13800116280", text(center, R.id.tv_telphone_num));
        assertEquals("渝A6T280", text(center, R.id.tv_carnum));
        assertEquals("重庆渝北奥迪4S店", text(center, R.id.tv_fours_car));
        // The size is read before the count arrives, so a one-digit count can be shown to keep the
        // same size.
        float size = ((TextView) center.findViewById(R.id.tv_help_time)).getTextSize();

        // no finished order yet: 0 km, and under an hour counts as one
        idleUntil(() -> !text(center, R.id.tv_car_times).isEmpty());
        assertEquals("0.00", text(center, R.id.tv_car_times));
        assertEquals("1", text(center, R.id.tv_help_time));
        assertEquals(size, ((TextView) center.findViewById(R.id.tv_help_time)).getTextSize(), 0);
    }

    // From 100 hours on the count takes three digits and the text drops to 25sp. A server order
    // can't last 100 hours in a test, so the count arrives as the event the app receives.
    @Test
    @Config(qualifiers = "xxhdpi")
    public void hundredHoursOnShowIn25sp() throws Exception {
        signIn();
        PersonCenterActivity center = open(PersonCenterActivity.class, null).get();
        // The server's own count must arrive first, or it could overwrite the posted one
        // afterwards.
        idleUntil(() -> !text(center, R.id.tv_car_times).isEmpty());

        // The hour value 6000 is expected to show as 100, which takes three digits.
        RecordCountEntity count = new RecordCountEntity("321.50", "6000");
        count.setSTATUS_CODE(1);
        RescueEntityHolder holder = new RescueEntityHolder();
        holder.setEntity(count);
        // The assertions follow with no idling, so the screen has to handle the event on the
        // posting thread.
        EventBus.getDefault().post(holder);
        assertEquals("321.50", text(center, R.id.tv_car_times));
        assertEquals("100", text(center, R.id.tv_help_time));
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, center.getResources().getDisplayMetrics()),
                ((TextView) center.findViewById(R.id.tv_help_time)).getTextSize(), 0.5);
    }

    @Test
    public void signOutSavesFlagAndOpensLogin() throws Exception {
        signIn();
        PersonCenterActivity center = open(PersonCenterActivity.class, null).get();
        shadowOf(center).clickMenuItem(R.id.action_sign_out);
        // Signing out sets isSignOut in the userconfing preferences.
        assertTrue(app.getSharedPreferences("userconfing", 0).getBoolean("isSignOut", false));
        Intent login = shadowOf(center).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK starts login in a new task and clears the existing
        // back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
    }

    @Test
    public void editReturnsOkAndReloads() throws Exception {
        signIn();
        PersonCenterActivity center = open(PersonCenterActivity.class, null).get();
        center.findViewById(R.id.iv_person_fix).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(PersonCenterFixActivity.class.getName(), edit.intent.getComponent().getClassName());

        PersonCenterFixActivity fix = open(PersonCenterFixActivity.class, edit.intent).get();
        ((EditText) fix.findViewById(R.id.et_user_name)).setText("王建华");
        fix.findViewById(R.id.bt_msg_ok).performClick();
        // The edit screen finishes once its save completes, so the test waits for that.
        idleUntil(fix::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(fix).getResultCode());

        // The edit screen's result code is fed back to the centre, which then shows the new name,
        // and the stored user carries it too.
        shadowOf(center).receiveResult(edit.intent, shadowOf(fix).getResultCode(), null);
        assertEquals("王建华", text(center, R.id.tv_user_name));
        assertEquals("王建华", UserStore.getUser().getNickName());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
