/*
 * Lets the user change the account's phone number after confirming identity with a bank card
 * number, a picture code and an SMS code. Sending the SMS takes two steps. onClick first checks
 * the picture code, phone and card locally, then asks mImgController to check the picture code,
 * and only imgCallback.onSuccess sends the SMS request; a successful send starts smsTimer. Submit
 * checks card, phone and SMS code again, then calls modifyPhone with the stored real name and ID
 * number. After a successful change, a dialog leads to logout, and logCallback clears stored data
 * and opens the login screen whether logout succeeds or fails.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.JDBApplication;
import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.IImageCodeDownloadController;
import com.jalberen.jdb.controller.ILoginController;
import com.jalberen.jdb.controller.IModifyPwdController;
import com.jalberen.jdb.controller.IVerifyCodeController;
import com.jalberen.jdb.controller.impl.ImageCodeDownloadController;
import com.jalberen.jdb.controller.impl.LoginControllerImpl;
import com.jalberen.jdb.controller.impl.ModifyPwdControllerImpl;
import com.jalberen.jdb.controller.impl.VerifyCodeController;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.ConstantUtils;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.utils.Utils;
import com.jalberen.jdb.widget.edittext.BankCardEditText;
import com.jalberen.jdb.widget.edittext.CancelEditText;

/**
 * 更改手机号
 */

