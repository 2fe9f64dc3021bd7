/*
 * Tests LocationService through the OnDuty helpers, with location fixes and uploads going to the
 * test server. After openRescue, a repeating 10-second elapsed-realtime wakeup alarm is expected,
 * and firing it starts the service with the LOCATION action. Other tests check that an order's
 * first upload starts its track and saves the start time in preferences. They also check that a
 * status 16 reply stops uploads until the next sign-in, and that a 6002 alias result is retried
 * after 60 seconds only while a network is active.
 */
package com.syterex.rescue.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.syterex.rescue.OnDuty;
import com.syterex.rescue.data.RecordTrackStore;
import com.syterex.rescue.event.RescueEntityHolder;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

public class LocationServiceTest extends OnDuty {

    @Test
    public void alarmStartsLocationRoundsThatAskNoFixWithoutWork() throws Exception {
        openRescue();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The soonest scheduled alarm is expected to be the service's alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(10000, alarm.getIntervalMs());

        alarms.fireAlarm(alarm);
        // Firing the alarm queues work on the main looper. Idling runs that work, so the started
        // service intent gets recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent round = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), round.getComponent().getClassName());
        assertEquals("com.syterex.rescue.action.LOCATION", round.getAction());

        // Delivers the round intent to onStartCommand with flags 0 and start id 2. With no order
        // accepted, the looper staying idle shows that no location request was posted.
        service.withIntent(round).startCommand(0, 2);
        assertTrue("no fix asked while not working", shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void firstUploadStartsTrackAndLaterOnesSendStoredStart() throws Exception {
        openRescue();
        acceptPushedOrder();
        locationRound();
        // A createTime above 0 shows the first upload reply has been stored.
        idleUntil(() -> RecordTrackStore.getTrack().getCreateTime() > 0);
        assertEquals("106.55,29.56", RecordTrackStore.getTrack().getCoordinate());
        assertEquals(RecordTrackStore.getTrack().getCreateTime(),
                app.getSharedPreferences("orderconfing", 0).getLong("createTime", -1));

        // the next order's track starts where the driver is, not where the last one ended
        acceptPushedOrder();
        // Moves the driver 0.01 degrees north first, so the expected start coordinate of order 2
        // differs from where order 1 ended.
        setLocation(29.57, 106.55);
        locationRound();
        idleUntil(() -> "106.55,29.57".equals(RecordTrackStore.getTrack().getCoordinate()));
        assertEquals(2, RecordTrackStore.getTrack().getRescId());
        assertEquals(1, server.order(2).get("trackPoints").getAsInt());
        // A single point covers no distance, so the mileage reads 0.00.
        assertEquals("0.00", server.order(2).get("rescMile").getAsString());

        setLocation(29.58, 106.55);
        locationRound();
        idleUntil(() -> "106.55,29.58".equals(RecordTrackStore.getTrack().getCoordinate()));
        assertEquals(2, server.order(2).get("trackPoints").getAsInt());
        // The second point is 0.01 degrees of latitude further north, about 1.11 km, which is the
        // mileage the server holds.
        assertEquals("1.11", server.order(2).get("rescMile").getAsString());
    }

    @Test
    public void rejectedSessionStopsUploadsUntilSignInSucceeds() throws Exception {
        openRescue();
        acceptPushedOrder();
        Replies replies = new Replies();
        // Priority 2 lets Replies see each reply before the service's own subscriber, which
        // consumes it.
        EventBus.getDefault().register(replies, 2);

        // Signing in elsewhere rejects this session, so the next upload reply carries status 16.
        signInElsewhere();
        locationRound();
        idleUntil(() -> replies.uploads.size() == 1);
        assertEquals(16, replies.uploads.get(0).getEntity().getSTATUS_CODE());
        locationRound();
        // After a 16, a further round posts nothing to the looper.
        assertTrue("no fix asked after 16", shadowOf(Looper.getMainLooper()).isIdle());

        signIn();
        locationRound();
        idleUntil(() -> replies.uploads.size() == 2);
        // The upload rejected with 16 added no point; only the upload made after sign-in counted.
        assertEquals(1, server.order(1).get("trackPoints").getAsInt());
    }

    @Test
    public void aliasRegistrationRetriesAfterTimeoutWhileNetworkIsUp() throws Exception {
        openRescue();
        LocationService running = service.get();
        // After openRescue, setaliasandtags is already true in jpushconfig.
        assertTrue(app.getSharedPreferences("jpushconfig", 0).getBoolean("setaliasandtags", false));

        // A 6002 result schedules a retry. It is still pending at 59 seconds and has been handled,
        // with its log line written, at 60.
        running.aliasCallback.gotResult(6002, "116280", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(running.retryHandler.hasMessages(LocationService.MSG_SET_ALIAS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(running.retryHandler.hasMessages(LocationService.MSG_SET_ALIAS));
        assertTrue(ShadowLog.getLogsForTag(LocationService.TAG).stream()
                .anyMatch(log -> log.msg.equals("Set alias in handler.")));

        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // With no active network, the same 6002 result schedules nothing.
        network.clearAllNetworks();
        network.setActiveNetworkInfo(null);
        running.aliasCallback.gotResult(6002, "116280", null);
        assertFalse(running.retryHandler.hasMessages(LocationService.MSG_SET_ALIAS));
    }

    /** Sees the service's track upload replies (status 100) before it consumes them. */
    public static class Replies {
        final List<RescueEntityHolder> uploads = new ArrayList<>();

        public void onEvent(RescueEntityHolder holder) {
            // Only status 100 marks a track upload reply; sign-in and other replies are ignored.
            if (holder.getStatus() == 100) {
                uploads.add(holder);
            }
        }
    }
}
