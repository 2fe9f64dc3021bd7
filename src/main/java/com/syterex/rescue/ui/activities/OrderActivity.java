/*
 * Shows one rescue order: its car number, phone and accident address, and a Baidu map centred on
 * and marked at the accident point, all taken from the entity passed through start. The call
 * button dials the order's phone. The navigation button asks for a location fix; the result comes
 * back as a LocationHolder event, which onEvent uses to open Baidu navigation from the current
 * position to the accident. The EventBus subscription lasts from onStart to onStop, and the map
 * view gets resume, pause and destroy calls only after showMap has created it.
 */
package com.syterex.rescue.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.syterex.rescue.R;
import com.syterex.rescue.data.entity.RescueListEntity;
import com.syterex.rescue.event.LocationHolder;
import com.syterex.rescue.utils.RescueLog;

import de.greenrobot.event.EventBus;

/**
 * 该类主要完成地图界面的加载
 */
public class OrderActivity extends BaseActivity {

    /**
     * Created in showMap rather than by the layout, so it stays null without the order extra.
     * onResume, onPause and onDestroy forward to it when it exists.
     */
    private MapView mapView;
    /**
     * Taken from mapView in showMap and null until then.
     */
    private BaiduMap baiduMap;
    private String startAddress; // 用来保存百度定位获取到的当前地址信息
    private RescueListEntity.RESULTDATAEntity rescueDetail; // 该成员变量通过获取意图传递过来的数据获得
    @Bind(R.id.tv_carnum) TextView carNumTView;
    @Bind(R.id.tv_userphone) TextView userPhoneTView;
    @Bind(R.id.tv_user_address) TextView addressTView;

    /**
     * Zero means no fix yet; onEvent skips navigation while either current coordinate is still
     * zero.
     */
    double currentLatitude = 0; // 用来保存当前维度坐标
    double currentLongitude = 0; // 用来保存当前经度坐标

    /**
     * These stay zero when no order extra arrived, which also keeps onEvent from navigating;
     * initData sets them from the order's coordinate string.
     */
    double accidentLatitude = 0; // 用来保存事故现场的维度坐标
    double accidentLongitude = 0; // 用来保存事故现场的经度坐标

    /**
     * 该方法用来显示百度地图
     *
     * @param latitude  维度坐标
     * @param longitude 经度坐标
     */
    private void showMap(double latitude, double longitude) {
        // 设置当前视图的中心点
        LatLng latLng = new LatLng(latitude, longitude);
        // Passing the status through the options lets the map open already centred at zoom 18
        // instead of moving after it is created.
        BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
        //设置比例尺
        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(18).build();
        //初始化百度地图的缩放级别以及中心点
        baiduMapOptions.mapStatus(mapStatus);
        //用百度地图配置信息初始化布局文件
        mapView = new MapView(OrderActivity.this,baiduMapOptions);
        //获取百度地图
        baiduMap = mapView.getMap();

        // The marker sits on the same point the camera was centred on.
        LatLng markerLatLng = new LatLng(latitude,longitude);
        //设置图标
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_target);
        //定制选项
        MarkerOptions markerOptions = new MarkerOptions()
                .position(markerLatLng).icon(bitmapDescriptor);
        //设置覆盖物marker
        baiduMap.addOverlay(markerOptions);

