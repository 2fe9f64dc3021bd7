/*
 * Runs the accident-report screen for one order number. A tab strip drives a pager of report
 * pages, and each picked photo is routed to the report fragment as either an ID photo or a scene
 * photo. Submitting sends the report and the photo paths from two maps through the API client. The
 * reply arrives asynchronously on the EventBus, which the activity listens to only between onStart
 * and onStop, and its status code selects a toast, a log entry or a jump to login. Leaving with
 * unsaved data opens a save-changes dialog instead of closing the screen.
 */
package com.syterex.rescue.ui.activities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import butterknife.Bind;

import com.syterex.rescue.R;
import com.syterex.rescue.data.entity.Entity;
import com.syterex.rescue.data.entity.ReportEntity;
import com.syterex.rescue.event.RescueEntityHolder;
import com.syterex.rescue.ui.Components.PagerSlidingTabStrip;
import com.syterex.rescue.ui.adapter.OnItemClickListener;
import com.syterex.rescue.ui.fragment.OnFragmentInteractionListener;
import com.syterex.rescue.ui.fragment.ReportFragment;
import com.syterex.rescue.ui.fragment.dialog.PhotoPickedListener;
import com.syterex.rescue.utils.ObjectStore;
import com.syterex.rescue.utils.RescueLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 出险报案界面
 */
