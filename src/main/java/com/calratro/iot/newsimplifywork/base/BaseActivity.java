/*
 * The base activity of the app's screens (written from its 105 subclasses):
 * layout from getLayoutId(), ButterKnife binding, the theme's action bar as toolbar (back arrow, title,
 * optional menu from getMenuLayoutId()), then initCommon() and initData(); toasts, soft keyboard,
 * progress and loading dialogs, JSON helpers, activity stack registration with BaseApplication and
 * the open-activity helpers.
 */
package com.calratro.iot.newsimplifywork.base;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.android.third.start.BaseApplication;
import com.android.third.util.PreferUtil;
import com.calratro.iot.newsimplifywork.R;
import com.calratro.iot.newsimplifywork.mqtt.MQTTService;

import java.util.List;

import app.di.BeanHolder;
import app.service.binding.MqttConnection;
import app.ui.LoadingDialog;
import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {
    /** Mode for setToolbarMode: the screen has no toolbar (set before onCreate). */
    public static final int TOOLBAR_MODE_NONE = 1;

    /** Log tag of the screen. */
    protected String className = getClass().getSimpleName();

    private int toolbarMode;
    private Unbinder unbinder;
    private PreferUtil prefUtil;
    private Menu menu;
    private boolean menuItemsVisible = true;
    private ProgressDialog progressDialog;
    private LoadingDialog loadingDialog;
    /** Binds the screen to MQTTService, which shows its notices over the latest bound screen. */
    private MqttConnection mqttConnection;

    public abstract int getLayoutId();

    /** Whether the toolbar shows the back arrow. */
    public boolean isToolbarBackEnabled() {
        return true;
    }

    /** Whether the screen hides the status bar. */
    public boolean isFullScreen() {
        return false;
    }

    /** Menu resource of the toolbar, 0 for none. */
    public int getMenuLayoutId() {
        return 0;
    }

    /** Sets up the views (runs first, after binding). */
    public void initCommon() {
    }

    /** Reads the intent and loads the data (runs after initCommon). */
    public void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (toolbarMode == TOOLBAR_MODE_NONE) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            app.push(this);
        }
        mqttConnection = new MqttConnection(this);
        bindService(new Intent(this, MQTTService.class), mqttConnection, Context.BIND_AUTO_CREATE);
        if (BeanHolder.getProvider() != null) {
            prefUtil = BeanHolder.getProvider().getBean(PreferUtil.class);
        }
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isToolbarBackEnabled());
        }
        initCommon();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onPause2();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStopPage();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        dismissLoadingDialog();
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            app.remove(this);
        }
        unbindService(mqttConnection);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /** Hook run from onPause. */
    public void onPause2() {
    }

    /** Hook run from onStop. */
    public void onStopPage() {
    }

    // ---- toolbar and menu ----

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuLayoutId() != 0) {
            getMenuInflater().inflate(getMenuLayoutId(), menu);
            this.menu = menu;
            applyMenuVisibility();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onNavigationClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The toolbar's navigation (back arrow) was clicked: goes back by default. */
    public void onNavigationClick() {
        onBackAction();
    }

    @Override
    public void onBackPressed() {
        onBackKeyPressed();
    }

    /** The back key was pressed: goes back by default. */
    public void onBackKeyPressed() {
        onBackAction();
    }

    /** Leaves the screen (or pops the fragment back stack first). */
    public void onBackAction() {
        super.onBackPressed();
    }

    /** The toolbar of the screen (the action bar's), or null when the screen has none. */
    public Toolbar getToolbar() {
        View view = findViewById(R.id.action_bar);
        return view instanceof Toolbar ? (Toolbar) view : null;
    }

    /** TOOLBAR_MODE_NONE before super.onCreate gives a screen without toolbar. */
    public void setToolbarMode(int mode) {
        this.toolbarMode = mode;
    }

    public void hideToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public void setToolbarTitle(CharSequence title) {
        setTitle(title);
    }

    public void setNavigationIcon(int resId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(resId);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setNavigationIcon(Drawable icon) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(icon);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void hideAllMenuItems() {
        menuItemsVisible = false;
        applyMenuVisibility();
    }

    public void showAllMenuItems() {
        menuItemsVisible = true;
        applyMenuVisibility();
    }

    private void applyMenuVisibility() {
        if (menu != null) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(menuItemsVisible);
            }
        }
    }

    // ---- context, settings, keyboard, notifications ----

    public BaseActivity getContext() {
        return this;
    }

    /** The shared String settings (null before the Application registered them). */
    public PreferUtil getPrefUtil() {
        return prefUtil;
    }

    /** Width of the screen in pixels. */
    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public void hideSoftKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public void cancelAllNotifications() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    // ---- toasts ----

    public void showToast(String message) {
        if (message != null && !message.isEmpty()) {
            showToastFor(message, Toast.LENGTH_SHORT);
        }
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showLongToast(Object message) {
        if (message != null) {
            showToastFor(String.valueOf(message), Toast.LENGTH_LONG);
        }
    }

    private void showToastFor(final String message, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shown even when the screen is finishing: a toast outlives its screen.
                Toast.makeText(getApplicationContext(), message, duration).show();
            }
        });
    }

    // ---- progress dialog (message, replaced on each show) ----

    public void showProgressDialog(String message) {
        dismissProgressDialog();
        if (isFinishing()) {
            return;
        }
        progressDialog = ProgressDialog.show(this, "", message, true, true);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /** Changes the message of the showing progress dialog, or shows one. */
    public void updateProgressMessage(String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(message);
        } else {
            showProgressDialog(message);
        }
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    // ---- loading dialog (waiting for a reply; the back key cancels it) ----

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String tip) {
        dismissLoadingDialog();
        if (isFinishing()) {
            return;
        }
        loadingDialog = new LoadingDialog.LoadingDialogBuilder(this)
                .setTipText(tip)
                .setCancelable(true)
                .build();
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    // ---- JSON helpers: blank input or a parse failure gives null ----

    public <T> T parseJsonObject(String json, Class<T> cls) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T> List<T> parseJsonArray(String json, Class<T> cls) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JSON.parseArray(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** data as cls, whether it is JSON text or an already parsed value. */
    public <T> T parseData(Object data, Class<T> cls) {
        if (data == null) {
            return null;
        }
        if (cls.isInstance(data)) {
            return cls.cast(data);
        }
        return parseJsonObject(data instanceof String ? (String) data : JSON.toJSONString(data), cls);
    }

    /** The number in text, 0 when it is blank or not a number. */
    public long parseLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    // ---- opening screens ----

    /** Opens cls from context with the extras in bundle (may be null). */
    public void startActivityWithContext(Context context, Class<?> cls, Bundle bundle) {
        Context from = context != null ? context : this;
        Intent intent = new Intent(from, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        from.startActivity(intent);
    }

    /** Opens cls from this screen with the extras in bundle (may be null). */
    public void startActivity2(Class<?> cls, Bundle bundle) {
        startActivityWithContext(this, cls, bundle);
    }

    /** Opens cls with the extras in bundle; its result comes back to this screen's onActivityResult. */
    public void startActivityForResult2(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(context != null ? context : this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
