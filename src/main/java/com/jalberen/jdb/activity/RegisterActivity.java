/*
 * Registers a new user over two panels. The first panel collects name, ID number, card number and
 * phone. Sending the SMS code first has the server check the image code. The next button validates
 * all fields locally and then asks the server to check the details. When that passes, the password
 * panel replaces the first one. Submit validates both passwords, starts location, turns the
 * location into province and city codes, and then sends the registration. mStage records which
 * request is in flight, so onError can send a failed registration to the result screen and show
 * every other failure as a toast. Values read in earlier steps are kept in fields and reused in
 * the final request.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.passguard.PassGuardEdit;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.IImageCodeDownloadController;
import com.jalberen.jdb.controller.IMapLocationController;
import com.jalberen.jdb.controller.IRegisterController;
import com.jalberen.jdb.controller.IVerifyCodeController;
import com.jalberen.jdb.controller.impl.ImageCodeDownloadController;
import com.jalberen.jdb.controller.impl.MapLocationControllerImpl;
import com.jalberen.jdb.controller.impl.RegisterController;
import com.jalberen.jdb.controller.impl.VerifyCodeController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.AppUtils;
import com.jalberen.jdb.utils.ConstantUtils;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.IdCheckUtil;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ServerUrl;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.utils.Utils;
import com.jalberen.jdb.widget.edittext.BankCardEditText;
import com.jalberen.jdb.widget.edittext.CancelEditText;

/**
 * 注册：第一步填写实名信息、图形验证码和短信验证码，第二步设置登录密码
 */
public class RegisterActivity extends BaseActivity {

