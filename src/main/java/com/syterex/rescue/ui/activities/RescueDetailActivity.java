/*
 * Shows one rescue order received in the intent and lets the driver open its map, report it for
 * insurance, or finish it. Finishing runs in three steps: a tap shows progress and asks the
 * inherited locationHelper for a fix tagged 5. The LocationHolder event with that tag sends the
 * fix and the order id through apiClient. The RescueEntityHolder event carrying a FinishRescOrder
 * then updates the order, the views and the saved user and track. Both event handlers only run
 * between onStart and onStop, while the screen is registered on the default EventBus.
 */
package com.syterex.rescue.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.syterex.rescue.R;
import com.syterex.rescue.data.RecordTrackStore;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.data.entity.Entity;
import com.syterex.rescue.data.entity.FinishRescOrder;
import com.syterex.rescue.data.entity.RescueListEntity;
import com.syterex.rescue.event.LocationHolder;
import com.syterex.rescue.event.RescueEntityHolder;
import com.syterex.rescue.utils.CommonUtils;
import com.syterex.rescue.utils.RescueLog;

import de.greenrobot.event.EventBus;

/**
 * 救援订单详情：查看订单、地图导航、保险报案、完成救援
 */
public class RescueDetailActivity extends BaseActivity {

    /**
     * The same key is written by start and read by initData.
     */
    private static final String EXTRA_ORDER = "rescue_order_extra_name";
    // 定位请求类型：5 完成救援
    private static final int LOCATE_TYPE_FINISH_ORDER = 5;

    @Bind(R.id.tv_detail_car_number)
    TextView carNumberTView;
    @Bind(R.id.tv_detail_place)
    TextView placeTView;
    @Bind(R.id.tv_detail_user_name)
    TextView userNameTView;
    @Bind(R.id.tv_detail_user_phone)
    TextView userPhoneTView;
    @Bind(R.id.tv_detail_car_brand)
    TextView carBrandTView;
    @Bind(R.id.tv_detail_distance)
    TextView distanceTView;
    @Bind(R.id.tv_detail_create_time)
    TextView createTimeTView;
    @Bind(R.id.tv_detail_status)
    TextView statusTView;
    @Bind(R.id.tv_detail_mileage)
    TextView mileageTView;

    /**
     * The order is read from the intent in initData, then rewritten by showFinished, so the map
     * and insurance taps afterwards see the finished state.
     */
    private RescueListEntity.RESULTDATAEntity order;

    /**
     * The order goes into the extra as a Serializable, which is why initData reads it back with
     * getSerializableExtra and a cast.
     */
    static void start(Activity activity, RescueListEntity.RESULTDATAEntity order) {
        Intent intent = new Intent(activity, RescueDetailActivity.class);
        intent.putExtra(EXTRA_ORDER, order);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rescue_detail;
    }

