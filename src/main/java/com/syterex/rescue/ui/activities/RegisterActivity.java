/*
 * Runs the registration screen. It checks the phone number, verification code, password, chosen 4S
 * shop and rescue plate number, then registers through apiClient. apiClient and locationHelper
 * calls return at once, and their results arrive later as EventBus events. The two onEvent methods
 * receive those events only between onStart and onStop. A register tap first asks for a location
 * fix with code 7, and only the matching LocationHolder event sends the registration with the
 * coordinate and address. The shop list is fetched on demand and cached, and a successful
 * registration saves the user and opens RescueActivity in a fresh task.
 */
package com.syterex.rescue.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.syterex.rescue.AppConstants;
import com.syterex.rescue.R;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.data.entity.Entity;
import com.syterex.rescue.data.entity.FourSShopListEntity;
import com.syterex.rescue.data.entity.PhoneEntity;
import com.syterex.rescue.data.entity.UserEntity;
import com.syterex.rescue.event.LocationHolder;
import com.syterex.rescue.event.RescueEntityHolder;
import com.syterex.rescue.ui.adapter.SimpleListAdapter;
import com.syterex.rescue.ui.fragment.dialog.MessageDialogFragment;
import com.syterex.rescue.utils.CommonUtils;
import com.syterex.rescue.utils.LinkTextHelper;
import com.syterex.rescue.utils.RescueLog;
import com.syterex.rescue.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.edt_register_phone)
    EditText phoneEdit;
    @Bind(R.id.edt_auth_code)
    EditText authCodeEdit;
    @Bind(R.id.edt_passwrod)
    EditText pwdEdit;
    @Bind(R.id.checkbox_register_agreement)
    CheckBox proCBox;

    @Bind(R.id.tv_select_shop)
    TextView selectShop;

    @Bind(R.id.rescue_car_brand_edit)
    EditText rescueCarNumberEdit;

    /**
     * Holds the shop list from the last successful fetch. Null means the next selectFourS call
     * must fetch it again.
     */
    FourSShopListEntity shopList;

    /**
     * The list position scrolled to and checked when the shop dialog opens. It starts at 0, so the
     * first shop is checked on the first showing.
     */
    int selectedShopIndex;

    /**
     * The shop whose name and company id are sent with the registration in
     * onEvent(LocationHolder).
     */
    FourSShopListEntity.RESULTDATAEntity selectedShop;

    private String currentAddress;

    /**
     * Created in initData. Its running flag and remaining time are read as static members of
     * CountdownTimer, not through this instance.
     */
    private CountdownTimer verifyTimer;

    /**
     * 60 * 1000 = 60000 ms, a one-minute wait between verification code requests.
     */
    private final long countDownMillis = 60 * 1000;

    @Override
    protected void initData(Bundle savedInstanceState) {
        showAgreement();
        verifyTimer = new CountdownTimer(this);
    }

    @Override
    @SuppressLint("NewApi")
    protected void setupToolbar(ActionBar actionBar) {
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.icon_arrows_left);   //custom icon
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.title_activity_register)); //set title text
    }

    /**
     * Applies the same two phone checks that start validateInput, then either reports the wait or
     * sends a new code request. When it sends a request, it restarts the timer with a listener
     * that holds the tapped button.
     */
    @OnClick(R.id.btn_getregverifycode)
    public void getVerifyCode(Button verifyBtn) {
        Editable phoneNum = phoneEdit.getText();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtils.isValidPhone(phoneNum)) {
            Toast.makeText(RegisterActivity.this, "手机号码格式不对", Toast.LENGTH_SHORT).show();
        } else {
            if (CountdownTimer.running) {
                // Remaining seconds come from integer division, so 42500 ms left shows as 42.
                Toast.makeText(RegisterActivity.this, String.format(getString(R.string.verify_wait), CountdownTimer.remainingMillis / 1000), Toast.LENGTH_SHORT).show();
            } else {
                apiClient.requestVerifyCode(phoneEdit.getText().toString());
                verifyTimer.start(new VerifyCountDownListener(verifyBtn), countDownMillis);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    private void showShopDialog(FourSShopListEntity shopList) {
        // The content view of the single-choice layout is cast to ListView, so that layout's
        // content must be a ListView.
        MessageDialogFragment shopDialog = new MessageDialogFragment(this, R.layout.dialog_message_single_choice, "请选择4S店", "确定", "取消");
        ListView shopListView = (ListView) shopDialog.getContentView();
        // The list is one third of the screen height, so a 1920 px screen gives 640 px.
        shopListView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ScreenUtils.getScreenHeight() / 3));
        shopListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        SimpleListAdapter<FourSShopListEntity.RESULTDATAEntity> shopAdapter = new FourSShopListAdapter(this, this, R.layout.list_item_single_choice);
        shopListView.setAdapter(shopAdapter);

        shopAdapter.addAll(shopList.getRESULT_DATA());
        // Items are added first so that the stored index refers to an existing row when it is
        // scrolled to and checked.
        shopListView.setSelection(selectedShopIndex);
        shopListView.setItemChecked(selectedShopIndex, true);

        // The confirm and cancel handlers each get this activity and the dialog, and the confirm
        // handler also gets the list to read the checked row.
        shopDialog.setPositiveListener(new ShopItemClickListener(this, shopListView, shopDialog));

        shopDialog.setNegativeListener(new ShopDialogCancelListener(this, shopDialog));

        shopDialog.show(getSupportFragmentManager(), "dialogFragment");
    }

    private void showAgreement() {
        // Both links point at the same protocol page on the configured server. The combined text
        // goes into the agreement checkbox, and AgreementClickListener handles link taps.
        String userAgreementLink = LinkTextHelper.buildLink(AppConstants.server() + "/app/protocol.jsp", "《用户许可》");
        String privacyLink = LinkTextHelper.buildLink(AppConstants.server() + "/app/protocol.jsp", "《个人信息保护基本方针》");
        LinkTextHelper helper = new LinkTextHelper();
        helper.setLinkText(proCBox, "已阅读" + userAgreementLink + "协议和" + privacyLink, new AgreementClickListener(this));
    }

    @OnClick(R.id.regist_btn)
    public void regist() {
        // A failed check only shows a toast. On success the progress indicator stays up until a
        // RescueEntityHolder event arrives after the location step.
        if (validateInput()) {
            showProgress();
            // ask for a location fix; registration continues in onEvent(LocationHolder)
            locationHelper.requestLocate(7);
        }
    }

    @OnClick(R.id.layout_select_four_s)
    public void selectFourS() {
        // The first tap fetches the list, and the dialog opens from onEvent once it arrives. Later
        // taps reuse the cache.
        if (shopList == null) {
            showProgress();
            apiClient.getShopList();
        } else {
            showShopDialog(shopList);
        }
    }

    /**
     * Runs the checks in order and shows a toast for the first one that fails. It returns true
     * only when every check passes. For example, a valid phone with code "123" stops at the
     * four-digit check and returns false. The shop label still equal to from_four_s counts as no
     * shop chosen, and the plate must be 1 to 7 characters long.
     */
    private boolean validateInput() {
        boolean status = false;
        Editable phoneNumText = phoneEdit.getText();
        Editable authCodeStr = authCodeEdit.getText();
        Editable pwdText = pwdEdit.getText();
        Editable carNumberText = rescueCarNumberEdit.getText();
        CharSequence shopNameText = selectShop.getText();

        if (TextUtils.isEmpty(phoneNumText)) {
            Toast.makeText(RegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtils.isValidPhone(phoneNumText)) {
            Toast.makeText(RegisterActivity.this, "手机号码格式不对", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(authCodeStr)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else if (authCodeStr.length() != 4) {
            Toast.makeText(this, "验证码为四位数", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(pwdText)) {
            Toast.makeText(RegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
        } else if (pwdText.length() < 6) {
            Toast.makeText(RegisterActivity.this, "密码至少六位数", Toast.LENGTH_SHORT).show();
        } else if (getString(R.string.from_four_s).equals(shopNameText)) {
            Toast.makeText(RegisterActivity.this, "请选择4S店", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(carNumberText)) {
            Toast.makeText(this, "请输入救援车牌号", Toast.LENGTH_SHORT).show();
        } else if (carNumberText.length() > 7) {
            Toast.makeText(this, "车牌号格式不正确", Toast.LENGTH_SHORT).show();
        } else {
            status = true;
        }
        return status;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the toolbar shows no menu entries.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The up arrow enabled in setupToolbar closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // start receiving events
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // stop receiving events
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void onEvent(RescueEntityHolder entityHolder) {
        RescueLog.debug("EventBus recieve event");
        Entity entity = entityHolder.getEntity();
        // A null entity is treated as a network failure, and no type-specific handling runs.
        if (entity == null) {
            Toast.makeText(this, "网络链接失败", Toast.LENGTH_SHORT).show();
        } else {
            if (entity instanceof PhoneEntity) {
                RescueLog.debug("PhoneEntity 获取验证码");
                PhoneEntity phoneEntity = (PhoneEntity) entityHolder.getEntity();
                // Status 1 means the code was sent and 2 means the SMS failed. Statuses 15 and 0
                // only log the server message, and any other status does nothing.
                if (phoneEntity.getSTATUS_CODE() == 1) {
                    Toast.makeText(this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                } else if (phoneEntity.getSTATUS_CODE() == 2) {
                    Toast.makeText(this, "发送短信失败", Toast.LENGTH_SHORT).show();
                } else if (phoneEntity.getSTATUS_CODE() == 15) {
                    RescueLog.error(phoneEntity.getRESULT_MSG());
                } else if (phoneEntity.getSTATUS_CODE() == 0) {
                    RescueLog.error(phoneEntity.getRESULT_MSG());
                }
            } else if (entity instanceof FourSShopListEntity) {
                RescueLog.debug("FourSShopListEntity 获取4S店列表");
                // The entity is cached before its status is checked. On any status other than 1
                // the cache is reset, so the next tap fetches the list again.
                shopList = (FourSShopListEntity) entityHolder.getEntity();
                if (shopList.getSTATUS_CODE() == 1) {
                    showShopDialog(shopList);
                } else {
                    RescueLog.error(shopList.getRESULT_MSG());
                    shopList = null;
                }
            } else if (entity instanceof UserEntity) {
                dismissProgress();
                RescueLog.debug("DriverEntity 司机注册");
                UserEntity userEntity = (UserEntity) entityHolder.getEntity();
                if (userEntity.getSTATUS_CODE() == 0) {
                    RescueLog.error(userEntity.getRESULT_MSG());
                } else if (userEntity.getSTATUS_CODE() == 1) {
                    Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
                    // The typed password is set on the returned user before it is saved. The
                    // new-task and clear-task flags remove this screen from the back stack.
                    userEntity.setPassword(pwdEdit.getText().toString());
                    UserStore.setUser(userEntity);
                    UserStore.saveUser();
                    Intent intent = new Intent(this, RescueActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else if (userEntity.getSTATUS_CODE() == 2) {
                    Toast.makeText(this, "手机号码已被注册", Toast.LENGTH_SHORT).show();
                } else if (userEntity.getSTATUS_CODE() == 3) {
                    Toast.makeText(this, "验证码无效", Toast.LENGTH_SHORT).show();
                } else if (userEntity.getSTATUS_CODE() == 15) {
                    RescueLog.error(userEntity.getRESULT_MSG());
                }
            }
        }
        // This runs after every event, including null ones and failures, so the progress shown by
        // selectFourS or regist always closes.
        dismissProgress();
    }

    public void onEvent(LocationHolder locationHolder) {
        // Result code 7 matches the request made in regist, so location results requested with
        // other codes are ignored here.
        if (locationHolder.getResultCode() == 7) {
            RescueLog.debug("EventBus recieve LocationEvent");
            BDLocation location = locationHolder.getLocation();
            locationData.updateLocation(location);
            currentAddress = locationData.getAddress();
            String coordinate = locationData.getCoordinate();
            // Sends the form fields, the platform string "android", the selected shop's name and
            // id, and the coordinate and address resolved by locationData.
            apiClient.register(phoneEdit.getText().toString(), pwdEdit.getText().toString(), "android", rescueCarNumberEdit.getText().toString(), selectedShop.getShopName(), selectedShop.getCompId(), authCodeEdit.getText().toString(), coordinate, currentAddress);
        }
    }
}