public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_modify_phone_name)
    TextView tvModifyPhoneName;     // 用户姓名
    @BindView(R.id.tv_modify_phone_idno)
    TextView tvModifyPhoneIdno;     // 身份证号

    @BindView(R.id.et_modify_phone_bank)
    BankCardEditText etModifyPhoneBank;     // 银行卡号
    @BindView(R.id.et_modify_phone_phone)
    CancelEditText etModifyPhonePhone;      // 新手机号码
    @BindView(R.id.et_modify_phone_imgcode)
    CancelEditText etModifyPhoneImgcode;    // 图形验证码
    @BindView(R.id.et_modify_phone_smscode)
    CancelEditText etModifyPhoneSmscode;    // 短信验证码
    @BindView(R.id.iv_modify_phone_imgcode)
    ImageView ivModifyPhoneImgcode;         // 图形验证码图片

    @BindView(R.id.btn_modify_phone_sendsms)
    Button btnModifyPhoneSendsms;   // 发送短信验证码按钮
    @BindView(R.id.btn_modify_phone_submit)
    Button btnModifyPhoneSubmit;    // 提交按钮

    @OnClick({R.id.btn_modify_phone_sendsms, R.id.btn_modify_phone_submit,
            R.id.tv_title_right, R.id.iv_modify_phone_imgcode})
    @Override
    public void onClick(View view) {
        // The base handling runs first for every clicked view, before the switch below.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_modify_phone_sendsms:     // 发送短信验证码
                // Checks run in this order: picture code, phone, then card. The first failure
                // shows a toast and returns, so an empty picture code is reported even when the
                // phone is also wrong.
                mImgCode = etModifyPhoneImgcode.getText().toString();
                LogUtils.d("获取输入的图形验证码：" + mImgCode);
                if (TextUtils.isEmpty(mImgCode)) {
                    ToastUtils.makeText(this, "请输入图形验证码", Toast.LENGTH_SHORT);
                    return;
                }
                // The picture code must be exactly IMAGE_CODE_MAX_LENGTH characters long, not
                // merely at most that long.
                if (mImgCode.length() != ConstantUtils.global.IMAGE_CODE_MAX_LENGTH) {
                    ToastUtils.makeText(mContext, getString(R.string.image_code_length_hint), Toast.LENGTH_SHORT);
                    return;
                }

                mPhone = etModifyPhonePhone.getText().toString();
                LogUtils.d("获取输入的手机号码：" + mPhone);
                if (!Utils.isMobileNO(mPhone)) {
                    ToastUtils.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }

                // Spaces are removed before the length check, so "1234 5678 9012 3456" counts as
                // 16 digits.
                mCardNo = etModifyPhoneBank.getText().toString().replace(" ", "");
                if (mCardNo.length() < ConstantUtils.global.BAND_CARD_NO_MIN_LENGTH || mCardNo.length() > ConstantUtils.global.BAND_CARD_NO_MAX_LENGTH) {
                    ToastUtils.makeText(mContext, getString(R.string.input_card_length_hint), Toast.LENGTH_SHORT);
                    return;
                }

                // No SMS is sent here; the check result arrives in imgCallback, which sends the
                // SMS only on success.
                mImgController.checkImageCode(mImgCode);
                break;
            case R.id.btn_modify_phone_submit:      // 提交
                submit();
                break;
            case R.id.iv_modify_phone_imgcode:      // 图形验证码
                // Tapping the image reloads the picture code only when card and phone pass
                // checkImageCodeEnabled, which shows a toast for the first failure it finds.
                if (checkImageCodeEnabled()) {
                    loadImageCode(ivModifyPhoneImgcode);
                }
                break;
            case R.id.tv_title_right:
                // The title-right text opens the modification record screen.
                NavigationUtils.getInstance().jumpTo(ModifyRecordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Values captured by the last validation pass. The callbacks read mPhone and mImgCode from
     * here, so they use what was typed when the button was pressed, not the current text.
     */
    private String mIdNo;
    private String mRealname;
    private String mCardNo;
    private String mPhone;
    private String mImgCode;
    private String mSmsCode;

    private ImageCodeDownloadController mImgController;
    private IVerifyCodeController mVerifyCodeController;
    private IModifyPwdController mModifyController;
    private LoginControllerImpl logController;

    /**
     * 图形验证码接口回调
     **/
    private IImageCodeDownloadController.GetImageCodeCallBack imgCallback =
            new IImageCodeDownloadController.GetImageCodeCallBack() {
                @Override
                public void onSuccess(ResponseModel.CheckImageCode body) {
                    // Sends the SMS for the phone and picture code that onClick stored, together
                    // with the two fixed code arguments.
                    mVerifyCodeController.sendVerifyCodeRegister(mPhone, "02",
                            "01", mImgCode);
                }

                @Override
                public void onError(String message) {
                    ToastUtils.showCustomToast(mContext, message);
                    // After a failed picture-code check, a fresh picture is loaded.
                    loadImageCode(ivModifyPhoneImgcode);
                }
            };

    /**
     * 获取手机验证码接口回调
     **/
    private IVerifyCodeController.SendCallBack verifyCodeCallback = new IVerifyCodeController.SendCallBack() {
        @Override
        public void onSuccess(ResponseModel.SendVerifyCode body) {
            ToastUtils.showCustomToast(ModifyPhoneActivity.this, "发送成功");
            // The countdown starts only after the send succeeds; a failed send leaves the button
            // as it was.
            smsTimer.start();
        }

        @Override
        public void onError(String message) {
            ToastUtils.showCustomToast(mContext, message);
        }

        @Override
        public void onVerify(ResponseModel.VerifyCode body) {
        }
    };

    /**
     * 更改手机接口回调
     **/
    private IModifyPwdController.ModifyPwdCallback modifyCallback = new IModifyPwdController.ModifyPwdCallback() {
        @Override
        public void onModifyPhone() {
            // The cancel text is null, and confirming the dialog is the only action that logs out.
            DialogUtils.getBorderRadiusDialog(ModifyPhoneActivity.this, "提示",
                    getString(R.string.modify_phone_hint_success), null,
                    "确认", new DialogUtils.DialogCallBack() {
                        @Override
                        public void onConfirm() {
                            logController.logout();
                            // removeCookie runs once logout() returns, without waiting for
                            // logCallback.
                            removeCookie();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

        @Override
        public void onError(String message) {
            ToastUtils.showCustomToast(ModifyPhoneActivity.this, message);
        }
    };

    /**
     * 退出登录接口回调，只要掉了退出登录接口，不论成功与否，都跳转到登录界面
     **/
    private ILoginController.LoginCallBack logCallback = new ILoginController.LoginCallBack() {
        @Override
        public void onLogout() {
            // Both the success and the error path end in exitAndResetPwd, so a failed logout still
            // leads to the login screen.
            exitAndResetPwd();
        }

        @Override
        public void onError(String message) {
            exitAndResetPwd();
        }
    };

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // smsTimer is created in initData, so this cancel relies on initData having run.
        smsTimer.cancel();
    }

    @Override
    protected void initData() {
        // Built with 1000 * 60, 1000 and the send button. It must exist before verifyCodeCallback
        // can start it.
        smsTimer = new SmsTimer(1000 * 60, 1000, btnModifyPhoneSendsms);
        mImgController = new ImageCodeDownloadController(this, imgCallback);
        mVerifyCodeController = new VerifyCodeController(this, verifyCodeCallback);
        mModifyController = new ModifyPwdControllerImpl(this, modifyCallback);
        logController = new LoginControllerImpl(this, logCallback, null);

        // The first picture code loads on open without the card and phone checks that a tap on the
        // image requires.
        loadImageCode(ivModifyPhoneImgcode);
    }

    @Override
    protected void initViews() {
        // The submit button is passed to enableTextCheck along with the four inputs, and
        // initListener starts the button disabled.
        enableTextCheck(btnModifyPhoneSubmit, etModifyPhoneBank,
                etModifyPhonePhone, etModifyPhoneImgcode, etModifyPhoneSmscode);
        setBackVisibility(View.VISIBLE);
        setTitleCenterText(R.string.title_modify_phone);
        setTitleRightText(R.string.modify_record);
        setTitleRightOnClick(this);

        // Name and ID number come from stored values and are shown only in masked form.
        tvModifyPhoneName.setText(Utils.hideRealName(SPManager.getString("real_name")));
        tvModifyPhoneIdno.setText(Utils.hideIdNum(SPManager.getString("idcard_no")));
    }

    @Override
    protected void initListener() {
        btnModifyPhoneSubmit.setEnabled(false);
    }

    /**
     * 提交
     */
    private void submit() {
        // The real name and ID number sent with the change come from storage, not from the screen.
        mRealname = SPManager.getString("real_name");
        mIdNo = SPManager.getString("idcard_no");

        mCardNo = etModifyPhoneBank.getText().toString().replace(" ", "");
        if (mCardNo.length() < ConstantUtils.global.BAND_CARD_NO_MIN_LENGTH || mCardNo.length() > ConstantUtils.global.BAND_CARD_NO_MAX_LENGTH) {
            ToastUtils.makeText(mContext, getString(R.string.input_card_length_hint), Toast.LENGTH_SHORT);
            return;
        }

        mPhone = etModifyPhonePhone.getText().toString();
        if (!Utils.isMobileNO(mPhone)) {
            ToastUtils.makeText(mContext, getString(R.string.input_correct_phone_no), Toast.LENGTH_SHORT);
            return;
        }

        // Rejects a new number that equals the stored username, which this screen treats as the
        // current phone number.
        if (mPhone.equals(SPManager.getString("username"))) {
            ToastUtils.makeText(mContext, getString(R.string.modify_phone_new_error_hint), Toast.LENGTH_SHORT);
            return;
        }

        mSmsCode = etModifyPhoneSmscode.getText().toString();
        // The SMS code must be exactly PHONE_CODE_MAX_LENGTH characters long.
        if (mSmsCode.length() != ConstantUtils.global.PHONE_CODE_MAX_LENGTH) {
            ToastUtils.makeText(mContext, getString(R.string.phone_code_length_hint), Toast.LENGTH_SHORT);
            return;
        }

        // The result arrives in modifyCallback: onModifyPhone on success, onError with a message
        // otherwise.
        mModifyController.modifyPhone(mRealname, mIdNo, mCardNo, mPhone, mSmsCode);
    }

    /**
     * 判断获取图形验证码之前，数据是否有效
     *
     * @return 是否有效
     */
    private boolean checkImageCodeEnabled() {
        // Runs the same card and phone checks as the send button, but without the picture code,
        // and stores the values in the shared fields.
        mCardNo = etModifyPhoneBank.getText().toString().replace(" ", "");
        if (mCardNo.length() < ConstantUtils.global.BAND_CARD_NO_MIN_LENGTH || mCardNo.length() > ConstantUtils.global.BAND_CARD_NO_MAX_LENGTH) {
            ToastUtils.makeText(mContext, getString(R.string.input_card_length_hint), Toast.LENGTH_SHORT);
            return false;
        }

        mPhone = etModifyPhonePhone.getText().toString();
        if (!Utils.isMobileNO(mPhone)) {
            ToastUtils.makeText(mContext, getString(R.string.input_correct_phone_no), Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    /**
     * 退出并重新登录
     */
    private void exitAndResetPwd() {
        // 清空数据
        SPManager.removeAll();
        // Both stored preferences and application-wide state are cleared before leaving this
        // screen.
        JDBApplication.getInstance().clear();

        Bundle bundle = new Bundle();
        // The flag is passed to LoginActivity under the key reset_pwd.
        bundle.putBoolean("reset_pwd", true);
        NavigationUtils.getInstance().jumpTo(LoginActivity.class, bundle, true);
        // The navigation history is cleared after the jump to the login screen.
        NavigationUtils.getInstance().clear();
    }
}
