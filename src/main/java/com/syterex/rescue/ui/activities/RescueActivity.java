/*
 * Drives the driver's main screen through asynchronous replies on the event bus. Requests go out
 * through apiClient or locationHelper, and the screen then waits. Server replies come back as
 * RescueEntityHolders and are dispatched by entity type. Location fixes come back as
 * LocationHolders whose type, 2 or 3, chooses between changing standby and fetching the pushed
 * order. Pushed orders arrive as sticky BundleHolders. A push runs in this order: the BundleHolder
 * stores pushedRescId and shows the dialog, then receiveOrder asks for a type 3 fix, then
 * getRescueOrderDetail is called and, on success, startRescue. registerSticky in onStart and
 * unregister in onStop bound when these events are delivered.
 */
package com.syterex.rescue.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.jpush.android.api.JPushInterface;

import com.syterex.rescue.R;
import com.syterex.rescue.data.RecordTrackStore;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.data.entity.ChangeDriverStatusEntity;
import com.syterex.rescue.data.entity.Entity;
import com.syterex.rescue.data.entity.RecieveOrderEntity;
import com.syterex.rescue.data.entity.RecordTrackEntity;
import com.syterex.rescue.data.entity.RescueListEntity;
import com.syterex.rescue.event.BundleHolder;
import com.syterex.rescue.event.LocationHolder;
import com.syterex.rescue.event.RescueEntityHolder;
import com.syterex.rescue.service.LocationService;
import com.syterex.rescue.ui.fragment.dialog.MessageDialogFragment;
import com.syterex.rescue.utils.CommonUtils;
import com.syterex.rescue.utils.RescueLog;
import com.syterex.rescue.utils.RescueTimeComparator;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 救援主界面：救援记录列表、接单开关、推送接单
 */
public class RescueActivity extends BaseActivity {

    /**
     * 订单状态（rescStatus）
     */
    public static final int RESC_STATUS_CANCELLED = -1;
    public static final int RESC_STATUS_NEW = 0;
    public static final int RESC_STATUS_WORKING = 1;
    public static final int RESC_STATUS_FINISHED = 2;

    /**
     * Key under which launch stores the coordinate and initData reads it back.
     */
    private static final String EXTRA_COORDINATE = "coordinate_extra_name";
    /**
     * refreshList always asks for page 1 with this size, so at most the first page is listed.
     */
    private static final int PAGE_SIZE = 20;