    @Override
    protected void setupToolbar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        // The view is inflated without a parent, so the centered ActionBar.LayoutParams passed to
        // setCustomView decide its size and place.
        TextView title = (TextView) LayoutInflater.from(this).inflate(R.layout.actionbar_title_center, null);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        title.setText(getString(R.string.title_activity_rescue_detail));
        actionBar.setCustomView(title, lp);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true); // 设置返回键可用
        actionBar.setHomeAsUpIndicator(R.mipmap.icon_arrows_left); // 设置返回键为左箭头图标
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.back));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This needs the extra set by start; without it, order is null and the first getter below
        // throws.
        order = (RescueListEntity.RESULTDATAEntity) getIntent().getSerializableExtra(EXTRA_ORDER);
        carNumberTView.setText(order.getCarNumber());
        placeTView.setText(order.getAccdentPlaceName());
        userNameTView.setText(order.getUserName());
        userPhoneTView.setText(order.getUserPhone());
        carBrandTView.setText(order.getCarBrandName());
        distanceTView.setText(CommonUtils.toKilometers(order.getDistance()) + " km");
        createTimeTView.setText(CommonUtils.formatDateMinute(order.getCreateTime()));
        // When the order has no mileage yet, the mileage view keeps the text from the layout.
        if (order.getRescMile() != null) {
            mileageTView.setText(order.getRescMile() + " km");
        }
        // The status text is built from both status and rescue time, and showFinished makes the
        // same call once it has updated them.
        statusTView.setText(RescueActivity.getStatusText(order.getRescStatus(), order.getRescTime()));
    }

    /**
     * 地图界面：事故地点与导航
     */
    @OnClick(R.id.detail_top_layout)
    void detailtop() {
        OrderActivity.start(this, order);
    }

    /**
     * 保险报案
     */
    @OnClick(R.id.btn_detail_safe)
    void detailsafe() {
        InsuranceActivity.start(this, order.getRescOrderNo());
    }

    /**
     * 完成救援：定位后提交完成的位置
     */
    @OnClick(R.id.btn_detail_finish)
    void finishOrder() {
        // The progress is dismissed only in onEvent(RescueEntityHolder), so it stays up until the
        // server reply event arrives.
        showProgress();
        // The location reply carries this code back, and onEvent(LocationHolder) ignores any other
        // code.
        locationHelper.requestLocate(LOCATE_TYPE_FINISH_ORDER);
    }

    /**
     * 救援完成：显示里程与用时，司机不再处于救援中，轨迹归零等待下一单
     */
    private void showFinished(FinishRescOrder finished) {
        // The finished values are copied into the held order so that the status text below and
        // later screens read the same data.
        order.setRescStatus(RescueActivity.RESC_STATUS_FINISHED);
        order.setRescTime(finished.getRescTime());
        order.setRescMile(finished.getRescMileage());
        mileageTView.setText(finished.getRescMileage() + " km");
        statusTView.setText(RescueActivity.getStatusText(order.getRescStatus(), order.getRescTime()));

        // The driver is marked as not working, and the user is saved so the flag is kept on disk.
        UserStore.getUser().setIsWorking(0);
        UserStore.saveUser();

        // Loads the saved track only when none is held yet.
        RecordTrackStore.loadTrack();
        // Setting the create time to 0 and saving the track leaves it empty for the next order.
        RecordTrackStore.getTrack().setCreateTime(0);
        RecordTrackStore.saveTrack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is inflated, so returning true just shows an empty options menu.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the left arrow set up in setupToolbar, and it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every RescueEntityHolder posted while this screen is registered lands here. A null entity
     * means the network call failed, entities of other types are ignored, and the progress is
     * dismissed in every case.
     */
    public void onEvent(RescueEntityHolder holder) {
        RescueLog.debug("EventBus recieve EntityEvent");
        Entity entity = holder.getEntity();
        if (entity == null) {
            Toast.makeText(this, "网络链接失败", Toast.LENGTH_SHORT).show();
        } else if (entity instanceof FinishRescOrder) {
            FinishRescOrder finished = (FinishRescOrder) entity;
            // Status 1 means the order is finished, 16 sends the driver to the login screen, and
            // any other code shows a toast and logs RESULT_MSG.
            if (finished.getSTATUS_CODE() == 1) {
                showFinished(finished);
            } else if (finished.getSTATUS_CODE() == 16) {
                LoginActivity.start(this);
            } else {
                Toast.makeText(this, "完成救援失败", Toast.LENGTH_SHORT).show();
                RescueLog.error(finished.getRESULT_MSG());
            }
        }
        dismissProgress();
    }

    public void onEvent(LocationHolder holder) {
        if (holder.getResultCode() == LOCATE_TYPE_FINISH_ORDER) {
            RescueLog.debug("EventBus recieve LocationEvent");
            // locationData must be updated first so that getCoordinate and getAddress give the new
            // fix, not an older one.
            locationData.updateLocation(holder.getLocation());
            apiClient.finishRescueOrder(locationData.getCoordinate(), locationData.getAddress(), order.getRescId());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration in onStart and unregistration in onStop stay paired, so events posted while
        // the screen is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
