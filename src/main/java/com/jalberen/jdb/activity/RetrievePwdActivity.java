/*
 * Resets a forgotten password over four panels, shown one at a time by showStep, which also
 * records the current step in mStep. Step 1 validates the phone and image code and has the server
 * check the image code; once the code is accepted, the SMS is sent and step 2 opens. Step 2
 * verifies the SMS code with the server. Step 3 validates the new password pair and sends it with
 * the phone and code. Success shows the result panel with a three-second countdown back to login.
 * The back control walks the steps in reverse, and the phone, image code and SMS code stored along
 * the way are reused by later requests.
 */
package com.jalberen.jdb.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.passguard.PassGuardEdit;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.IImageCodeDownloadController;
import com.jalberen.jdb.controller.IModifyPwdController;
import com.jalberen.jdb.controller.IVerifyCodeController;
import com.jalberen.jdb.controller.impl.ImageCodeDownloadController;
import com.jalberen.jdb.controller.impl.ModifyPwdControllerImpl;
import com.jalberen.jdb.controller.impl.VerifyCodeController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.ConstantUtils;
import com.jalberen.jdb.utils.CountDownTimerUtil;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.ServerUrl;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.utils.Utils;
import com.jalberen.jdb.widget.edittext.CancelEditText;

/**
 * 找回密码：手机号+图形验证码 -> 短信验证码 -> 设置新密码 -> 结果页倒计时返回登录
 */
