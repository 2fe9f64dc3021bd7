/*
 * Tests ApiServiceImpl against the test server by running each request through call, which waits
 * until the event bus hands the subscriber a reply holder. Before each test the subscriber is
 * registered with the default EventBus and the service comes from ApiServiceImpl.getInstance(app).
 * The tests check four things: a shop list reply arrives as its entity with status 0; a stopped
 * server still yields a holder, but with a null entity; track uploads come back tagged 100 and are
 * counted by the server; and scene photos are stored from photo6 on.
 */
package com.syterex.rescue.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.syterex.rescue.AppTestCase;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.data.entity.FourSShopListEntity;
import com.syterex.rescue.data.entity.RecordTrackEntity;
import com.syterex.rescue.data.entity.ReportEntity;
import com.syterex.rescue.data.entity.UserEntity;
import com.syterex.rescue.event.RescueEntityHolder;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

public class ApiServiceImplTest extends AppTestCase {

    /** Keeps the last holder the event bus hands on. */
    public static class Subscriber {
        /**
         * Volatile, so a holder written by whichever thread posts the event is seen by the polling
         * loop in call.
         */
        volatile RescueEntityHolder holder;

        public void onEvent(RescueEntityHolder holder) {
            this.holder = holder;
        }
    }

    private final Subscriber subscriber = new Subscriber();
    private ApiService api;

    @Before
    public void subscribe() {
        EventBus.getDefault().register(subscriber);
        api = ApiServiceImpl.getInstance(app);
    }

    private RescueEntityHolder call(Runnable request) throws InterruptedException {
        // Clearing first ties the wait to this request. A holder left over from an earlier call
        // would end the wait at once and return a stale reply.
        subscriber.holder = null;
        request.run();
        // Any holder ends the wait, not one matching this request, so requests have to be issued
        // one at a time.
        idleUntil(() -> subscriber.holder != null);
        return subscriber.holder;
    }

    /** Signs the test driver in at the given coordinate and keeps him as the app does. */
    private void signIn(String at) throws InterruptedException {
        // The reply's entity is cast to UserEntity and kept through UserStore.setUser.
        UserStore.setUser((UserEntity) call(() -> api.signIn(DRIVER_PHONE, DRIVER_PASSWORD, "android", at, "")).getEntity());
    }

    @Test
    public void replyBecomesItsEntityOnTheBus() throws Exception {
        RescueEntityHolder holder = call(api::getShopList);
        FourSShopListEntity shops = (FourSShopListEntity) holder.getEntity();
        assertEquals(1, shops.getSTATUS_CODE());
        assertEquals(4, shops.getRESULT_DATA().size());
        assertEquals("101", shops.getRESULT_DATA().get(0).getCompId());
        assertEquals("重庆渝北奥迪4S店", shops.getRESULT_DATA().get(0).getShopName());
        // Plain replies carry status 0, unlike the track upload below, which carries 100.
        assertEquals(0, holder.getStatus());
    }

    @Test
    public void deadServerGivesEmptyHolder() throws Exception {
        server.stop();
        // The request still produces a holder, so call returns instead of waiting forever.
        assertNull(call(api::getShopList).getEntity());
    }

    @Test
    public void trackUploadIsTagged100() throws Exception {
        String from = "106.55,29.56";
        String to = "106.56,29.56";
        // Sign-in, a pushed test rescue and its detail fetch set up order 1. The assertions below
        // expect the track upload to be recorded against that order.
        signIn(from);
        call(api::pushTestRescue);
        call(() -> api.getRescueOrderDetail(from, "", 1));
        RescueEntityHolder holder = call(() -> api.recordTrack(1, 1000L, from, 2000L, to, "重庆"));

        assertEquals(100, holder.getStatus());
        RecordTrackEntity track = (RecordTrackEntity) holder.getEntity();
        assertEquals(1, track.getSTATUS_CODE());
        assertEquals(1, track.getRescId());
        assertEquals(2000L, track.getCreateTime());
        assertEquals(to, track.getCoordinate());
        // This is the first point of the track, so the server counts one.
        assertEquals(1, server.order(1).get("trackPoints").getAsInt());
    }

    @Test
    public void scenePhotosGoWithoutCarNumberPhotos() throws Exception {
        signIn("106.55,29.56");
        ArrayList<String> scene = new ArrayList<>(Arrays.asList("c2NlbmUx", "c2NlbmUy"));
        // Car number photos are passed as null and two scene photos as base64 strings. As the
        // assertions show, the scene photos land in photo6 and photo7 while photo1 stays absent.
        call(() -> api.updateInsuranceRecord(new ReportEntity(), "7", null, scene));
        JsonObject stored = server.insuranceReport("7");
        assertEquals("c2NlbmUx", stored.get("photo6").getAsString());
        assertEquals("c2NlbmUy", stored.get("photo7").getAsString());
        assertNull(stored.get("photo1"));
    }
}
