/*
 * Tests LoginActivity's sign-in form against the test server. tapLogin opens the screen once,
 * fills in phone and password, and taps login. Server errors show up as toasts, which
 * idleUntilToast waits for. The tests cover a successful sign-in that stores the user, server
 * errors that keep the screen open with no user stored, a local short-password check, saved
 * credentials prefilled on the next start, and the forgot-password link.
 */
package com.syterex.rescue.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.syterex.rescue.AppTestCase;
import com.syterex.rescue.ApplicationLoader;
import com.syterex.rescue.R;
import com.syterex.rescue.data.UserStore;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity login;

    private void tapLogin(String phone, String password) {
        if (login == null) {
            // Later calls retype into the same screen, so both error toasts come from one
            // instance.
            login = open(LoginActivity.class, null).get();
        }
        ((EditText) login.findViewById(R.id.edt_username)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_passwrod)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
    }

    private void idleUntilToast(String text) throws InterruptedException {
        // The reply arrives asynchronously, so the test polls until the latest toast matches.
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signInSavesUserAndOpensRescueScreen() throws Exception {
        // The intent signIn returns is expected to target RescueActivity.
        assertEquals(RescueActivity.class.getName(), signIn().getComponent().getClassName());
        assertEquals(116280, UserStore.getUser().getUSER_ID());
    }

    @Test
    public void unknownPhoneAndWrongPasswordToast() throws Exception {
        tapLogin("13800000000", DRIVER_PASSWORD);
        idleUntilToast("用户名/手机号 不存在");
        tapLogin(DRIVER_PHONE, "rescue000000");
        idleUntilToast("密码错误");
        assertFalse(login.isFinishing());
        assertNull(UserStore.getUser());
    }

    @Test
    public void shortPasswordToastsAndSendsNothing() {
        tapLogin(DRIVER_PHONE, "rescu");
        // A five-character password is rejected locally. The toast is there at once, with no
        // idling needed.
        assertEquals("密码至少六位数", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // no progress dialog: no location fix and no sign-in were asked for
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void savedPhoneAndPasswordArePrefilledOnNextStart() throws Exception {
        signIn();
        // Clearing the user and rerunning initData stands in for a fresh start, so the prefill has
        // to come from saved values.
        UserStore.setUser(null);
        ApplicationLoader.initData();
        LoginActivity next = open(LoginActivity.class, null).get();
        assertEquals(DRIVER_PHONE, ((EditText) next.findViewById(R.id.edt_username)).getText().toString());
        assertEquals(DRIVER_PASSWORD, ((EditText) next.findViewById(R.id.edt_passwrod)).getText().toString());
    }

    @Test
    public void forgotPasswordLinkToasts() {
        login = open(LoginActivity.class, null).get();
        TextView link = (TextView) login.findViewById(R.id.tv_login_forget_password);
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        Spanned text = (Spanned) link.getText();
        // The link text is expected to hold exactly one clickable span, whose onClick is called
        // directly.
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(link);
        assertEquals("连接地址", ShadowToast.getTextOfLatestToast());
    }
}