        //将设置好的布局文件添加到展示地图的FrameLayout中
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.map_layout);
        // The layout only provides the empty container; the map view is added here by code and
        // fills it completely.
        frameLayout.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The extra key must match the one read in initData, and the entity travels as a Serializable
     * extra.
     */
    static void start(Activity activity, RescueListEntity.RESULTDATAEntity rescueDetail) {
        Intent intent = new Intent(activity, OrderActivity.class);
        intent.putExtra("rescue_detail_extra_name", rescueDetail);
        activity.startActivity(intent);
    }

    /**
     * 该方法用来开启百度导航
     * @param currentLatitude 当前纬度
     * @param currentLongitude 当前经度
     * @param accidentLatitude 事故地点纬度
     * @param accidentLongitude 事故地点经度
     */
    public void startNavigation(double currentLatitude, double currentLongitude, double accidentLatitude
            , double accidentLongitude) {
        // rescueDetail must be set here. onEvent only calls this when the accident coordinates are
        // non-zero, and that happens only after initData has stored the order.
        LatLng startPoint = new LatLng(currentLatitude, currentLongitude);
        LatLng endPoint = new LatLng(accidentLatitude, accidentLongitude);
        // 构建 导航参数
        NaviParaOption naviPara = new NaviParaOption()
                .startPoint(startPoint).endPoint(endPoint)
                .startName(startAddress).endName(rescueDetail.getAccdentPlaceName());
        // When the Baidu Map app cannot handle navigation, the exception is logged and the install
        // dialog is offered instead.
        try {
            BaiduMapNavigation.setSupportWebNavi(true);
            BaiduMapNavigation.openBaiduMapNavi(naviPara, OrderActivity.this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            showMapInstallDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    protected void setupToolbar(ActionBar actionBar) {
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true); // 设置返回键可用
        actionBar.setHomeAsUpIndicator(R.mipmap.icon_arrows_left); // 设置返回键为左箭头图标
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.back));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without the extra, nothing is bound and no map is created. The screen stays empty, and
        // the navigation button never gets past the zero check in onEvent.
        if (getIntent() != null && getIntent().getSerializableExtra("rescue_detail_extra_name") != null) {
            rescueDetail = (RescueListEntity.RESULTDATAEntity) getIntent().getSerializableExtra("rescue_detail_extra_name");
            carNumTView.setText(rescueDetail.getCarNumber());
            userPhoneTView.setText(rescueDetail.getUserPhone());
            addressTView.setText(rescueDetail.getAccdentPlaceName());

            String coords = rescueDetail.getAccdentCoords();
            // The coordinate string is longitude first: "116.40,39.91" gives accidentLongitude
            // 116.40 and accidentLatitude 39.91. A string with no comma throws
            // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
            String[] result = coords.split(",");
            accidentLatitude = Double.valueOf(result[1]);
            accidentLongitude = Double.valueOf(result[0]);

            showMap(accidentLatitude, accidentLongitude);
        }
    }

    @OnClick(R.id.call_image_btn)
    void call() {
        // Nothing happens without an order or with an empty phone. ACTION_CALL places the call
        // directly rather than opening the dialer, and it needs the CALL_PHONE permission.
        if (rescueDetail != null) {
            if (!TextUtils.isEmpty(rescueDetail.getUserPhone())) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + rescueDetail.getUserPhone())));
            }
        }
    }

    /**
     * Request code 4, passed below, is the only result code onEvent acts on, so navigation starts
     * later, once the location event arrives.
     */
    @OnClick(R.id.bt_navigation)
    void navigate() {
        // 开启百度定位, 以此获取当前位置的经纬度坐标
        locationHelper.requestLocate(4);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are added; the toolbar still shows the home arrow set up in setupToolbar.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and removed in onStop. A location event that arrives while the screen is
        // stopped is not delivered, so a pending navigation request is dropped.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * 订阅处理百度定位事件
     *
     * @param holder 百度定位实体类，其中包含了定位返回的结果
     */
    public void onEvent(LocationHolder holder) {
        // 只处理 navigate() 发起的定位请求的结果
        if (holder.getResultCode() == 4) {
            RescueLog.debug("EventBus recieve LocationEvent");
            BDLocation location = holder.getLocation();
            // The fix is stored in locationData first, and the coordinates and address are then
            // read back from it, so startAddress becomes the start name for navigation.
            locationData.updateLocation(location);
            currentLatitude = locationData.getLatitude();
            currentLongitude = locationData.getLongitude();
            startAddress = locationData.getAddress();

            // Any zero coordinate, whether from a failed fix or from an order that never loaded,
            // ends the handling here without any message to the user.
            if (currentLatitude == 0 || currentLongitude == 0 || accidentLatitude == 0 || accidentLongitude == 0) {
                return;
            }

            startNavigation(currentLatitude, currentLongitude, accidentLatitude, accidentLongitude);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    //  生命周期管理
    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            // The home arrow enabled in setupToolbar closes this screen.
            case android.R.id.home:
                finish();
                returnValue = true;
                break;

            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }

    /**
     * 提示未安装百度地图app或app版本过低
     */
    public void showMapInstallDialog() {
        // The confirm and cancel buttons go to listener objects built from this activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderActivity.this);
        builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new OrderOpenMapListener(this));
        builder.setNegativeButton("取消", new OrderDismissListener(this));
        builder.create().show();
    }
}