    @BindView(R.id.tv_real_name)
    CancelEditText mRealName;
    @BindView(R.id.id_card)
    CancelEditText mIdCard;
    @BindView(R.id.credit_card)
    BankCardEditText mCreditCard;
    @BindView(R.id.phone_no)
    CancelEditText mPhoneNo;
    @BindView(R.id.identifying_code)
    CancelEditText mIdentifyingCode;
    @BindView(R.id.image_code)
    ImageView mImageCode;
    @BindView(R.id.msg_code)
    CancelEditText mMsgCode;
    @BindView(R.id.phone_code)
    TextView mPhoneCode;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.ll_baseinfo)
    LinearLayout mLLBaseinfo;
    @BindView(R.id.set_pwd)
    PassGuardEdit mSetPwd;
    @BindView(R.id.set_pwd_confirm)
    PassGuardEdit mPwdConfirm;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.ll_set_pwd)
    LinearLayout mLLSetPwd;
    @BindView(R.id.clear_pwd)
    ImageView mClearPwd;
    @BindView(R.id.clear_confirm_pwd)
    ImageView mClearConfirmPwd;
    @BindView(R.id.sv_login_root)
    ScrollView svLoginRoot;

    // Which request is in flight: a failed registration goes to the result screen, other failures are toasts.
    private static final int STAGE_CHECK = 1;
    private static final int STAGE_PROV_CODE = 2;
    private static final int STAGE_REGISTER = 3;

    /**
     * Filled by checkBaseInfo, sendSms, next and submit, then read together in doRegister, so the
     * final request carries the values that were last validated.
     */
    private String mName;
    private String mIdNo;
    private String mCardNo;
    private String mPhone;
    private String mImgCode;
    private String mSmsCode;
    private String mPwd;
    /**
     * Set just before each server request; it stays 0 until next() sets STAGE_CHECK.
     */
    private int mStage;

    private ImageCodeDownloadController mImgController;
    private IVerifyCodeController mVerifyCodeController;
    private IRegisterController mRegisterController;
    private MapLocationControllerImpl mMapController;

    /**
     * Runs after checkImageCode. Only an accepted image code triggers the SMS send, using mPhone
     * and mImgCode as sendSms read them.
     */
    private IImageCodeDownloadController.GetImageCodeCallBack imgCallback = new IImageCodeDownloadController.GetImageCodeCallBack() {
        @Override
        public void onSuccess(ResponseModel.CheckImageCode response) {
            // isCheck "miniPosX" asks the server to check the number against this product.
            mVerifyCodeController.sendVerifyCodeRegister(mPhone, "01", "miniPosX", mImgCode);
        }

        @Override
        public void onError(String message) {
            ToastUtils.showCustomToast(mContext, message);
            // After a rejection a new image is loaded, so the user retypes against a fresh
            // picture.
            loadImageCode(mImageCode);
        }
    };

    private IVerifyCodeController.SendCallBack verifyCodeCallback = new IVerifyCodeController.SendCallBack() {
        @Override
        public void onSuccess(ResponseModel.SendVerifyCode response) {
            ToastUtils.showCustomToast(mContext, "发送成功");
            // The countdown starts only after the server confirms the send, not when the button is
            // tapped.
            smsTimer.start();
        }

        @Override
        public void onError(String message) {
            ToastUtils.showCustomToast(mContext, message);
        }

        // Not used on this screen. The SMS code is never verified on its own here; it travels with
        // the registration request.
        @Override
        public void onVerify(ResponseModel.VerifyCode response) {
        }
    };

    private IRegisterController.RegisterCallBack registerCallBack = new IRegisterController.RegisterCallBack() {
        @Override
        public void onCheckSuccess() {
            // A passed check swaps to the password panel. The first panel's fields keep their text
            // in case the user presses back.
            showSetPwd(true);
        }

        @Override
        public void onGetProvCode(ResponseModel.ProvCode response) {
            ResponseModel.ProvCode.Prov prov = response.getProvCodes();
            // The registration needs both the province and city codes. If either is empty, or no
            // prov object came back, the loading dialog closes and nothing is sent.
            if (prov == null || TextUtils.isEmpty(prov.getProvinceCode()) || TextUtils.isEmpty(prov.getCityCode())) {
                DialogUtils.closeLoadingDialog();
                ToastUtils.showCustomToast(mContext, "省市信息有误");
                return;
            }
            doRegister(prov);
        }

        @Override
        public void onRegister(ResponseModel.Register response) {
            // Type "0" opens the result screen with empty content.
            showResult("0", "");
        }

        @Override
        public void onError(String message, String code) {
            DialogUtils.closeLoadingDialog();
            // Only a failure of the registration request itself opens the result screen, as type
            // "1" with the server message. Check and province-code failures stay on this screen as
            // toasts.
            if (mStage == STAGE_REGISTER) {
                showResult("1", message);
            } else {
                ToastUtils.showCustomToast(mContext, message);
            }
        }
    };

    private IMapLocationController.LocationCallBack locationCallBack = new IMapLocationController.LocationCallBack() {
        @Override
        public void onLocationSuccess(AMapLocation location) {
            // Both location providers feed the same province, city and district lookup.
            getRegisterProvCode(location.getProvince(), location.getCity(), location.getDistrict());
        }

        @Override
        public void onBDLocationSuccess(BDLocation location) {
            getRegisterProvCode(location.getProvince(), location.getCity(), location.getDistrict());
        }

        @Override
        public void onError(String error) {
            // Falls back to the last stored "province,city,district,..." address.
            String tradeAddress = SPManager.getString("tradeAddress");
            // For example, "A,B,C,D" splits into four parts and the first three are used. An empty
            // value, or one with fewer than three parts, shows the location error and closes the
            // dialog.
            String[] address = TextUtils.isEmpty(tradeAddress) ? new String[0] : tradeAddress.split(",");
            if (address.length >= 3) {
                getRegisterProvCode(address[0], address[1], address[2]);
            } else {
                DialogUtils.closeLoadingDialog();
                ToastUtils.showCustomToast(mContext, "位置信息获取失败，请开启定位后重试");
            }
        }
    };

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // Built with 60000 ms in total and 1000 ms steps, tied to the send-code text view. It is
        // created here, before initListener runs and before any click can start it.
        smsTimer = new SmsTimer(60000, 1000, mPhoneCode);
        mImgController = new ImageCodeDownloadController(this, imgCallback);
        mVerifyCodeController = new VerifyCodeController(this, verifyCodeCallback);
        mRegisterController = new RegisterController(this, registerCallBack);
        mMapController = new MapLocationControllerImpl(this, locationCallBack);
        // The location client is prepared up front, so submit later only has to call
        // startLocation.
        mMapController.initAMap();
        // The first image code is requested as soon as the screen opens.
        loadImageCode(mImageCode);
    }

    @Override
    protected void initViews() {
        setBackVisibility(View.VISIBLE);
        setTitleCenterText("注册");
        setTitleRightText(R.string.help);
        // The screen starts on the first panel.
        showSetPwd(false);
        initPassGuardEdit(mSetPwd, svLoginRoot);
        initPassGuardEdit(mPwdConfirm, svLoginRoot);
    }

    @Override
    protected void initListener() {
        // Next stays disabled until all six first-step fields hold text; submit stays disabled
        // until both password fields do.
        enableTextCheck(mBtnNext, mRealName, mIdCard, mCreditCard, mPhoneNo, mIdentifyingCode, mMsgCode);
        enableTextCheck(mBtnSubmit, mSetPwd, mPwdConfirm);
        watchClearIcon(mSetPwd, mClearPwd);
        watchClearIcon(mPwdConfirm, mClearConfirmPwd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the SMS countdown so it no longer updates the view after the activity is
        // destroyed.
        smsTimer.cancel();
    }

    /** Sets up a password field as the app's security-keyboard fields are set up (shared by the account screens). */
    static void initPassGuardEdit(PassGuardEdit edit, View scrollView) {
        // The license and all keys are set first, and initPassGuardKeyBoard is called only after
        // every other setting.
        PassGuardEdit.setLicense("YOUR_PASSGUARD_LICENSE");
        edit.setCipherKey("YOUR_CIPHER_KEY");
        edit.setPublicKey("3081890281810092d9d8d04fb5f8ef9b8374f21690fd46fdbf49b40eeccdf416b4e2ac2044b0cfe3bd67eb4416b26fd18c9d3833770a526fd1ab66a83ed969af74238d6c900403fc498154ec74eaf420e7338675cad7f19332b4a56be4ff946b662a3c2d217efbe4dc646fb742b8c62bfe8e25fd5dc59e7540695fa8b9cd5bfd9f92dfad009d230203010001");
        edit.setEccKey("YOUR_ECC_KEY");
        // Input is capped at 16 characters, and the regex limits keys to letters, digits, @,
        // underscore and dot.
        edit.setMaxLength(16);
        edit.setButtonPress(false);
        edit.setReorder(PassGuardEdit.KEY_NONE_CHAOS);
        edit.setWatchOutside(true);
        edit.setInputRegex("[a-zA-Z0-9@_\\.]");
        edit.needScrollView(true);
        edit.setScrollView(scrollView);
        edit.initPassGuardKeyBoard();
    }

    /** Shows clearView only while the password field holds text. */
    static void watchClearIcon(final PassGuardEdit edit, final ImageView clearView) {
        clearView.setVisibility(View.GONE);
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility depends on whether the keyboard holds ciphertext, not on the Editable
                // passed in.
                clearView.setVisibility(TextUtils.isEmpty(edit.getAESCiphertext()) ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Exactly one of the two panels is visible at a time.
     */
    private void showSetPwd(boolean setPwd) {
        mLLBaseinfo.setVisibility(setPwd ? View.GONE : View.VISIBLE);
        mLLSetPwd.setVisibility(setPwd ? View.VISIBLE : View.GONE);
    }

    /**
     * 校验实名信息，手机号同时作为短信验证码的接收号码
     */
    private boolean checkBaseInfo() {
        mName = mRealName.getText().toString().trim();
        // Checks stop at the first failure and show its message; fields after it are not read in
        // that case.
        if (TextUtils.isEmpty(mName) || !Utils.isLegalName(mName)) {
            ToastUtils.showCustomToast(mContext, getString(R.string.real_name_hint));
            return false;
        }
        mIdNo = mIdCard.getText().toString().trim();
        if (!IdCheckUtil.IDCardValidate(mIdNo)) {
            ToastUtils.showCustomToast(mContext, getString(R.string.input_id_number_error));
            return false;
        }
        // All spaces are removed before the length check, so "6222 0000 1111 2222" is measured as
        // 16 digits.
        mCardNo = mCreditCard.getText().toString().replace(" ", "");
        if (mCardNo.length() < ConstantUtils.global.BAND_CARD_NO_MIN_LENGTH || mCardNo.length() > ConstantUtils.global.BAND_CARD_NO_MAX_LENGTH) {
            ToastUtils.showCustomToast(mContext, getString(R.string.input_card_length_hint));
            return false;
        }
        mPhone = mPhoneNo.getText().toString().trim();
        if (!Utils.isMobileNO(mPhone)) {
            ToastUtils.showCustomToast(mContext, getString(R.string.input_correct_phone_no));
            return false;
        }
        return true;
    }

    private void sendSms() {
        // The phone is read again here, so the SMS goes to the number currently in the field even
        // before next() has run.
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
        // The image code must have exactly IMAGE_CODE_MAX_LENGTH characters, not just at most that
        // many.
        if (mImgCode.length() != ConstantUtils.global.IMAGE_CODE_MAX_LENGTH) {
            ToastUtils.showCustomToast(mContext, getString(R.string.image_code_length_hint));
            return;
        }
        mImgController.checkImageCode(mImgCode);
    }

    private void next() {
        if (!checkBaseInfo()) {
            return;
        }
        mSmsCode = mMsgCode.getText().toString().trim();
        // The same exact-length rule applies to the SMS code. Its value is only stored here and is
        // sent later with the registration.
        if (mSmsCode.length() != ConstantUtils.global.PHONE_CODE_MAX_LENGTH) {
            ToastUtils.showCustomToast(mContext, getString(R.string.phone_code_length_hint));
            return;
        }
        RequestModel.CheckInfo checkInfo = new RequestModel.CheckInfo();
        checkInfo.setUname(mName);
        checkInfo.setCardNo(mCardNo);
        checkInfo.setIdCardNo(mIdNo);
        checkInfo.setPhone(mPhone);
        // Set before the request so that a check failure is shown as a toast.
        mStage = STAGE_CHECK;
        mRegisterController.checkInfo(checkInfo);
    }

    /**
     * 校验两次密码后先定位，取得注册地省市编码再提交注册
     */
    private void submit() {
        mPwd = mSetPwd.getAESCiphertext();
        if (TextUtils.isEmpty(mPwd)) {
            ToastUtils.showCustomToast(mContext, "请设置登录密码");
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
        if (!mPwd.equals(confirmPwd)) {
            ToastUtils.showCustomToast(mContext, getString(R.string.set_pwd_confirm_error));
            return;
        }
        // The loading dialog stays open through location and the province-code request. Each later
        // path closes it: the location error, a bad province code, or doRegister.
        DialogUtils.showLoadingDialog(mContext, getString(R.string.loading));
        mMapController.startLocation();
    }

    private void getRegisterProvCode(String province, String city, String district) {
        // A trailing 市 is dropped, so "北京市" becomes "北京". An empty city is then replaced by the
        // province in the request.
        if (province != null && province.endsWith("市")) {
            province = province.substring(0, province.length() - 1);
        }
        mStage = STAGE_PROV_CODE;
        mRegisterController.getRegisterProvCode(province, TextUtils.isEmpty(city) ? province : city, district);
    }

    private void doRegister(ResponseModel.ProvCode.Prov prov) {
        // The loading dialog closes before the registration request goes out.
        DialogUtils.closeLoadingDialog();
        RequestModel.Register register = new RequestModel.Register();
        register.setUname(mName);
        register.setCardNo(mCardNo);
        register.setIdCardNo(mIdNo);
        register.setPhone(mPhone);
        register.setPwd(mPwd);
        register.setCode(mSmsCode);
        register.setProductType("miniPosX");
        // The three codes from the province lookup go into separate request fields.
        register.setProvCode(prov.getProvCapCode());
        register.setProvinceCode(prov.getProvinceCode());
        register.setCityCode(prov.getCityCode());
        register.setImeiCode(AppUtils.getIMEI());
        // Set just before sending, so onError sends a failure to the result screen.
        mStage = STAGE_REGISTER;
        mRegisterController.doRegister(register);
    }

    private void showResult(String type, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("register_result_type", type);
        bundle.putString("register_result_content", content);
        NavigationUtils.getInstance().jumpTo(RegisterResultActivity.class, bundle, true);
    }

    @OnClick({R.id.image_code, R.id.phone_code, R.id.btn_next, R.id.btn_submit, R.id.clear_pwd,
            R.id.clear_confirm_pwd, R.id.tv_title_left, R.id.tv_title_right})
    @Override
    public void onClick(View view) {
        // No super.onClick here; the back control is listed in OnClick and handled below.
        switch (view.getId()) {
            case R.id.image_code:
                loadImageCode(mImageCode);
                break;
            case R.id.phone_code:
                sendSms();
                break;
            case R.id.btn_next:
                next();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.clear_pwd:
                mSetPwd.clear();
                break;
            case R.id.clear_confirm_pwd:
                mPwdConfirm.clear();
                break;
            case R.id.tv_title_left:
                // Back from the password step returns to the filled-in first step.
                if (mLLSetPwd.getVisibility() == View.VISIBLE) {
                    showSetPwd(false);
                } else {
                    finish();
                }
                break;
            case R.id.tv_title_right:
                NavigationUtils.getInstance().jumpToWebUrl(getString(R.string.help_center), ServerUrl.app_help);
                break;
        }
    }
}
