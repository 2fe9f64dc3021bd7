package com.syterex.rescue.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.syterex.rescue.data.network.ApiService;
import com.syterex.rescue.data.network.ApiServiceImpl;
import com.syterex.rescue.support.location.LocationData;
import com.syterex.rescue.support.location.LocationHelper;
import com.syterex.rescue.utils.DialogUtils;

/**
 * Common frame of the screens: layout, view binding, action bar hook, data hook and one progress
 * dialog. Each subclass registers itself on the event bus in its own onStart/onStop.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected ApiService apiClient;
    /**
     * One helper per activity; the fix it asks for arrives as a LocationHolder on the event bus.
     */
    protected LocationHelper locationHelper;
    protected LocationData locationData;

    private ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    /**
     * Called with the support action bar when the theme has one; a screen without one (the
     * splash) keeps this default.
     */
    protected void setupToolbar(ActionBar actionBar) {
    }

    /**
     * Called last in onCreate, after the views are bound.
     */
    protected abstract void initData(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        apiClient = ApiServiceImpl.getInstance(getApplicationContext());
        locationHelper = new LocationHelper(getApplicationContext());
        locationData = new LocationData();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            setupToolbar(actionBar);
        }
        initData(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(this, "请稍候...");
        }
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog is showing.
     */
    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
