/*
 * Drives the registration screen: asking for an SMS code and watching its countdown, filling the
 * form, picking a shop from the chooser dialog, and submitting against the test server. Results
 * are checked in UserStore and in the next started activity. Each test opens a fresh screen
 * through an ActivityController that is kept so the screen can be recreated, and the After step
 * stops the countdown through reflection. fillForm is the shared path into a submit: it types the
 * phone, code, password and plate, then picks row 2 through pickShop. pickShop opens the chooser,
 * clicks a row, confirms with the positive button and idles.
 */
package com.syterex.rescue.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syterex.rescue.AppTestCase;
import com.syterex.rescue.R;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.data.entity.UserEntity;
import com.syterex.rescue.ui.fragment.dialog.MessageDialogFragment;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends AppTestCase {

    /**
     * A phone number the test server has not registered yet, unlike DRIVER_PHONE, which
     * takenPhoneAndWrongCodeToast expects to be refused.
     */
    private static final String NEW_PHONE = "13900001111";

    /**
     * Kept beside screen so that a test can recreate the activity; screen must then be reassigned,
     * as recreatedScreenDropsTheOpenShopChooser does.
     */
    private ActivityController<RegisterActivity> controller;
    private RegisterActivity screen;

    @Before
    public void openScreen() {
        controller = open(RegisterActivity.class, null);
        screen = controller.get();
    }

    /** The countdown is shared by all screens and runs on in real time: end it for the next test. */
    @After
    public void endCountdown() throws Exception {
        // verifyTimer is private, so it is read by reflection; stopping this screen's timer alone
        // would leave the static running flag set for the next test.
        Field timer = RegisterActivity.class.getDeclaredField("verifyTimer");
        timer.setAccessible(true);
        ((CountdownTimer) timer.get(screen)).stop();
        CountdownTimer.running = false;
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private MessageDialogFragment shopDialog() {
        return (MessageDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dialogFragment");
    }

    private ListView openShopChooser() throws InterruptedException {
        screen.findViewById(R.id.layout_select_four_s).performClick();
        // The chooser counts as open only once its view exists, because getContentView and the
        // positive button are both read from that view.
        idleUntil(() -> shopDialog() != null && shopDialog().getView() != null);
        return (ListView) shopDialog().getContentView();
    }

    private void pickShop(int row) throws InterruptedException {
        ListView list = openShopChooser();
        // The row's child view is passed so the click acts like a tap on a laid-out row, and row
        // serves as both position and id.
        list.performItemClick(list.getChildAt(row), row, row);
        shopDialog().getView().findViewById(R.id.positive_id).performClick();
        // Idling applies the confirmed shop to the screen before anything is submitted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fillForm(String phone, String code) throws InterruptedException {
        type(R.id.edt_register_phone, phone);
        type(R.id.edt_auth_code, code);
        type(R.id.edt_passwrod, "secret88");
        type(R.id.rescue_car_brand_edit, "渝A12345");
        pickShop(2);
    }

    private void idleUntilToast(String text) throws InterruptedException {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerSavesUserAndOpensRescueScreen() throws Exception {
        type(R.id.edt_register_phone, NEW_PHONE);
        screen.findViewById(R.id.btn_getregverifycode).performClick();
        // The test reads the code the server actually sent for this phone, so the submit below
        // carries a valid code.
        idleUntil(() -> server.lastVerifyCode(NEW_PHONE) != null);
        fillForm(NEW_PHONE, server.lastVerifyCode(NEW_PHONE));
        screen.findViewById(R.id.regist_btn).performClick();
        // A successful registration starts RescueActivity, so waiting for a started activity
        // covers the whole request round trip.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RescueActivity.class.getName(), next.getComponent().getClassName());
        UserEntity user = UserStore.getUser();
        assertEquals(NEW_PHONE, user.getPhone());
        assertEquals("secret88", user.getPassword());
        assertEquals("103", user.getCompId());
        assertEquals("重庆南岸大众4S店", user.getShopName());
        // isLoggedOut being false shows that registering also leaves the user signed in.
        assertFalse(UserStore.isLoggedOut());
    }

    @Test
    public void verifyCodeIsSentAndButtonCountsDown() throws Exception {
        type(R.id.edt_register_phone, NEW_PHONE);
        Button verify = (Button) screen.findViewById(R.id.btn_getregverifycode);
        verify.performClick();
        idleUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()) && !verify.isEnabled());
        assertTrue(server.lastVerifyCode(NEW_PHONE) != null);
        // The button shows the seconds left followed by s; the pattern 5\\ds accepts 50s to 59s,
        // for example 58s.
        assertTrue(verify.getText().toString(), verify.getText().toString().matches("5\\ds"));

        // the countdown holds on a register screen opened anew: no second code is sent
        String code = server.lastVerifyCode(NEW_PHONE);
        // A second screen opened in the same app shows that the countdown is not kept per screen.
        RegisterActivity again = open(RegisterActivity.class, null).get();
        ((EditText) again.findViewById(R.id.edt_register_phone)).setText(NEW_PHONE);
        again.findViewById(R.id.btn_getregverifycode).performClick();
        // When nothing should happen there is no event to wait for, so the sleep gives any request
        // from the second click time to reach the server before the code is compared.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal toast carries the seconds left, checked with the same 5\d range.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("请5\\d秒后再试"));
        // An unchanged last code shows that no second code was issued.
        assertEquals(code, server.lastVerifyCode(NEW_PHONE));
    }

    @Test
    public void takenPhoneAndWrongCodeToast() throws Exception {
        // The taken phone is refused first; once a fresh phone is typed in, the same code 1234 is
        // then refused as invalid.
        fillForm(DRIVER_PHONE, "1234");
        screen.findViewById(R.id.regist_btn).performClick();
        idleUntilToast("手机号码已被注册");
        type(R.id.edt_register_phone, NEW_PHONE);
        screen.findViewById(R.id.regist_btn).performClick();
        idleUntilToast("验证码无效");
        // Neither refusal stores a user.
        assertNull(UserStore.getUser());
    }

    @Test
    public void shopListIsFetchedOnceAndKeepsTheChoice() throws Exception {
        pickShop(1);
        assertEquals("重庆江北丰田4S店", ((TextView) screen.findViewById(R.id.tv_select_shop)).getText().toString());
        // Stopping the server before reopening shows that the list and the checked row come from
        // the first fetch, not from a new request.
        server.stop();
        ListView list = openShopChooser();
        assertEquals(4, list.getCount());
        assertEquals(1, list.getCheckedItemPosition());
    }

    @Test
    public void failedShopListIsAskedForAgain() throws Exception {
        // A failed first reply is not kept: four rows on opening means the chooser asked the
        // server again.
        receiveFailedShopList();
        assertEquals(4, openShopChooser().getCount());
    }

    @Test
    public void recreatedScreenDropsTheOpenShopChooser() throws Exception {
        openShopChooser();
        // recreate returns a new activity instance, so screen is reassigned, and the chooser that
        // was open must not come back with it.
        screen = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shopDialog());
        // Reopening still lists all four shops, so the chooser still works after recreation.
        assertEquals(4, openShopChooser().getCount());
    }

    @Test
    public void agreementLinksOpenTheProtocolPage() throws Exception {
        TextView agreement = (TextView) screen.findViewById(R.id.checkbox_register_agreement);
        // The agreement text holds its links as ClickableSpans; the test expects two of them and
        // clicks the second.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(agreement);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Fetching the VIEW intent's URL checks that the protocol page is served as HTML with
        // status 200, not just that a link exists.
        HttpURLConnection http = (HttpURLConnection) new URL(page.getDataString()).openConnection();
        assertEquals(200, http.getResponseCode());
        assertTrue(http.getContentType().startsWith("text/html"));
    }
}
