/*
 * Logs a user in with a phone number and a password typed on the security keyboard. Launch extras
 * decide whether the last used number is prefilled. Listeners keep the login button disabled until
 * both fields hold text. A tap on login runs local checks, then hands the number and the
 * keyboard's AES ciphertext to the login controller. A successful login opens MainActivity and a
 * failure shows a toast. Password visibility is toggled locally, and the clear icon follows
 * whether the keyboard holds any ciphertext.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.passguard.PassGuardEdit;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.ILoginController;
import com.jalberen.jdb.controller.impl.LoginControllerImpl;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ServerUrl;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.utils.Utils;
import com.jalberen.jdb.widget.edittext.CancelEditText;

import java.util.Calendar;

/**
 * 登录页面：手机号 + 安全键盘密码登录
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.login_period_time)
    TextView loginPeriodTime;
    @BindView(R.id.account)
    CancelEditText mPhoneNumber;
    @BindView(R.id.passguardedit)
    PassGuardEdit mPassword;
    @BindView(R.id.clear_pwd)
    ImageView clearPwd;
    @BindView(R.id.show_pwd)
    ImageView showPwd;
    @BindView(R.id.btn_action)
    Button mLoginButton;
    @BindView(R.id.tv_register)
    TextView mRegister;
    @BindView(R.id.tv_forget_pwd)
    TextView mForgetPassword;
    @BindView(R.id.sv_login_root)
    ScrollView svLoginRoot;

    /**
     * Set once from the launch bundle; a missing bundle counts as false.
     */
    private boolean resetPwd;
    /**
     * Whether the password is currently shown; the eye icon toggles it, and the icon's selected
     * state mirrors it.
     */
    private boolean pwdVisible;
    private ILoginController loginController;

    private ILoginController.LoginCallBack loginCallBack = new ILoginController.LoginCallBack() {
        @Override
        public void onLogin() {
            // "5" marks a password login, so MainActivity skips the update check run for "4".
            Bundle bundle = new Bundle();
            bundle.putString("register_result_type", "5");
            NavigationUtils.getInstance().jumpTo(MainActivity.class, bundle, true);
        }

        @Override
        public void onError(String message) {
            ToastUtils.showCustomToast(mContext, message);
        }
    };

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
        // ModifyPhoneActivity sends the user here with reset_pwd after the phone number changed.
        resetPwd = parms != null && parms.getBoolean("reset_pwd", false);
    }

    @Override
    protected void initData() {
        // Results come back through loginCallBack; the third constructor argument is passed as
        // null.
        loginController = new LoginControllerImpl(this, loginCallBack, null);
    }

    @Override
    protected void initViews() {
        setBackVisibility(View.GONE);
        setTitleCenterText("登录");
        loginPeriodTime.setText(getPeriodText());
        if (resetPwd) {
            // The old number no longer logs in, so nothing is prefilled.
            ToastUtils.showCustomToast(mContext, "手机号已更换，请使用新手机号登录");
        } else {
            // Reads the number stored under "username"; an empty or absent value leaves the field
            // blank.
            String lastPhone = SPManager.getString("username");
            if (!TextUtils.isEmpty(lastPhone)) {
                mPhoneNumber.setText(lastPhone);
            }
        }
        // The keyboard is configured here, before initListener attaches the clear-icon watcher to
        // the same field.
        RegisterActivity.initPassGuardEdit(mPassword, svLoginRoot);
    }

    @Override
    protected void initListener() {
        enableTextCheck(mLoginButton, mPhoneNumber, mPassword);
        RegisterActivity.watchClearIcon(mPassword, clearPwd);
    }

    /**
     * 按当前时段显示问候语
     */
    private String getPeriodText() {
        // Uses the device's local hour. For example, 11 gives the morning text, 12 through 17 give
        // the afternoon text, and 18 or later gives the evening text.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < 12) {
            return "上午好，欢迎登录";
        } else if (hour < 18) {
            return "下午好，欢迎登录";
        }
        return "晚上好，欢迎登录";
    }

    private void login() {
        // Only the phone field is trimmed. The password is never read as plain text, only as its
        // ciphertext and its length.
        String phone = mPhoneNumber.getText().toString().trim();
        if (!Utils.isMobileNO(phone)) {
            ToastUtils.showCustomToast(mContext, getString(R.string.input_correct_phone_no));
            return;
        }
        if (TextUtils.isEmpty(mPassword.getAESCiphertext())) {
            ToastUtils.showCustomToast(mContext, "请输入登录密码");
            return;
        }
        // isValidPassword shows its own toast when the length is outside 8-16.
        if (!Utils.isValidPassword(mContext, mPassword.getLength())) {
            return;
        }
        // The controller receives the ciphertext, not the typed characters.
        loginController.login(phone, mPassword.getAESCiphertext());
    }

    @OnClick({R.id.clear_pwd, R.id.show_pwd, R.id.btn_action, R.id.tv_register, R.id.tv_forget_pwd, R.id.tv_help})
    @Override
    public void onClick(View view) {
        // BaseActivity's click handling runs before this screen's own cases.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.clear_pwd:
                mPassword.clear();
                break;
            case R.id.show_pwd:
                pwdVisible = !pwdVisible;
                // Visible mode uses HideReturnsTransformationMethod, which shows the characters;
                // hidden mode masks them again.
                mPassword.setTransformationMethod(pwdVisible ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                showPwd.setSelected(pwdVisible);
                break;
            case R.id.btn_action:
                login();
                break;
            case R.id.tv_register:
                NavigationUtils.getInstance().jumpTo(RegisterActivity.class);
                break;
            case R.id.tv_forget_pwd:
                NavigationUtils.getInstance().jumpTo(RetrievePwdActivity.class);
                break;
            case R.id.tv_help:
                NavigationUtils.getInstance().jumpToWebUrl(getString(R.string.help_center), ServerUrl.app_help);
                break;
        }
    }
}