    // 定位请求类型：2 接单开关，3 接受推送的订单
    private static final int LOCATE_TYPE_STANDBY = 2;
    private static final int LOCATE_TYPE_RECEIVE_ORDER = 3;

    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.rescue_list_view)
    ListView rescueListView;
    @Bind(R.id.start_order_btn)
    Button startOrderBtn;
    @Bind(R.id.recieve_order_btn)
    Button recieveOrderBtn;

    /**
     * Sent with the list request; null when the screen was opened without it (register,
     * notification).
     */
    private String coordinate;
    /**
     * Kept in the same sorted order as the adapter's rows, so openDetail's position picks the
     * tapped record.
     */
    private List<RescueListEntity.RESULTDATAEntity> rescueList = new ArrayList<>();
    // 最近一次推送的订单，receiveOrder 接的就是它
    private int pushedRescId;

    static void launch(Activity activity, String coordinate) {
        Intent intent = new Intent(activity, RescueActivity.class);
        intent.putExtra(EXTRA_COORDINATE, coordinate);
        activity.startActivity(intent);
    }

    /**
     * 订单状态的显示文字；已完成的订单显示用时（rescTime 单位：分钟）
     */
    static String getStatusText(int rescStatus, String rescTime) {
        // rescTime is parsed only for finished orders, and Integer.parseInt throws there when it
        // is null or not a whole number.
        switch (rescStatus) {
            case RESC_STATUS_CANCELLED:
                return "已取消";
            case RESC_STATUS_NEW:
                return "待接单";
            case RESC_STATUS_WORKING:
                return "救援中";
            case RESC_STATUS_FINISHED:
                return CommonUtils.formatDuration(Integer.parseInt(rescTime));
            default:
                return "未知";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rescue;
    }

    @Override
    protected void setupToolbar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // Inflated without a parent, so the centring LayoutParams are handed to setCustomView
        // instead.
        TextView title = (TextView) LayoutInflater.from(this).inflate(R.layout.actionbar_title_center, null);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        title.setText(getString(R.string.title_activity_rescue));
        actionBar.setCustomView(title, lp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        coordinate = getIntent().getStringExtra(EXTRA_COORDINATE);
        swipeRefreshLayout.setOnRefreshListener(new RescueRefreshListener(this));
        // Shows the stored standby flag right away; a server reply can change it later.
        showStandby(UserStore.getUser().getIsStandby());
        LocationService.start(this);
        // The list arrives later as a RescueListEntity in onEvent(RescueEntityHolder).
        refreshList();
    }

    void refreshList() {
        apiClient.getRescueList(coordinate, 1, PAGE_SIZE);
    }

    /**
     * 显示救援记录：新的适配器替换原有的行
     */
    private void showRescueList(List<RescueListEntity.RESULTDATAEntity> list) {
        // Copies before sorting, so the list from the reply is left unchanged.
        rescueList = new ArrayList<>(list);
        Collections.sort(rescueList, new RescueTimeComparator());
        RescueListAdapter adapter = new RescueListAdapter(this, this, R.layout.list_item_rescue);
        adapter.addAll(rescueList);
        rescueListView.setAdapter(adapter);
    }

    private void showStandby(int isStandby) {
        // Only 1 counts as standby; any other value shows the start label.
        startOrderBtn.setText(isStandby == 1 ? R.string.stop_order : R.string.start_order);
    }

    @OnItemClick(R.id.rescue_list_view)
    void openDetail(int position) {
        RescueDetailActivity.start(this, rescueList.get(position));
    }

    /**
     * 接单开关：定位后把待命状态改为当前的反面
     */
    @OnClick(R.id.start_order_btn)
    void startOrder() {
        showProgress();
        // The progress dialog stays up through the fix and the server call, and is closed when the
        // reply reaches onEvent(RescueEntityHolder).
        locationHelper.requestLocate(LOCATE_TYPE_STANDBY);
    }

    @OnClick(R.id.push_test_btn)
    void pushTest() {
        showProgress();
        // The reply is a plain Entity, handled by the last branch of onEvent(RescueEntityHolder).
        apiClient.pushTestRescue();
    }

    /**
     * 接受推送的订单；推送对话框的“接单”按钮点击的就是这个按钮
     */
    @OnClick(R.id.recieve_order_btn)
    void receiveOrder() {
        showProgress();
        // The order fetched is pushedRescId, so this must follow a push; before any push it is
        // still 0.
        locationHelper.requestLocate(LOCATE_TYPE_RECEIVE_ORDER);
    }

    private void showPushedOrder(String message) {
        MessageDialogFragment dialog = new MessageDialogFragment(this, R.layout.dialog_push_order,
                getString(R.string.push_order_title), getString(R.string.receive_order), getString(R.string.cancel_order));
        TextView messageText = (TextView) dialog.getContentView().findViewById(R.id.push_message_text);
        messageText.setText(message);
        dialog.setPositiveListener(new RescueReceiveDialogListener(this, dialog));
        dialog.setNegativeListener(new RescueDismissDialogListener(this, dialog));
        // The dialog's buttons get listeners holding this activity and the dialog.
        dialog.show(getSupportFragmentManager(), "pushOrderDialog");
    }

    /**
     * 接单成功：司机进入救援中，轨迹从该订单重新开始（创建时间 0 表示尚未上报）
     */
    private void startRescue(RecieveOrderEntity order) {
        // Marks the driver as working and saves that before the track is pointed at the new order.
        UserStore.getUser().setIsWorking(1);
        UserStore.saveUser();

        // Loads the saved track only when none is held yet.
        RecordTrackStore.loadTrack();
        RecordTrackEntity track = RecordTrackStore.getTrack();
        // Points the held track at the accepted order and saves it, so the saved track carries
        // this rescId.
        track.setRescId(order.getRescId());
        track.setCreateTime(0);
        RecordTrackStore.saveTrack();

        // Reloads the list so the accepted order shows up in it.
        refreshList();

        // Builds a list record from the reply's fields so the detail screen opens at once, without
        // waiting for the reloaded list.
        RescueListEntity.RESULTDATAEntity detail = new RescueListEntity.RESULTDATAEntity();
        detail.setRescId(order.getRescId());
        detail.setRescOrderNo(order.getRescOrderNo());
        detail.setUserName(order.getUserName());
        detail.setUserPhone(order.getUserPhone());
        detail.setCarNumber(order.getCarNumber());
        detail.setCarBrandName(order.getCarBrandName());
        detail.setAccdentCoords(order.getAccdentCoords());
        detail.setAccdentPlaceName(order.getAccdentPlaceName());
        detail.setCreateTime(order.getCreateTime());
        detail.setDistance(order.getDistance());
        detail.setRescStatus(order.getRescStatus());
        RescueDetailActivity.start(this, detail);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rescue, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_person_center) {
            startActivity(new Intent(this, PersonCenterActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onEvent(RescueEntityHolder holder) {
        RescueLog.debug("EventBus recieve EntityEvent");
        Entity entity = holder.getEntity();
        // A null entity is taken as a failed request.
        if (entity == null) {
            Toast.makeText(this, "网络链接失败", Toast.LENGTH_SHORT).show();
        } else if (entity.getSTATUS_CODE() == 16) {
            // Code 16 is checked before the type, so it opens login for every kind of reply.
            LoginActivity.start(this);
        } else if (entity instanceof RescueListEntity) {
            RescueListEntity listEntity = (RescueListEntity) entity;
            // Status code 1 is success in each typed branch; any other code is logged with the
            // reply's message.
            if (listEntity.getSTATUS_CODE() == 1) {
                showRescueList(listEntity.getRESULT_DATA());
            } else {
                RescueLog.error(listEntity.getRESULT_MSG());
            }
        } else if (entity instanceof ChangeDriverStatusEntity) {
            ChangeDriverStatusEntity statusEntity = (ChangeDriverStatusEntity) entity;
            if (statusEntity.getSTATUS_CODE() == 1) {
                // The new standby flag is stored only after the server confirms it, so a failed
                // change leaves the button and the store as they were.
                UserStore.getUser().setIsStandby(statusEntity.getIsStandby());
                UserStore.saveUser();
                showStandby(statusEntity.getIsStandby());
            } else {
                RescueLog.error(statusEntity.getRESULT_MSG());
            }
        } else if (entity instanceof RecieveOrderEntity) {
            RecieveOrderEntity order = (RecieveOrderEntity) entity;
            if (order.getSTATUS_CODE() == 1) {
                startRescue(order);
            } else {
                Toast.makeText(this, "接单失败", Toast.LENGTH_SHORT).show();
                RescueLog.error(order.getRESULT_MSG());
            }
        } else if (entity.getClass() == Entity.class && entity.getSTATUS_CODE() != 1) {
            // 推送测试的回复；成功时订单随推送到达
            RescueLog.error(entity.getRESULT_MSG());
        }
        // Reached after every reply, failed or not, so the pull-to-refresh spinner and the
        // progress dialog end here.
        swipeRefreshLayout.setRefreshing(false);
        dismissProgress();
    }

    public void onEvent(LocationHolder holder) {
        // Fixes of any other type are ignored here.
        if (holder.getResultCode() == LOCATE_TYPE_STANDBY) {
            RescueLog.debug("EventBus recieve LocationEvent");
            locationData.updateLocation(holder.getLocation());
            // Asks for the opposite of the stored flag: standby 1 sends 0, and anything else sends
            // 1.
            int operate = UserStore.getUser().getIsStandby() == 1 ? 0 : 1;
            apiClient.changeDriverStatusAt(operate, locationData.getCoordinate(), locationData.getAddress());
        } else if (holder.getResultCode() == LOCATE_TYPE_RECEIVE_ORDER) {
            RescueLog.debug("EventBus recieve LocationEvent");
            locationData.updateLocation(holder.getLocation());
            apiClient.getRescueOrderDetail(locationData.getCoordinate(), locationData.getAddress(), pushedRescId);
        }
    }

    /**
     * 推送来的订单：附加数据 {"rescId": n}，消息为订单描述
     */
    public void onEvent(BundleHolder holder) {
        Bundle bundle = holder.getBundle();
        try {
            // With extras {"rescId": 42} this stores 42 for the next receiveOrder; a newer push
            // overwrites it.
            pushedRescId = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA)).getInt("rescId");
            showPushedOrder(bundle.getString(JPushInterface.EXTRA_MESSAGE));
            // Removed only after a successful parse; on JSONException the sticky event stays and
            // comes back on the next registerSticky.
            EventBus.getDefault().removeStickyEvent(holder);
        } catch (JSONException e) {
            RescueLog.error("推送附加数据无法解析: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从详情等界面返回时重新加载，完成的订单随之更新
        refreshList();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // registerSticky also delivers a sticky BundleHolder posted while the screen was stopped.
        EventBus.getDefault().registerSticky(this);
    }

    @Override
    protected void onStop() {
        // Events posted while this screen is unregistered reach it only if they were posted
        // sticky.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
