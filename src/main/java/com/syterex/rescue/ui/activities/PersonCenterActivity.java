/*
 * Shows the signed-in user's profile from UserStore and rescue statistics fetched from the server.
 * initData fills the profile fields and starts the record-count request. The reply arrives as a
 * RescueEntityHolder event, which is handled only while the EventBus subscription is active, from
 * onStart to onStop. The edit icon opens PersonCenterFixActivity with request code 0, and a
 * RESULT_OK answer reloads the profile from UserStore. The menu's sign-out item marks the stored
 * user as signed out, saves it and opens LoginActivity.
 */
package com.syterex.rescue.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.toolbox.ImageLoader;
import com.syterex.rescue.R;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.data.entity.Entity;
import com.syterex.rescue.data.entity.RecordCountEntity;
import com.syterex.rescue.data.entity.UserEntity;
import com.syterex.rescue.data.network.VolleyManager;
import com.syterex.rescue.event.RescueEntityHolder;
import com.syterex.rescue.ui.Components.CircleImageView;
import com.syterex.rescue.utils.RescueLog;

import de.greenrobot.event.EventBus;

/**
 * 该Acticity做个人资料显示，详情修改等
 *
 */
public class PersonCenterActivity extends BaseActivity {
    @Bind(R.id.iv_person_fix)
    ImageView personFixImageV;
    @Bind(R.id.tv_car_times)
    TextView carTimesTView;
    @Bind(R.id.tv_help_time)
    TextView helpTimeTView;
    @Bind(R.id.tv_user_name)
    TextView nameTView;
    @Bind(R.id.tv_telphone_num)
    TextView telphoneNumTView;
    @Bind(R.id.tv_carnum)
    TextView carNumTView;
    @Bind(R.id.tv_fours_car)
    TextView fourSShopTView;
    @Bind(R.id.img_person_icon)
    CircleImageView faceIconImageV;

    /**
     * Refreshed by each loadUserInfo call; loadFaceIcon reads the store again rather than this
     * field.
     */
    private UserEntity userEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mymsg;
    }

    @Override
    protected void setupToolbar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        // 在自定义标题部分添加标题
        TextView titleTextView = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.actionbar_title_center, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        titleTextView.setText(getString(R.string.person_setting));

        actionBar.setCustomView(titleTextView, layoutParams);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);// 设置返回键可用
        actionBar.setHomeAsUpIndicator(R.mipmap.icon_arrows_left); // 设置返回键为左箭头图标
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.back));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // 为时间文本指定字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "MOBIL.TTF");
        // The asset font is applied to both statistic fields before any values arrive;
        // createFromAsset throws if the asset file cannot be found.
        carTimesTView.setTypeface(typeface);
        helpTimeTView.setTypeface(typeface);
        loadUserInfo();
        // The result is not returned here; it is delivered to onEvent as a RescueEntityHolder.
        apiClient.getRecordCount();
    }

    /**
     * 加载本地存储的用户数据
     */
    private void loadUserInfo() {
        // getUser must return a user here, because the fields are set straight from it.
        userEntity = UserStore.getUser();
        nameTView.setText(userEntity.getNickName());
        telphoneNumTView.setText(userEntity.getPhone());
        carNumTView.setText(userEntity.getCarNumber());
        fourSShopTView.setText(userEntity.getShopName());
        loadFaceIcon();
    }

    /**
     * 加载使用者的头像
     */
    private void loadFaceIcon() {
        String url = UserStore.getUser().getPhotoPath();
        // With an empty path nothing is requested and the icon keeps its layout image. Otherwise
        // the default image shows while the image loads and again if loading fails.
        if (!TextUtils.isEmpty(url)) {
            ImageLoader imageLoader = VolleyManager.getInstance(this).getImageLoader();
            faceIconImageV.setErrorImageResId(R.mipmap.person_icon_def);
            faceIconImageV.setDefaultImageResId(R.mipmap.person_icon_def);
            faceIconImageV.setImageUrl(url, imageLoader);
        }
    }

    @OnClick(R.id.iv_person_fix)
    public void personfix() {
        // Request code 0 must match the case in onActivityResult.
        startActivityForResult(new Intent(this, PersonCenterFixActivity.class), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Any other result code, such as a cancelled edit, leaves the shown profile
                // unchanged.
                if (resultCode == RESULT_OK) {
                    loadUserInfo();
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_person_center, menu);
        return true;
    }

    /**
     * 订阅RescueEntityHolder类型的事件,在收到订阅后，
     * 对事件中的内容做对应的处理。
     */
    public void onEvent(RescueEntityHolder holder) {
        RescueLog.debug("EventBus recieve event");
        Entity entity = holder.getEntity();
        // A null entity is shown as a network-failure toast, and entities of other types are
        // ignored. dismissProgress runs in every case.
        if (entity == null) {
            Toast.makeText(this, "网络链接失败", Toast.LENGTH_SHORT).show();
        } else if (entity instanceof RecordCountEntity) {
            RecordCountEntity countEntity = (RecordCountEntity) entity;
            if (countEntity.getSTATUS_CODE() == 1) {
                carTimesTView.setText(countEntity.getCount());
                // rescueTime is parsed as a whole number of minutes, raised to at least 60, then
                // integer-divided by 60. So 30 gives "1", 150 gives "2" and 6000 gives "100". A
                // non-integer string throws NumberFormatException.
                int time = Integer.parseInt(countEntity.getRescueTime());
                if (time <= 60) time = 60;
                // Three or more digits (6000 minutes and up) switch the field to 25sp, converted
                // to pixels because setTextSize is given COMPLEX_UNIT_PX. The size is not switched
                // back for later, shorter values.
                String hours = String.valueOf(time / 60);
                // 当时间大于等于100个小时之后修改字体大小
                if (hours.length() >= 3)
                    helpTimeTView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_SP,
                                    25,
                                    getResources().getDisplayMetrics()));
                helpTimeTView.setText(hours);
            } else {
                // Status codes other than 1 are only logged, and the statistics keep their
                // previous text.
                RescueLog.error(countEntity.getRESULT_MSG());
            }
        }
        dismissProgress();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A record-count reply that arrives after onStop is not delivered to this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            case R.id.action_sign_out:
                // The flag is written to the stored user and saved before LoginActivity opens;
                // this activity is not finished here.
                UserStore.getUser().setIsSignOut(true);
                UserStore.saveUser();
                LoginActivity.start(this);
                returnValue = true;
                break;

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
}