public class RetrievePwdActivity extends BaseActivity {

    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.sv_login_root)
    ScrollView svLoginRoot;
    @BindView(R.id.ll_phone_verify)
    LinearLayout mLLPhoneVerify;
    @BindView(R.id.phone_no)
    CancelEditText mPhoneNo;
    @BindView(R.id.image_code)
    ImageView mImageCode;
    @BindView(R.id.identifying_code)
    CancelEditText mIdentifyingCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.ll_send_code)
    LinearLayout mLLSendCode;
    @BindView(R.id.tv_send_phone)
    TextView mSendPhone;
    @BindView(R.id.msg_code)
    CancelEditText mMsgCode;
    @BindView(R.id.phone_code)
    TextView mPhoneCode;
    @BindView(R.id.btn_verify_code)
    Button mBtnVerifyCodeNext;
    @BindView(R.id.ll_set_pwd)
    LinearLayout mLLSetPwd;
    @BindView(R.id.set_pwd)
    PassGuardEdit mSetPwd;
    @BindView(R.id.set_pwd_confirm)
    PassGuardEdit mPwdConfirm;
    @BindView(R.id.clear_pwd)
    ImageView mClearPwd;
    @BindView(R.id.clear_confirm_pwd)
    ImageView mClearConfirmPwd;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.tv_countdown_text)
    TextView tvCountdownText;

    /**
     * Panel ids passed to showStep. mStep holds one of them and decides what back does.
     */
    private static final int STEP_PHONE = 1;
    private static final int STEP_SMS = 2;
    private static final int STEP_PWD = 3;
    private static final int STEP_RESULT = 4;
    /**
     * Counted down in 1000 ms steps.
     */
    private static final long BACK_TO_LOGIN_MILLIS = 3000;

    /**
     * mPhone and mImgCode are fixed by the last checkPhone and reused by the resend button.
     * mSmsCode is stored by verifySmsCode and sent with the new password.
     */
    private int mStep;
    private String mPhone;
    private String mImgCode;
    private String mSmsCode;

    private ImageCodeDownloadController mImgController;
    private IVerifyCodeController mVerifyCodeController;
    private IModifyPwdController mModifyPwdController;
    private CountDownTimerUtil mCountDownTimer;

    private IImageCodeDownloadController.GetImageCodeCallBack imgCallback = new IImageCodeDownloadController.GetImageCodeCallBack() {
        @Override
        public void onSuccess(ResponseModel.CheckImageCode response) {
            // The phone and image code checked in step 1 are the ones used for the send.
            mVerifyCodeController.sendVerifyCodeRegister(mPhone, "02", "01", mImgCode);
        }

        @Override
        public void onError(String message) {
            ToastUtils.showCustomToast(mContext, message);
            // A rejected code triggers a fresh image.
            loadImageCode(mImageCode);
        }
    };

    private IVerifyCodeController.SendCallBack verifyCodeCallback = new IVerifyCodeController.SendCallBack() {
        @Override
        public void onSuccess(ResponseModel.SendVerifyCode response) {
            ToastUtils.showCustomToast(mContext, "发送成功");
            // The number is shown through Utils.phoneNumber rather than as it was typed.
            mSendPhone.setText("验证码已发送至手机：" + Utils.phoneNumber(mPhone));
            // Step 2 opens only after a successful send; a failed send leaves the user on the
            // current panel.
            showStep(STEP_SMS);
            smsTimer.start();
        }

        @Override
        public void onError(String message) {
            ToastUtils.showCustomToast(mContext, message);
        }

        @Override
        public void onVerify(ResponseModel.VerifyCode response) {
            // The server's acceptance of the code is what opens the password panel.
            showStep(STEP_PWD);
        }
    };

    private IModifyPwdController.ModifyPwdCallback modifyPwdCallback = new IModifyPwdController.ModifyPwdCallback() {
        @Override
        public void onSuccess() {
            showStep(STEP_RESULT);
            // mCountDownTimer is created only here, which is why onDestroy and backToLogin check
            // it for null.
            startBackToLoginCountDown();
        }

        @Override
        public void onError(String message) {
            ToastUtils.showCustomToast(mContext, message);
        }
    };

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_retrieve_pwd;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // A 60-second timer in one-second steps on the send-code view, the same as on the
        // registration screen.
        smsTimer = new SmsTimer(60000, 1000, mPhoneCode);
        mImgController = new ImageCodeDownloadController(this, imgCallback);
        mVerifyCodeController = new VerifyCodeController(this, verifyCodeCallback);
        mModifyPwdController = new ModifyPwdControllerImpl(this, modifyPwdCallback);
        loadImageCode(mImageCode);
    }

    @Override
    protected void initViews() {
        setBackVisibility(View.VISIBLE);
        tvTitleCenter.setText("找回密码");
        tvTitleRight.setText(R.string.help);
        // Starts on step 1, which also sets mStep before any click can arrive.
        showStep(STEP_PHONE);
        RegisterActivity.initPassGuardEdit(mSetPwd, svLoginRoot);
        RegisterActivity.initPassGuardEdit(mPwdConfirm, svLoginRoot);
    }

    @Override
    protected void initListener() {
        // Each step's button stays disabled until that step's own fields hold text.
        enableTextCheck(mBtnNext, mPhoneNo, mIdentifyingCode);
        enableTextCheck(mBtnVerifyCodeNext, mMsgCode);
        enableTextCheck(mBtnSubmit, mSetPwd, mPwdConfirm);
        RegisterActivity.watchClearIcon(mSetPwd, mClearPwd);
        RegisterActivity.watchClearIcon(mPwdConfirm, mClearConfirmPwd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        smsTimer.cancel();
        // The back-to-login timer exists only after a successful reset.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancelToCountDown();
        }
    }

    private void showStep(int step) {
        mStep = step;
        // Exactly one panel is visible for each of the four step values; any other value would
        // hide all four.
        mLLPhoneVerify.setVisibility(step == STEP_PHONE ? View.VISIBLE : View.GONE);
        mLLSendCode.setVisibility(step == STEP_SMS ? View.VISIBLE : View.GONE);
        mLLSetPwd.setVisibility(step == STEP_PWD ? View.VISIBLE : View.GONE);
        llResult.setVisibility(step == STEP_RESULT ? View.VISIBLE : View.GONE);
    }

    private void checkPhone() {
        mPhone = mPhoneNo.getText().toString().trim();
        if (!Utils.isMobileNO(mPhone)) {
            ToastUtils.showCustomToast(mContext, getString(R.string.input_correct_phone_no));
            return;
        }
        mImgCode = mIdentifyingCode.getText().toString().trim();
        if (TextUtils.isEmpty(mImgCode)) {
            ToastUtils.showCustomToast(mContext, "请输入图形验证码");
            return;
        }
        if (mImgCode.length() != ConstantUtils.global.IMAGE_CODE_MAX_LENGTH) {
            ToastUtils.showCustomToast(mContext, getString(R.string.image_code_length_hint));
            return;
        }
        // The SMS is sent once the server accepts the image code; step 2 opens after the send.
        mImgController.checkImageCode(mImgCode);
    }

    private void verifySmsCode() {
        mSmsCode = mMsgCode.getText().toString().trim();
        // The code must have exactly PHONE_CODE_MAX_LENGTH characters before it goes to the server
        // with the phone from step 1.
        if (mSmsCode.length() != ConstantUtils.global.PHONE_CODE_MAX_LENGTH) {
            ToastUtils.showCustomToast(mContext, getString(R.string.phone_code_length_hint));
            return;
        }
        mVerifyCodeController.verifyCode(mPhone, mSmsCode);
    }

    private void submit() {
        // Checks run in order: empty password, length through isValidPassword, empty confirmation,
        // then ciphertext equality. The first failure stops the submit with its message.
        String pwd = mSetPwd.getAESCiphertext();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showCustomToast(mContext, getString(R.string.new_pwd_confirm_hint));
            return;
        }
        if (!Utils.isValidPassword(mContext, mSetPwd.getLength())) {
            return;
        }
        String confirmPwd = mPwdConfirm.getAESCiphertext();
        if (TextUtils.isEmpty(confirmPwd)) {
            ToastUtils.showCustomToast(mContext, getString(R.string.set_pwd_confirm_hint));
            return;
        }
        if (!pwd.equals(confirmPwd)) {
            ToastUtils.showCustomToast(mContext, getString(R.string.set_pwd_confirm_error));
            return;
        }
        RequestModel.RetrievePwd model = new RequestModel.RetrievePwd();
        // The reset request carries the phone from step 1 and the SMS code accepted in step 2,
        // along with the new ciphertext.
        model.setProductType("miniPosX");
        model.setPhone(mPhone);
        model.setCode(mSmsCode);
        model.setPwd(pwd);
        mModifyPwdController.retrievePwd(model);
    }

    private void startBackToLoginCountDown() {
        mCountDownTimer = CountDownTimerUtil.newInstance(BACK_TO_LOGIN_MILLIS, 1000);
        mCountDownTimer.setTimerListener(new CountDownTimerUtil.OnCountDownTimerListener() {
            @Override
            public void onCountDownNext(long millisUntilFinished) {
                // Adding one rounds the remaining time up to whole seconds: 2999 ms left shows 3,
                // 1999 shows 2 and 999 shows 1.
                String html = "将在<font color=#FF4747>" + (millisUntilFinished / 1000 + 1) + "</font>秒后自动返回登录界面";
                // From Android N onward the overload with flags is used; older versions take the
                // single-argument form.
                tvCountdownText.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                        ? Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html));
            }

            @Override
            public void onCountDownFinish() {
                backToLogin();
            }
        });
        mCountDownTimer.startToCountDown();
    }

    private void backToLogin() {
        // Cancelling first stops a pending finish from calling backToLogin a second time when back
        // is tapped during the countdown.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancelToCountDown();
        }
        NavigationUtils.getInstance().jumpTo(LoginActivity.class, null, true);
        NavigationUtils.getInstance().clear();
    }

    @OnClick({R.id.tv_title_right, R.id.image_code, R.id.btn_next, R.id.phone_code, R.id.btn_verify_code,
            R.id.clear_pwd, R.id.clear_confirm_pwd, R.id.btn_submit, R.id.tv_title_left})
    @Override
    public void onClick(View view) {
        // No super.onClick; the back control is handled by the step logic below.
        switch (view.getId()) {
            case R.id.tv_title_left:
                // Back walks one step up; the result panel goes straight to login.
                if (mStep == STEP_PHONE) {
                    finish();
                } else if (mStep == STEP_SMS) {
                    showStep(STEP_PHONE);
                    // Going back to step 1 also loads a fresh image code for the next attempt.
                    loadImageCode(mImageCode);
                } else if (mStep == STEP_PWD) {
                    showStep(STEP_SMS);
                } else {
                    backToLogin();
                }
                break;
            case R.id.tv_title_right:
                NavigationUtils.getInstance().jumpToWebUrl(getString(R.string.help_center), ServerUrl.app_help);
                break;
            case R.id.image_code:
                loadImageCode(mImageCode);
                break;
            case R.id.btn_next:
                checkPhone();
                break;
            case R.id.phone_code:
                // Resend to the number verified in step 1 with the image code already accepted.
                mVerifyCodeController.sendVerifyCodeRegister(mPhone, "02", "01", mImgCode);
                break;
            case R.id.btn_verify_code:
                verifySmsCode();
                break;
            case R.id.clear_pwd:
                mSetPwd.clear();
                break;
            case R.id.clear_confirm_pwd:
                mPwdConfirm.clear();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }
}
