/*
 * Tests the rescue order list screen for a driver on duty, using helpers inherited from OnDuty.
 * openRescue opens the screen, and its controller is used through rescue; pushOrder returns the
 * dialog for a pushed order, and accept answers such a dialog. An order goes from a push, through
 * the dialog, into the server's order list, and from there to the list rows and the detail screen.
 * Accepting an order also starts work, which is checked on the server, in the userconfing and
 * orderconfing preferences, in UserStore and in RecordTrackStore. pull stands in for a finger pull
 * by calling the SwipeRefreshLayout listener directly.
 */
package com.syterex.rescue.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syterex.rescue.OnDuty;
import com.syterex.rescue.R;
import com.syterex.rescue.data.RecordTrackStore;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.data.entity.RescueListEntity;
import com.syterex.rescue.ui.fragment.dialog.MessageDialogFragment;
import com.syterex.rescue.utils.CommonUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RescueActivityTest extends OnDuty {

    @Test
    public void pullToRefreshShowsServerOrdersAndRowOpensDetail() throws Exception {
        RescueActivity screen = openRescue();
        ListView list = (ListView) screen.findViewById(R.id.rescue_list_view);
        // A fresh screen starts with an empty list, so any row counted later came from a refresh.
        assertEquals(0, list.getAdapter().getCount());

        // declined: the server keeps the order, the list shows it after a pull
        MessageDialogFragment dialog = pushOrder();
        assertEquals("新的救援订单：重庆市渝中区解放碑", text(dialog.getDialog().findViewById(R.id.push_message_text)));
        // Declining closes the dialog, and the idle lets its removal run before the lookup by tag.
        dialog.getDialog().findViewById(R.id.negative_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("pushOrderDialog"));
        // Declining alone adds no row; the list changes only on the pull below.
        assertEquals(0, list.getAdapter().getCount());

        pull((SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh_layout));
        idleUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The date cell is compared with the server's own createTime run through formatShortDate,
        // so the check holds whatever time the order was made.
        assertEquals(CommonUtils.formatShortDate(server.order(1).get("createTime").getAsLong()),
                text(row.findViewById(R.id.date_text)));
        assertEquals("渝B3K721", text(row.findViewById(R.id.car_brand_text)));
        assertEquals("重庆市渝中区解放碑", text(row.findViewById(R.id.location_text)));
        assertEquals("待接单", text(row.findViewById(R.id.statue_text)));

        // Clicking row 0 starts RescueDetailActivity with the row's entity as a Serializable extra
        // under rescue_order_extra_name.
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(RescueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((RescueListEntity.RESULTDATAEntity) detail.getSerializableExtra("rescue_order_extra_name")).getRescId());
    }

    @Test
    public void pushWhileAwayWaitsForTheScreenAndIsTaken() throws Exception {
        RescueActivity screen = openRescue();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Stopping the screen first sends the push down the background path, where it raises a
        // notification instead of a dialog.
        rescue.pause().stop();
        screen.findViewById(R.id.push_test_btn).performClick();
        // LocationService replaced its ongoing notification with the push's
        idleUntil(() -> "您有新的救援订单".equals(String.valueOf(
                shadowOf(notifications).getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT))));
        // Bringing the screen back is what shows the waiting pushOrderDialog, which accept then
        // answers.
        rescue.restart().resume();
        Intent detail = accept((MessageDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("pushOrderDialog"));

        assertEquals(RescueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ((RescueListEntity.RESULTDATAEntity) detail.getSerializableExtra("rescue_order_extra_name")).getRescId());
        // Accepting sets isWorking to 1 in three places that have to agree: the server, the
        // userconfing preferences and UserStore.
        assertEquals(1, server.user(116280).get("isWorking").getAsInt());
        assertEquals(1, app.getSharedPreferences("userconfing", 0).getInt("isWorking", -1));
        assertEquals(1, UserStore.getUser().getIsWorking());
        assertEquals(1, RecordTrackStore.getTrack().getRescId());
        // The track is bound to order 1 but its createTime is still 0 here; in the detail tests it
        // turns positive after a locationRound.
        assertEquals(0, RecordTrackStore.getTrack().getCreateTime());
        assertEquals(1, app.getSharedPreferences("orderconfing", 0).getInt("rescId", -1));
        assertEquals(0, app.getSharedPreferences("orderconfing", 0).getLong("createTime", -1));

        ListView list = (ListView) screen.findViewById(R.id.rescue_list_view);
        // The list updates after acceptance with no pull, and the row's status reaching the
        // working text shows the new state came back from the server.
        idleUntil(() -> list.getAdapter().getCount() == 1
                && "救援中".equals(text(list.getAdapter().getView(0, null, list).findViewById(R.id.statue_text))));
        // A full stop and restart cycle must not show the push that was already answered.
        rescue.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("pushOrderDialog"));
    }

    @Test
    public void standbyTogglesAndIsSaved() throws Exception {
        RescueActivity screen = openRescue();
        Button standby = (Button) screen.findViewById(R.id.start_order_btn);
        assertEquals("开始接单", text(standby));

        // Each click flips standby on the server and in userconfing, and the button text follows
        // that state, so waiting for the text covers the round trip.
        standby.performClick();
        idleUntil(() -> "停止接单".equals(text(standby)));
        assertEquals(1, server.user(116280).get("isStandby").getAsInt());
        assertEquals(1, app.getSharedPreferences("userconfing", 0).getInt("isStandby", -1));

        standby.performClick();
        idleUntil(() -> "开始接单".equals(text(standby)));
        assertEquals(0, server.user(116280).get("isStandby").getAsInt());
        assertEquals(0, app.getSharedPreferences("userconfing", 0).getInt("isStandby", -1));
    }

    @Test
    public void refreshWithStaleSessionOpensLoginAndWithoutServerToasts() throws Exception {
        RescueActivity screen = openRescue();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh_layout);
        // After signInElsewhere the server refuses this screen's session, so a refresh leads to
        // LoginActivity.
        signInElsewhere();
        pull(swipe);
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        server.stop();
        // Toasts are counted before the pull so that the wait ends on a new toast, not on an older
        // one with the same text.
        int toasts = ShadowToast.shownToastCount();
        pull(swipe);
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("网络链接失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusTextPerOrderStatus() {
        // getStatusText is static and takes the minutes as a string; these calls pass null where
        // the status carries no duration.
        assertEquals("已取消", RescueActivity.getStatusText(RescueActivity.RESC_STATUS_CANCELLED, null));
        assertEquals("待接单", RescueActivity.getStatusText(RescueActivity.RESC_STATUS_NEW, null));
        assertEquals("救援中", RescueActivity.getStatusText(RescueActivity.RESC_STATUS_WORKING, null));
        assertEquals("已完成：用时45分钟", RescueActivity.getStatusText(RescueActivity.RESC_STATUS_FINISHED, "45"));
        // 135 minutes splits into 2 hours and 15 minutes; as the 45 case shows, the hour part
        // appears only when there is a whole hour.
        assertEquals("已完成：用时2小时 15分钟", RescueActivity.getStatusText(RescueActivity.RESC_STATUS_FINISHED, "135"));
    }

    /**
     * A pull ends in SwipeRefreshLayout calling its refresh listener once the spinner's animation
     * is over; Robolectric does not end view animations, so the pull calls that listener.
     */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        // mListener is private in SwipeRefreshLayout, so it is read by reflection, and the screen
        // must already have set a listener before pull is called.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
