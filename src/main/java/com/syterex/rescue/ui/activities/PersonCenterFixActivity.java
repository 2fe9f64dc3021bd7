/*
 * Edits the signed-in user's profile. initData fills the fields from the UserStore user and loads
 * the avatar by URL, and a picked photo is encoded to Base64 for the next update. Tapping the shop
 * field fetches the 4S shop list once through apiClient and then shows it in a single-choice
 * dialog. Confirming builds a UserEntity from the fields and sends it after validation. Replies
 * arrive in onEvent, which is registered only between onStart and onStop. A successful update
 * saves the user and finishes with RESULT_OK, and status 16 opens the login screen.
 */
package com.syterex.rescue.ui.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.android.volley.toolbox.ImageLoader;
import com.syterex.rescue.R;
import com.syterex.rescue.data.UserStore;
import com.syterex.rescue.data.entity.Entity;
import com.syterex.rescue.data.entity.FourSShopListEntity;
import com.syterex.rescue.data.entity.UpdatePersonInfoEntity;
import com.syterex.rescue.data.entity.UserEntity;
import com.syterex.rescue.data.network.VolleyManager;
import com.syterex.rescue.event.RescueEntityHolder;
import com.syterex.rescue.ui.Components.CircleImageView;
import com.syterex.rescue.ui.adapter.SimpleListAdapter;
import com.syterex.rescue.ui.fragment.dialog.ChoosePicDialogFragment;
import com.syterex.rescue.ui.fragment.dialog.MessageDialogFragment;
import com.syterex.rescue.ui.fragment.dialog.PhotoPickedListener;
import com.syterex.rescue.utils.BitmapEncoder;
import com.syterex.rescue.utils.RescueLog;
import com.syterex.rescue.utils.ScreenUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Description:个人中心界面<br>
 */
public class PersonCenterFixActivity extends BaseActivity implements PhotoPickedListener {
    @Bind(R.id.et_user_name)
    EditText nameTView;

    @Bind(R.id.et_telphone_num)
    TextView telphoneNumTView;

    @Bind(R.id.tv_fours_car_edt)
    TextView fourSShopTView;

    @Bind(R.id.et_pwd_fix)
    EditText pwdEText;

    @Bind(R.id.et_carnum)
    EditText carNumEText;

    @Bind(R.id.iv_myphoto)
    CircleImageView faceIconImgBt;

    /**
     * 编码后的头像数据
     */
    private String encodedPhoto;

    /**
     * Holds the first successfully fetched shop list. While it is null, selectFourS requests the
     * list from the server.
     */
    FourSShopListEntity fourSShopList;
    FourSShopListEntity.RESULTDATAEntity selectedShop;
    /**
     * Row of the user's current shop in the cached list. It is computed when the list arrives and
     * is used to pre-check that row in the dialog.
     */
    int selectedShopIndex;

    /**
     * 找到被选中的4S店在数据列表中的索引
     *
     * @param shops 4S店数据列表
     * @return 索引
     */
    private int findSelectedShopIndex(List<FourSShopListEntity.RESULTDATAEntity> shops) {
        // Counts rows until a shop name ends with the stored user's shop name. For the list [A, B,
        // C] with the user at B, it returns 1. If no name matches, it returns the list size, which
        // is one past the last row (3 in this example). An empty list gives 0.
        int index = 0;
        for (FourSShopListEntity.RESULTDATAEntity item : shops) {
            if (item.getShopName().endsWith(UserStore.getUser().getShopName())) {
                break;
            }
            index++;
        }
        return index;
    }

