/*
 * Tests OrderActivity, the order map screen. The setup opens it the way the detail screen does: it
 * builds an order, opens RescueDetailActivity with it, taps the top row, and opens the intent that
 * tap started. The tests check that the map is centred on the accident with a marker there, and
 * that the call button dials the user. They also check navigation in Baidu Maps from the current
 * fix, the install offer when that app is missing, an empty screen without an order, and that
 * nothing happens without a fix.
 */
package com.syterex.rescue.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.syterex.rescue.AppTestCase;
import com.syterex.rescue.R;
import com.syterex.rescue.data.entity.RescueListEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class OrderActivityTest extends AppTestCase {

    private OrderActivity map;

    /** Opens the map the way the detail screen's top row does. */
    @Before
    public void openFromDetail() {
        RescueListEntity.RESULTDATAEntity order = new RescueListEntity.RESULTDATAEntity();
        order.setCarNumber("渝A12345");
        order.setUserPhone("13900001111");
        order.setAccdentPlaceName("重庆市渝中区解放碑");
        // The order's coordinates are "longitude,latitude". assertAtAccident expects latitude
        // 29.5570 and longitude 106.5770 from them.
        order.setAccdentCoords("106.5770,29.5570");
        RescueDetailActivity detail = open(RescueDetailActivity.class,
                new Intent(app, RescueDetailActivity.class).putExtra("rescue_order_extra_name", order)).get();
        detail.findViewById(R.id.detail_top_layout).performClick();
        // Using the intent the detail screen started means the map gets exactly the extras the
        // detail screen passes.
        map = open(OrderActivity.class, shadowOf(detail).getNextStartedActivity()).get();
    }

    private Intent navigate() {
        map.findViewById(R.id.bt_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started no activity.
        return shadowOf(map).getNextStartedActivity();
    }

    @Test
    public void mapCentredOnAccidentWithMarker() {
        assertEquals("渝A12345", ((TextView) map.findViewById(R.id.tv_carnum)).getText().toString());
        assertEquals("13900001111", ((TextView) map.findViewById(R.id.tv_userphone)).getText().toString());
        // The MapView is expected as the first child of map_layout; without an order that layout
        // stays empty.
        BaiduMap baiduMap = ((MapView) ((FrameLayout) map.findViewById(R.id.map_layout)).getChildAt(0)).getMap();
        assertAtAccident(baiduMap.getMapStatus().target);
        // The first overlay is expected to be the accident marker.
        assertAtAccident(((MarkerOptions) baiduMap.getOverlays().get(0)).getPosition());
    }

    private static void assertAtAccident(LatLng point) {
        assertEquals(29.5570, point.latitude, 1e-9);
        assertEquals(106.5770, point.longitude, 1e-9);
    }

    @Test
    public void callDialsTheUser() {
        map.findViewById(R.id.call_image_btn).performClick();
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13900001111"), call.getData());
    }

    @Test
    public void navigateStartsBaiduNavigationFromCurrentPoint() {
        PackageInfo baiduMaps = new PackageInfo();
        baiduMaps.packageName = "com.baidu.BaiduMap";
        // Installing a package under this name makes Baidu Maps count as present.
        shadowOf(app.getPackageManager()).installPackage(baiduMaps);
        setLocation(29.60, 106.50);
        Intent navi = navigate();
        assertEquals("com.baidu.BaiduMap", navi.getPackage());
        String route = navi.getData().toString();
        // The fix 29.60,106.50 prints as 29.6,106.5 by double formatting, and the order's
        // "106.5770,29.5570" becomes latitude-first 29.557,106.577.
        assertTrue(route, route.contains("origin=latlng:29.6,106.5|"));
        assertTrue(route, route.contains("destination=latlng:29.557,106.577|"));
    }

    @Test
    public void navigateWithoutBaiduMapsOffersInstall() {
        // Without Baidu Maps installed, no activity starts and a dialog is shown instead.
        assertNull(navigate());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The positive button opens the Baidu Maps download page.
        assertEquals(Uri.parse("http://map.baidu.com/zt/client/index/"), shadowOf(map).getNextStartedActivity().getData());

        assertNull(navigate());
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button only closes the dialog and starts nothing.
        assertNull(shadowOf(map).getNextStartedActivity());
    }

    @Test
    public void withoutAnOrderTheScreenOpensAndClosesEmpty() {
        ActivityController<OrderActivity> bare = open(OrderActivity.class, null);
        assertEquals(0, ((FrameLayout) bare.get().findViewById(R.id.map_layout)).getChildCount());
        // Without an order the screen must still pause, stop and destroy without failing.
        bare.pause().stop().destroy();
    }

    @Test
    public void navigateWithoutFixDoesNothing() {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        assertNull(navigate());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
