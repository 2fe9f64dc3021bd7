/*
 * Checks the rescue detail screen for an order accepted through the OnDuty helpers. It covers the
 * fields shown from the order, the finish button with its mileage and duration, what finishing
 * clears, and how a refused finish and a stale session are handled. The list screen held in rescue
 * is stopped before the detail screen opens from the accepted order's intent, and it is restarted
 * afterwards to show the finished status. The last test builds an order by hand under a German
 * locale to check the distance format.
 */
package com.syterex.rescue.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syterex.rescue.OnDuty;
import com.syterex.rescue.R;
import com.syterex.rescue.data.RecordTrackStore;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.data.entity.RescueListEntity;
import com.syterex.rescue.utils.CommonUtils;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class RescueDetailActivityTest extends OnDuty {

    @Test
    public void finishShowsMileageAndDurationAndEndsWork() throws Exception {
        openRescue();
        Intent order = acceptPushedOrder();
        // The first locationRound gives the track its createTime, and the wait makes sure that is
        // set before a second point is taken.
        locationRound();
        idleUntil(() -> RecordTrackStore.getTrack().getCreateTime() > 0);
        // A second point at a new place gives the track a distance to measure, and the server has
        // to hold both points before the finish.
        setLocation(29.57, 106.55);
        locationRound();
        idleUntil(() -> server.order(1).get("trackPoints").getAsInt() == 2);

        rescue.pause().stop();
        RescueDetailActivity detail = open(RescueDetailActivity.class, order).get();
        assertEquals("渝B3K721", text(detail.findViewById(R.id.tv_detail_car_number)));
        assertEquals("李明", text(detail.findViewById(R.id.tv_detail_user_name)));
        assertEquals("13912345601", text(detail.findViewById(R.id.tv_detail_user_phone)));
        assertEquals("奥迪·A4L", text(detail.findViewById(R.id.tv_detail_car_brand)));
        assertEquals("重庆市渝中区解放碑", text(detail.findViewById(R.id.tv_detail_place)));
        assertEquals("2.63 km", text(detail.findViewById(R.id.tv_detail_distance)));
        // The creation time is compared through formatDateMinute of the server's createTime, so
        // the check does not depend on when the order was made.
        assertEquals(CommonUtils.formatDateMinute(server.order(1).get("createTime").getAsLong()),
                text(detail.findViewById(R.id.tv_detail_create_time)));
        assertEquals("救援中", text(detail.findViewById(R.id.tv_detail_status)));

        detail.findViewById(R.id.btn_detail_finish).performClick();
        // The mileage appears only after the finish call returns, so the test waits on it; 1.11 km
        // is the distance over the two recorded points.
        idleUntil(() -> text(detail.findViewById(R.id.tv_detail_mileage)).equals("1.11 km"));
        // The work started only moments earlier, so the duration reads 0 minutes.
        assertEquals("已完成：用时0分钟", text(detail.findViewById(R.id.tv_detail_status)));
        assertEquals(0, UserStore.getUser().getIsWorking());
        assertEquals(0, app.getSharedPreferences("userconfing", 0).getInt("isWorking", -1));
        assertEquals(0, server.user(116280).get("isWorking").getAsInt());
        // Finishing resets the track's createTime to 0 in memory and in orderconfing, and sets
        // isWorking back to 0 in all three places.
        assertEquals(0, RecordTrackStore.getTrack().getCreateTime());
        assertEquals(0, app.getSharedPreferences("orderconfing", 0).getLong("createTime", -1));

        // back on the list, the order shows finished
        detail.finish();
        // The list screen is restarted so that it reloads and shows the same finished status text.
        rescue.restart().resume();
        ListView list = (ListView) rescue.get().findViewById(R.id.rescue_list_view);
        idleUntil(() -> list.getAdapter().getCount() > 0
                && text(list.getAdapter().getView(0, null, list).findViewById(R.id.statue_text)).equals("已完成：用时0分钟"));
    }

    @Test
    public void refusedFinishToastsAndStaleSessionOpensLogin() throws Exception {
        openRescue();
        Intent order = acceptPushedOrder();
        rescue.pause().stop();
        RescueDetailActivity detail = open(RescueDetailActivity.class, order).get();
        detail.findViewById(R.id.btn_detail_finish).performClick();
        // The first finish succeeds, which sets up the refusal that follows.
        idleUntil(() -> text(detail.findViewById(R.id.tv_detail_status)).startsWith("已完成"));

        int toasts = ShadowToast.shownToastCount();
        // Finishing an order that is already finished is refused, and the screen shows a toast for
        // the failure.
        detail.findViewById(R.id.btn_detail_finish).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("完成救援失败", ShadowToast.getTextOfLatestToast());

        // Once signInElsewhere has taken the session, the finish leads to LoginActivity instead.
        signInElsewhere();
        detail.findViewById(R.id.btn_detail_finish).performClick();
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "de")
    public void distanceReadsTheSameInAPhoneSetToGerman() {
        RescueListEntity.RESULTDATAEntity order = new RescueListEntity.RESULTDATAEntity();
        // 2634 metres is shown as 2.63 km, since 2634 / 1000 = 2.634 is kept to two decimals.
        order.setDistance(2634);
        RescueDetailActivity detail = open(RescueDetailActivity.class,
                new Intent(app, RescueDetailActivity.class).putExtra("rescue_order_extra_name", order)).get();
        // In the de locale the default number format would write 2,63, so the expected dot shows
        // that the text does not follow the phone's locale.
        assertEquals("2.63 km", text(detail.findViewById(R.id.tv_detail_distance)));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