    /**
     * 显示4S店选择列表对话框。
     */
    private void showFourSShopDialog(FourSShopListEntity data) {
        MessageDialogFragment dialog = new MessageDialogFragment(this, R.layout.dialog_message_single_choice, "请选择4S店", "确定", "取消");
        ListView container = (ListView) dialog.getContentView();
        // The list is one third of the screen height, truncated to int. For example, a height of
        // 1920 gives 640.
        container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ScreenUtils.getScreenHeight() / 3));

        container.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        SimpleListAdapter<FourSShopListEntity.RESULTDATAEntity> adapter = new FourSShopListAdapter(this, PersonCenterFixActivity.this, R.layout.list_item_single_choice);
        container.setAdapter(adapter);
        // Items are added before setSelection and setItemChecked, so the index refers to rows that
        // are already loaded.
        adapter.addAll(data.getRESULT_DATA());
        container.setSelection(selectedShopIndex);
        container.setItemChecked(selectedShopIndex, true);

        dialog.setPositiveListener(new FourSShopConfirmListener(PersonCenterFixActivity.this, container, dialog));

        dialog.setNegativeListener(new FixDismissDialogListener(this, dialog));
        dialog.show(getSupportFragmentManager(), "dialogFragment");
    }

    /**
     * 验证输入是否有效。
     *
     * @return 如果有效<code>true</code>，否则，<code>false</code>
     */
    private boolean validateInput() {
        // The checks run in order. Only the first failing check shows a toast, and the method then
        // returns false.
        boolean result = false;
        Editable name = nameTView.getText();
        Editable carNum = carNumEText.getText();
        CharSequence fourS = fourSShopTView.getText();

        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入名字", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(carNum)) {
            Toast.makeText(this, "请输入救援车牌号", Toast.LENGTH_SHORT).show();
        } else if (getString(R.string.from_four_s).equals(fourS)) {
            Toast.makeText(this, "请选择4S店", Toast.LENGTH_SHORT).show();
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 加载用户头像
     */
    private void loadFaceIcon() {
        // With an empty URL nothing is loaded and the view keeps its layout image. The default and
        // error images are set before setImageUrl so that they apply while loading and on failure.
        final String url = UserStore.getUser().getPhotoPath();
        if (!TextUtils.isEmpty(url)) {
            ImageLoader loader = VolleyManager.getInstance(this).getImageLoader();
            faceIconImgBt.setErrorImageResId(R.mipmap.person_icon_def);
            faceIconImgBt.setDefaultImageResId(R.mipmap.person_icon_def);
            faceIconImgBt.setImageUrl(url, loader);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mymsg_fix;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every editable field, including the password, starts from the stored user's values.
        UserEntity user = UserStore.getUser();

        telphoneNumTView.setText(user.getPhone());
        nameTView.setText(user.getNickName());
        carNumEText.setText(user.getCarNumber());
        fourSShopTView.setText(user.getShopName());
        pwdEText.setText(user.getPassword());
        loadFaceIcon();
    }

    @Override
    protected void setupToolbar(ActionBar actionBar) {
        // A centered custom title view is shown together with a home-as-up arrow. The back string
        // is set as the regular title.
        actionBar.setDisplayShowCustomEnabled(true);
        TextView titleTextView = (TextView) LayoutInflater.from(PersonCenterFixActivity.this).inflate(R.layout.actionbar_title_center, null);
        ActionBar.LayoutParams titleLayoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        titleTextView.setText(getString(R.string.msg_fix));
        actionBar.setCustomView(titleTextView, titleLayoutParams);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.icon_arrows_left);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.back));
    }

    @Override
    public void onPhotoSelected(String photoPath) {
        File file = new File(photoPath);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            // The Base64 text of the picked image is only sent with the next update.
            encodedPhoto = BitmapEncoder.encodeToBase64(bitmap);
            faceIconImgBt.setImageBitmap(bitmap);
            // The picked file is deleted once it is decoded. If the file is missing, encodedPhoto
            // keeps its previous value.
            file.delete();
        }
    }

    @OnClick(R.id.iv_myphoto)
    void faceIconClick() {
        // The activity implements PhotoPickedListener, whose onPhotoSelected takes the picked
        // path.
        new ChoosePicDialogFragment(true).show(getSupportFragmentManager(), "chooseFaceIconDialog");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu, so the screen adds no menu items of its own.
        return true;
    }

    /**
     * Handles server replies posted on EventBus. A null entity means the request failed. Update
     * replies with status 0 or 15 are only logged, so the user sees no message, and any other code
     * not listed is ignored. dismissProgress runs after every event, whatever its type.
     */
    public void onEvent(RescueEntityHolder event) {
        RescueLog.debug("EventBus recieve event");
        Entity entity = event.getEntity();

        if (entity == null) {
            Toast.makeText(this, "网络链接失败", Toast.LENGTH_SHORT).show();
        } else if (entity instanceof UpdatePersonInfoEntity) {
            UpdatePersonInfoEntity result = (UpdatePersonInfoEntity) entity;
            switch (result.getSTATUS_CODE()) {
                case 0:
                case 15:
                    RescueLog.error(result.getRESULT_MSG());
                    break;
                case 1: {
                    UserEntity user = result.getUserEntity();
                    // The photo path from the reply replaces the user's path before the user is
                    // stored, so a later loadFaceIcon loads the new image.
                    user.setPhotoPath(result.getSpath());
                    UserStore.setUser(user);
                    UserStore.saveUser();
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    // The result is set before finish so that the caller receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
                break;
                case 16: {
                    // Opens login without finishing this screen.
                    LoginActivity.start(this);
                }
                break;
            }
        } else if (entity instanceof FourSShopListEntity) {
            RescueLog.debug("FourSShopListEntity 获取4S店列表");
            FourSShopListEntity fourSShopListEntity = (FourSShopListEntity) event.getEntity();
            // Only a successful list is cached. selectFourS then reuses it on later taps instead of
            // requesting it again.
            switch (fourSShopListEntity.getSTATUS_CODE()) {
                case 1:
                    fourSShopList = fourSShopListEntity;
                    selectedShopIndex = findSelectedShopIndex(fourSShopListEntity.getRESULT_DATA());
                    showFourSShopDialog(fourSShopListEntity);
                    break;
                case 16:
                    LoginActivity.start(PersonCenterFixActivity.this);
                    break;
                default:
                    RescueLog.error(fourSShopListEntity.getRESULT_MSG());
                    break;
            }
        }
        dismissProgress();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
            // The up arrow closes the screen without saving.
            case android.R.id.home: {
                finish();
                res = true;
            }
            break;
            default:
                res = super.onOptionsItemSelected(item);
        }
        return res;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replies posted while the activity is stopped are not delivered to onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @OnClick(R.id.tv_fours_car_edt)
    public void selectFourS() {
        // The first tap shows progress and requests the list, and the reply opens the dialog in
        // onEvent. Later taps reuse the cached list. A failed request leaves the cache null, so
        // the next tap requests the list again.
        if (fourSShopList == null) {
            showProgress();
            apiClient.getShopList();
        } else {
            showFourSShopDialog(fourSShopList);
        }
    }

    @OnClick(R.id.bt_msg_ok)
    public void updatePersonInfo() {
        // The entity is built before validation, but it is sent only if validation passes.
        // USER_ID, LICENSE_KEY and CompId come from the stored user, and the other values come
        // from the fields.
        UserEntity entity = new UserEntity();
        entity.setUSER_ID(UserStore.getUser().getUSER_ID());
        entity.setLICENSE_KEY(UserStore.getUser().getLICENSE_KEY());
        entity.setPhone(telphoneNumTView.getText().toString());
        entity.setNickName(nameTView.getText().toString());
        entity.setCompId(UserStore.getUser().getCompId());
        entity.setShopName(fourSShopTView.getText().toString());
        entity.setPassword(pwdEText.getText().toString());
        entity.setCarNumber(carNumEText.getText().toString());
        // Carries the Base64 avatar, or null if no photo was picked on this screen.
        entity.setPhotoPath(encodedPhoto);

        if (validateInput()) {
            showProgress();
            apiClient.updateUserInfo(entity);
        }
    }
}
