/*
 * An abstract base for the app's screens that fixes one creation order for every subclass. The
 * order is: white status bar, layout inflation, portrait lock, ButterKnife binding, then initParms
 * with the intent extras, optional title-bar wiring, and initData, initViews and initListener. It
 * ends with a runtime permission request. The lifecycle overrides only log. Subclasses also get
 * helpers for title text, enabling a button from text fields, cookie clearing, logout, loading an
 * image captcha, and checking device and settle-card flags stored in SPManager. It also provides
 * an ad web page launcher and an SMS countdown timer.
 */
package com.jalberen.jdb.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.githang.statusbar.StatusBarCompat;
import com.jalberen.jdb.JDBApplication;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.DeviceSettingActivity;
import com.jalberen.jdb.activity.LoginActivity;
import com.jalberen.jdb.activity.SettleAccountActivity;
import com.jalberen.jdb.activity.WebViewActivity;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.GlideImageLoader;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView mTitleLeftTv, mTitleRightTv, mTitleCenterTv;
    private View mTitleView;
    private Unbinder unbinder;
    protected Context mContext;
    protected Bundle bundle;
    protected RxPermissions mRxPermissions;
    /**
     * Counts getAppPermissions calls on this instance; each retry from the denial dialog
     * increments it, and the fourth call ends the process.
     */
    private int requestPermissionsCount = 0;
    /**
     * Holder for subclasses; nothing in this class assigns or starts it.
     */
    protected SmsTimer smsTimer;
    /**
     * Defaults to true and is exposed through isRelogin()/setRelogin(); this class never reads it
     * itself.
     */
    public boolean isRelogin = true;

    /**
     * Passed to setContentView before ButterKnife binds, so every bound view must exist in this
     * layout.
     */
    protected abstract int getRootViewLayout();

    /**
     * Receives the intent extras, which may be null, and the saved state. It runs before
     * initTitleView, so title setters called here do nothing because the title views are still
     * null.
     */
    protected abstract void initParms(Bundle parms, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initListener();

    public BaseActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        steepStatusBar(R.color.white);
        setContentView(getRootViewLayout());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding right after setContentView fills @BindView fields before any init hook runs; the
        // Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        mContext = this;
        bundle = getIntent().getExtras();
        // Hooks run in a fixed order (params, title, data, views, listeners), so initViews may
        // rely on fields prepared in initData.
        initParms(bundle, savedInstanceState);
        initTitleView();
        initData();
        initViews();
        initListener();

        // Runs after all setup, so every creation of any subclass screen issues the permission
        // request.
        getAppPermissions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.printLifeCycle(getClass().getSimpleName() + "call onStart!" + "address = " + this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.printLifeCycle(getClass().getSimpleName() + "call onRestart!" + "address = " + this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.printLifeCycle(getClass().getSimpleName() + "call onResume!" + "address = " + this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.printLifeCycle(getClass().getSimpleName() + "call onPause!" + "address = " + this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.printLifeCycle(getClass().getSimpleName() + "call onStop!" + "address = " + this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        LogUtils.printLifeCycle(getClass().getSimpleName() + "call onDestory!" + "address = " + this);
    }

    /**
     * The title bar is optional. Layouts without an activity_title view return early and leave the
     * three title TextViews null, which is why every title setter null-checks. The left view
     * routes its clicks to onClick, which finishes the activity.
     */
    private void initTitleView() {
        mTitleView = findViewById(R.id.activity_title);
        if (mTitleView == null) {
            return;
        }
        mTitleLeftTv = (TextView) mTitleView.findViewById(R.id.tv_title_left);
        mTitleLeftTv.setOnClickListener(this);
        mTitleCenterTv = (TextView) mTitleView.findViewById(R.id.tv_title_center);
        mTitleRightTv = (TextView) mTitleView.findViewById(R.id.tv_title_right);
    }

    /**
     * 设置标题栏左侧返回按钮的可见性
     */
    protected void setBackVisibility(int visibility) {
        if (mTitleLeftTv != null)
            mTitleLeftTv.setVisibility(visibility);
    }

    protected void setTitleCenterText(int resId) {
        if (mTitleCenterTv != null)
            mTitleCenterTv.setText(getText(resId));
    }

    protected void setTitleCenterText(String text) {
        if (mTitleCenterTv != null)
            mTitleCenterTv.setText(text);
    }

    /**
     * Unlike setTitleCenterText(int), this hands the resource id straight to TextView.setText
     * instead of resolving it with getText first.
     */
    protected void setTitleRightText(int resId) {
        if (mTitleRightTv != null) {
            mTitleRightTv.setText(resId);
        }
    }

    protected void setTitleRightOnClick(View.OnClickListener listener) {
        if (mTitleRightTv != null) {
            mTitleRightTv.setOnClickListener(listener);
        }
    }

    /**
     * 修改状态栏颜色
     */
    protected void steepStatusBar(int colorId) {
          // The third argument asks StatusBarCompat for light-status-bar mode (dark icons),
          // matching the white default passed from onCreate.
          StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, colorId), true);

    }

    /**
     * 动态获取权限，超过3次请求则退出应用
     */
    private void getAppPermissions() {
        //1.初始化
        mRxPermissions = new RxPermissions(this);
        // The limit is checked before requesting. For example, deny on create (count 1), confirm
        // (2), deny, confirm (3), deny, confirm (4 > 3), and System.exit(0) runs.
        requestPermissionsCount++;
        if (requestPermissionsCount > 3) {
            System.exit(0);
        }
        //2.请求电话读取、相机、存储、地理位置权限
        mRxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    // RxPermissions emits true only when all four permissions are granted. On
                    // denial, confirm retries and counts toward the limit, while cancel finishes
                    // only this activity.
                    if (!granted) {  //授权失败
                        DialogUtils.ShowConfirmCancelDialog(mContext, getString(R.string.dialog_title_text),
                                getString(R.string.request_permission_tip),
                                getString(R.string.dialog_button_confirm), getString(R.string.dialog_button_cancle),
                                new DialogUtils.DialogCallBack() {
                                    @Override
                                    public void onConfirm() {
                                        getAppPermissions();
                                    }

                                    @Override
                                    public void onCancel() {
                                        finish();
                                    }
                                });
                    }
                });
    }

    /**
     * Keeps btn disabled until every entry in views has non-blank trimmed text. One shared watcher
     * is attached to each TextView, so editing any field rechecks all of them. For example, with a
     * phone field and a code field, typing only spaces in the code field leaves btn disabled.
     */
    protected void enableTextCheck(final View btn, final View... views) {
        // Starts disabled with its background untouched; backgrounds change only after a watched
        // field's text changes.
        btn.setEnabled(false);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (View tempView : views) {
                    // Every entry is cast to TextView here, so callers must pass only TextView
                    // subclasses such as EditText.
                    if (TextUtils.isEmpty(((TextView) tempView).getText().toString().trim())) {
                        btn.setEnabled(false);
                        // The disabled background is applied to any view type, but the enabled
                        // selector below only when btn is a Button.
                        btn.setBackgroundResource(R.drawable.shape_btn_press_no);
                        return;
                    }
                }
                btn.setEnabled(true);
                if (btn instanceof Button)
                    btn.setBackgroundResource(R.drawable.btn_red_selector_gray);
            }
        };
        for (View tempView : views) {
            if (tempView instanceof TextView)
                ((TextView) tempView).addTextChangedListener(watcher);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar left view is handled here; a subclass overriding onClick must call
        // super to keep that back behaviour.
        switch (v.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
        }
    }


    /**
     * 清除Cookie
     */
    protected void removeCookie() {
        // CookieSyncManager.createInstance has to run before getInstance, which otherwise throws;
        // sync then flushes the removal.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * 清除用户信息退出app
     */
    @SuppressLint("CommitPrefEdits")
    protected void exitApp() {
        // Stored user data and application state are cleared before the login screen is opened and
        // the navigation stack cleared.
        SPManager.removeAll();      /*清除用户信息*/
        JDBApplication.getInstance().clear();
        NavigationUtils.getInstance().jumpTo(LoginActivity.class);
        NavigationUtils.getInstance().clear();
    }

    /**
     * 下载并显示图形验证码，失败时显示点击刷新图标
     */
    protected void loadImageCode(final ImageView ivCode){

        // Downloads the captcha from ServerUrl.IMAGE_CODE into imagecode.png under
        // /sdcard/updateAPK/. On success that file is shown with the refresh icon as fallback. On
        // failure a toast appears and 0 is passed in place of a file, again with the refresh icon.
        NetworkUtils.getInstance().downloadFile(com.jalberen.jdb.utils.ServerUrl.IMAGE_CODE,
                "/sdcard/updateAPK/", "imagecode.png", new NetworkUtils.OnDownloadListener() {

                    @Override
                    public void onDownloadSuccess(File file) {
                      GlideImageLoader.forceDisplayImage(mContext,file,ivCode,R.mipmap.icon_click_refresh);
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        ToastUtils.showCustomToast(mContext,"图形验证码加载失败");
                        GlideImageLoader.forceDisplayImage(mContext,0,ivCode,R.mipmap.icon_click_refresh);
                    }
                });
    }

    public boolean isRelogin() {
        return isRelogin;
    }

    public void setRelogin(boolean relogin) {
        this.isRelogin = relogin;
    }

    /**
     * 验证设备绑定
     *  @return false表示没绑定设备
     */
    public boolean checkDeviceBind() {
            // Returns true at once when HAS_BIND_DEVICE is stored as true. Otherwise it builds a
            // dialog whose confirm opens DeviceSettingActivity and returns false without waiting
            // for the user, so callers should stop their action on false.
            if (SPManager.getBoolean("HAS_BIND_DEVICE", false)) {
                return true;
            }
            DialogUtils.getBorderRadiusDialog(this, "提示", "您还未绑定设备，请先绑定",
                    "取消", "去绑定", new DialogUtils.DialogCallBack() {
                @Override
                public void onConfirm() {
                    NavigationUtils.getInstance().jumpTo(DeviceSettingActivity.class);
                }

                @Override
                public void onCancel() {
                }
            });
            return false;
    }

    /**
     * 验证结算卡
     * @return false表示没绑定结算账户
     */
    public boolean checkSettleCard() {
        // Same pattern as checkDeviceBind, keyed on HAS_DEFAULT_SETTLE_CARD. Confirm opens
        // SettleAccountActivity with if_add set to true.
        if (SPManager.getBoolean("HAS_DEFAULT_SETTLE_CARD", false)) {
            return true;
        }
        DialogUtils.getBorderRadiusDialog(BaseActivity.this, "提示", "您还未绑定结算账户，请先绑定",
                "取消", "去绑定", new DialogUtils.DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("if_add", true);
                        NavigationUtils.getInstance().jumpTo(SettleAccountActivity.class, bundle, false);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
        return false;
    }

    public void showUnbindDialog(String message) {
        // Passes null as the cancel label; confirm finishes this activity. Unlike the check
        // methods, it calls show() on the returned dialog itself.
        Dialog dialog = DialogUtils.getBorderRadiusDialog(this, "设备绑定",
                message, null, "确定", new DialogUtils.DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                    @Override
                    public void onCancel() {
                    }
                });
        dialog.show();
    }

    /**
     * 根据广告地址跳转H5界面
     * @param url 地址
     */
    public void showAdDetails(String url) {
        // 跳转H5
        Bundle bundle = new Bundle();
        // The title and address are nested in a Bundle stored under Intent_bundle_name rather than
        // placed on the intent directly; the app name serves as the page title.
        bundle.putString("webview_title", getString(R.string.app_name));
        bundle.putString("html_uri", url);
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("Intent_bundle_name", bundle);
        startActivity(intent);
    }

    /**
     * 倒计时类
     *
     */
    public class SmsTimer extends CountDownTimer {
        private TextView smsView;

        public SmsTimer(long millisInFuture, long countDownInterval, TextView smsView) {
            super(millisInFuture, countDownInterval);
            this.smsView = smsView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59900 ms left shows 59. The styled text set last is what
            // stays on screen, with the seconds wrapped in a red font tag.
            String num = String.valueOf((int) (millisUntilFinished / 1000));
            smsView.setClickable(false);
            smsView.setText(num + "秒后点击");
            String txt = "已发送<font color=#FF4747>" + num + "</font>秒";
            Spanned spanned;
            // Html.fromHtml(String) is deprecated from API 24, so the flagged overload is used
            // there and the one-argument form on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(txt);
            }
            smsView.setText(spanned);
        }

        @Override
        public void onFinish() {
            if (smsView != null) {
                smsView.setClickable(true);
                smsView.setBackgroundResource(R.drawable.button_bg_sms);
                smsView.setText(R.string.add_magnetic_smscode_get);
            }
        }
    }
}
