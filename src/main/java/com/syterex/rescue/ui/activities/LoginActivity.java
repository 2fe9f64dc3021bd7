/*
 * Logs a user in by phone number and password. A login tap validates the input, shows progress and
 * requests a location fix. When the fix arrives on the EventBus, its coordinate and address are
 * sent with the credentials to apiClient.signIn. The reply, also on the bus, either stores the
 * user and opens the rescue screen or, depending on the status code, shows a toast or writes a log
 * line. Events reach the activity only between onStart and onStop.
 */
package com.syterex.rescue.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.syterex.rescue.R;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.data.entity.Entity;
import com.syterex.rescue.data.entity.UserEntity;
import com.syterex.rescue.event.LocationHolder;
import com.syterex.rescue.event.RescueEntityHolder;
import com.syterex.rescue.service.LocationService;
import com.syterex.rescue.utils.CommonUtils;
import com.syterex.rescue.utils.LinkTextHelper;
import com.syterex.rescue.utils.RescueLog;

import de.greenrobot.event.EventBus;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {


    @Bind(R.id.edt_username)
    EditText userNameEdit;
    @Bind(R.id.edt_passwrod)
    EditText pwdEdit;
    @Bind(R.id.tv_login_forget_password)
    TextView forgetPwdTV;
    /**
     * The coordinate from the latest location fix, kept so that a successful login can pass it to
     * RescueActivity.
     */
    private String coordinate;

    static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // 在新的任务栈中启动，并清空原有任务栈
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @OnClick(R.id.regist_btn)
    public void regist() {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    @OnClick(R.id.login_btn)
    public void login() {
        // Invalid input only shows a toast, and no location request is made.
        if (validateInput())
        {
            showProgress();
            // Sign-in is not sent here; it waits for the LocationHolder event handled below.
            // Progress is dismissed only when a RescueEntityHolder event arrives.
            locationHelper.requestLocate(1);
        }

    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty phone,
     * phone format per CommonUtils.isValidPhone, empty password, and a password shorter than 6
     * characters. For example, a valid phone with password "12345" fails only the length check.
     */
    private boolean validateInput() {
        Editable username = userNameEdit.getText();
        Editable pwd = pwdEdit.getText();
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtils.isValidPhone(username)) {
            Toast.makeText(this, "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u4e0d\u5bf9", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwd)) {
            Toast.makeText(this, "\u8bf7\u8f93\u5165\u5bc6\u7801", Toast.LENGTH_SHORT).show();
        } else if (pwd.length() < 6) {
            Toast.makeText(this, "\u5bc6\u7801\u81f3\u5c11\u516d\u4f4d\u6570", Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setupToolbar(ActionBar actionBar) {
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        // Inflated with a null parent because it is handed to setCustomView together with its own
        // centred layout params.
        TextView title = (TextView) LayoutInflater.from(this).inflate(R.layout.actionbar_title_center, null);
        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        title.setText(getString(R.string.title_activity_login));
        actionBar.setCustomView(title, lp);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Turns the forgot-password text into a link whose clicks go to LoginToastListener.
        new LinkTextHelper().setLinkText(forgetPwdTV, LinkTextHelper.buildLink("连接地址", "忘记密码"),
                new LoginToastListener(this));
        // Prefills both fields from the stored user, if there is one.
        if (UserStore.getUser()!=null)
        {
            userNameEdit.setText(UserStore.getUser().getPhone());
            pwdEdit.setText(UserStore.getUser().getPassword());
        }
        stopService(new Intent(this,LocationService.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles sign-in replies. Entities of other types are ignored once progress is dismissed.
     */
    public void onEvent(RescueEntityHolder entityEvent) {
        RescueLog.debug("EventBus recieve EntityEvent");
        dismissProgress();
        Entity entity = entityEvent.getEntity();
        if (entity == null) {
            Toast.makeText(this, "\u7f51\u7edc\u94fe\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
        } else if (entity instanceof UserEntity) {
            RescueLog.debug("UserEntity 登陆");
            UserEntity userEntity = (UserEntity) entity;

            if (userEntity.getSTATUS_CODE() == 1) {
                //登陆成功
                Toast.makeText(this, "\u767b\u9646\u6210\u529f", Toast.LENGTH_SHORT).show();

                // The typed password is stored on the returned user, and the user is marked as not
                // signed out before being saved, so initData can prefill both fields next time.
                userEntity.setPassword(pwdEdit.getText().toString());
                userEntity.setIsSignOut(false);
                UserStore.saveUser();
                UserStore.setUser(userEntity);
                UserStore.saveUser();

                // Opens the rescue screen with the coordinate captured from the location fix that
                // came just before this sign-in, then closes the login screen.
                RescueActivity.launch(this,coordinate);
                finish();
            } else if (userEntity.getSTATUS_CODE() == 5) {
                //用户不存在
                Toast.makeText(this, "\u7528\u6237\u540d/\u624b\u673a\u53f7 \u4e0d\u5b58\u5728", Toast.LENGTH_SHORT).show();
            } else if (userEntity.getSTATUS_CODE() == 6) {
                //密码错误
                Toast.makeText(this, "\u5bc6\u7801\u9519\u8bef", Toast.LENGTH_SHORT).show();
            } else if (userEntity.getSTATUS_CODE() == 15) {
                // Codes 15 and 0 only log the server message, and codes not listed here do
                // nothing.
                RescueLog.error(userEntity.getRESULT_MSG());
            } else if (userEntity.getSTATUS_CODE() == 0) {
                RescueLog.error(userEntity.getRESULT_MSG());
            }
        }
    }
    public void onEvent(LocationHolder locationHolder)
    {
        // Only result code 1 starts sign-in; other codes are ignored. The fix first updates the
        // shared locationData, and the coordinate and address are then read back from it.
        if (locationHolder.getResultCode() == 1) {
            RescueLog.debug("EventBus recieve LocationEvent");
            BDLocation bdLocation = locationHolder.getLocation();
            locationData.updateLocation(bdLocation);
            coordinate = locationData.getCoordinate();
            String address = locationData.getAddress();

            // The fields are read again at this point, so any edits made while locating are what
            // get sent. The client type is always "android".
            apiClient.signIn(userNameEdit.getText().toString(),pwdEdit.getText().toString(),"android",coordinate,address);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with unregister in onStop; location fixes and sign-in replies reach this activity
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