public class InsuranceActivity extends BaseActivity implements
        PhotoPickedListener,
        OnFragmentInteractionListener {

    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    ViewPager pager;
    ReportFragment insuranceFragment;
    private ReportEntity reportEntity;
    private String orderNo;

    //为 true 时选中的照片作为证件照片，否则作为现场照片
    boolean pickingSingleImage;
    private DisplayMetrics displayMetrics;
    //证件照片路径
    private Map<String, String> singleImages = Collections.synchronizedMap(new HashMap<String, String>());
    //现场照片路径
    private Map<String, String> sceneImages = Collections.synchronizedMap(new HashMap<String, String>());


    /**
     * Takes the file path from the MediaStore DATA column of the first row. An empty result leaves
     * the path null, and onPhotoSelected then drops the photo.
     */
    private String getPathFromUri(Uri uri) {
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, null, null, null, null);
        String path = null;
        // A provider that is gone answers no cursor, and one that keeps no file has no data column:
        // then there is no path.
        if (cursor == null) {
            return null;
        }
        int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
        // getColumnIndex gives -1 when the provider has no DATA column, so the check avoids
        // reading an invalid index. moveToNext steps from before the first row onto row one, and
        // it returns false on an empty cursor.
        if (column != -1 && cursor.moveToNext()) {
            path = cursor.getString(column);
        }
        // Once a cursor exists it is closed on every path, which releases the provider's
        // resources.
        cursor.close();
        return path;
    }

    /**
     * 启动界面
     */
    static void start(Activity activity, String orderNo) {
        Intent intent = new Intent(activity, InsuranceActivity.class);

        // The extra key must match the one read in initData. A null orderNo still opens the screen
        // and is later passed to updateInsuranceRecord as null.
        intent.putExtra("order_no_extra_name", orderNo);
        activity.startActivity(intent);
    }

    /**
     * Sizes are converted from dp and sp to pixels with displayMetrics, so initData must set that
     * field before calling this. For example, 4 dp at density 2.0 gives an 8 px indicator, and 16
     * sp at scaled density 2.0 gives 32 px text.
     */
    private void setupTabs() {
        tabs.setShouldExpand(false);
        tabs.setDividerColor(Color.TRANSPARENT);
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, displayMetrics));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));
        tabs.setIndicatorColor(Color.parseColor("#fa9310"));
        tabs.setSelectedTextColor(Color.parseColor("#fa9310"));
        tabs.setTabBackground(0);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same unsaved-data check as the toolbar home button.
        confirmExit();
    }

    private void confirmExit() {
        // When the fragment has unsaved data, super.onBackPressed is skipped, so the activity
        // stays open while the dialog is shown.
        if (insuranceFragment.hasUnsavedData()) {
            new SaveChangesDialogFragment(this, new InsuranceSaveConfirmListener(this),
                    new InsuranceCacheClearListener(this)).show(getSupportFragmentManager(), "insuranceDialog");
        } else {
            //返回键
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated; the only item handled below is the toolbar home button.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the up arrow enabled in setupToolbar.
        if (id == android.R.id.home) {
            //返回键
            confirmExit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Both photo maps are emptied and their references dropped before the superclass tears
        // down. After this, getSingleImages and getSceneImages return null.
        singleImages.clear();
        singleImages = null;
        sceneImages.clear();
        sceneImages = null;
        super.onDestroy();
    }

    /**
     * Replaces reportEntity with the fragment's current report and writes it through ObjectStore
     * under the "reportcache" key.
     */
    final void cacheReport() {
        reportEntity = insuranceFragment.collectReport();
        ObjectStore.writeObject(this, reportEntity, "reportcache");
    }

    void onReportCached() {
        finish();
    }

    void onReportDiscarded() {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_insurance;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read first because setupTabs converts its dp and sp sizes with these metrics.
        displayMetrics = getResources().getDisplayMetrics();
        pager.setAdapter(new InsurancePagerAdapter(this, getSupportFragmentManager()));
        // The strip is attached after the pager has its adapter, and is then styled by setupTabs.
        tabs.setViewPager(pager);
        setupTabs();
        // Uses the same key as start(), and is null if the activity was launched without that
        // extra.
        orderNo = getIntent().getStringExtra("order_no_extra_name");
        RescueLog.debug("保险单号:" + orderNo);
    }

    @Override
    protected void setupToolbar(ActionBar actionBar) {
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.mipmap.icon_arrows_left);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setTitle(getString(R.string.title_activity_insurance));
    }

    @Override
    public void submitReport(ReportEntity report) {
        // The progress indicator stays up until onEvent receives a reply and dismisses it.
        showProgress();
        reportEntity = report;
        // The map values are copied into new lists, so the upload gets a snapshot. The keys are
        // not sent, and the order follows the HashMap rather than the order the photos were
        // picked.
        ArrayList<String> singlePhotoList = new ArrayList<String>();
        singlePhotoList.addAll(singleImages.values());
        ArrayList<String> scenePhotoList = new ArrayList<String>();
        scenePhotoList.addAll(sceneImages.values());
        apiClient.updateInsuranceRecord(report, orderNo, singlePhotoList, scenePhotoList);
    }

    @Override
    public void onPhotoSelected(String path) {
        // Null or empty paths are ignored.
        if (!TextUtils.isEmpty(path)) {
            //content URI 转换为文件路径
            if (path.startsWith("content")) {
                // Paths that start with "content" are treated as content URIs. If no file path can
                // be resolved, the photo is dropped without a message.
                path = getPathFromUri(Uri.parse(path));
                if (path == null) {
                    return;
                }
            }
            // true sends the image to the fragment's ID photo list, false to its scene photo list.
            if (pickingSingleImage) {
                //证件照片
                insuranceFragment.addSingleImage(path);
            } else {
                //现场照片
                insuranceFragment.addSceneImage(path);
            }
        }
    }

    @Override
    public OnItemClickListener getSingleImageListener() {
        // Each call returns a new listener that holds this activity.
        return new InsurancePhotoSingleListener(this);
    }

    @Override
    public OnItemClickListener getSceneImageListener() {
        return new InsurancePhotoSceneListener(this);
    }

    /**
     * Called by EventBus for each RescueEntityHolder posted while the activity is registered. A
     * null entity is treated as a failed request. Entities of other types are ignored once
     * progress is dismissed.
     */
    public void onEvent(RescueEntityHolder event) {
        RescueLog.debug("EventBus recieve EntityEvent");
        dismissProgress();
        Entity entity = event.getEntity();
        if (entity == null) {
            Toast.makeText(this, "\u7f51\u7edc\u94fe\u63a5\u5931\u8d25", Toast.LENGTH_SHORT).show();
        } else if (entity instanceof ReportEntity) {
            // This local variable shadows the field, so the field keeps the submitted report
            // rather than the reply.
            ReportEntity reportEntity = (ReportEntity) entity;
            //从响应码中获取结果
            if (reportEntity.getSTATUS_CODE() == 1) {
                //保险事故上报成功
                Toast.makeText(this, "\u5df2\u6210\u529f\u63d0\u4ea4\u52304S\u5e97 ! ", Toast.LENGTH_SHORT).show();
            } else if (reportEntity.getSTATUS_CODE() == 15) {
                // Code 1 shows a success toast, codes 15 and 0 log the server message, and 16
                // opens login in a fresh task. Any other code does nothing beyond hiding progress.
                RescueLog.error(reportEntity.getRESULT_MSG());
            } else if (reportEntity.getSTATUS_CODE() == 0) {
                RescueLog.error(reportEntity.getRESULT_MSG());
            } else if (reportEntity.getSTATUS_CODE() == 16) {
                //没登陆跳转到登陆界面
                LoginActivity.start(this);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits delivery to the started
        // period. A reply posted while the activity is stopped does not reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Returns the live synchronized map itself, not a copy, and returns null after onDestroy.
     */
    public Map<String, String> getSingleImages() {
        return singleImages;
    }

    public Map<String, String> getSceneImages() {
        return sceneImages;
    }
}
