/*
 * Collects a real name, ID number, bank card number and phone number, gates an SMS code behind a
 * picture code, and submits them to add a magnetic-stripe card. initData creates the three
 * controllers and loads the first picture. Tapping send-SMS runs the field checks, then the
 * picture-code checks, then checkImageCode. Its success callback requests the SMS and starts a
 * 60-second timer, and its failure loads a new picture. Submit re-runs the field checks and calls
 * addMagneticCard; success closes the screen. The m-prefixed fields are refilled by every check
 * and read later by the callbacks.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.IBankCardController;
import com.jalberen.jdb.controller.IImageCodeDownloadController;
import com.jalberen.jdb.controller.IVerifyCodeController;
import com.jalberen.jdb.controller.impl.BankCardController;
import com.jalberen.jdb.controller.impl.ImageCodeDownloadController;
import com.jalberen.jdb.controller.impl.VerifyCodeController;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.ConstantUtils;
import com.jalberen.jdb.utils.IdCheckUtil;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.jdb.utils.Utils;
import com.jalberen.jdb.widget.edittext.BankCardEditText;
import com.jalberen.jdb.widget.edittext.CancelEditText;

/**
 * desc   :磁条卡信息添加
 */

public class AddMagneticCardActivity extends BaseActivity {
    @BindView(R.id.et_add_magnetic_name)
    CancelEditText etAddMagneticName;
    @BindView(R.id.et_add_magnetic_idno)
    CancelEditText etAddMagneticIdno;
    @BindView(R.id.et_add_magnetic_bank)
    BankCardEditText etAddMagneticBank;
    @BindView(R.id.et_add_magnetic_phone)
    CancelEditText etAddMagneticPhone;
    @BindView(R.id.tv_add_magnetic_imgcode)
    CancelEditText tvAddMagneticImgcode;
    @BindView(R.id.iv_add_magnetic_imgcode)
    ImageView ivAddMagneticImgcode;
    @BindView(R.id.tv_add_magnetic_smscode)
    CancelEditText tvAddMagneticSmscode;
    @BindView(R.id.btn_add_magnetic_sendsms)
    Button btnAddMagneticSendsms;
    @BindView(R.id.btn_add_magnetic_submit)
    Button btnAddMagneticSubmit;
    /**
     * Values read from the inputs during the latest check; imgCallback later sends mPhone and
     * mImgCode from here, so they are whatever the last check read.
     */
    private String mRealname;
    private String mIdNo;
    private String mCardNo;
    private String mPhone;
    private String mImgCode;
    private String mSmsCode;
    private ImageCodeDownloadController mImgController;
    private IVerifyCodeController mVerifyCodeController;
    private IBankCardController mBankCardController;
    /**
     * 图形验证码回调
     */
    private IImageCodeDownloadController.GetImageCodeCallBack imgCallback = new IImageCodeDownloadController.GetImageCodeCallBack() {
        @Override
        public void onSuccess(ResponseModel.CheckImageCode response) {
            //验证成功
            mVerifyCodeController.sendVerifyCodeRegister(mPhone, "02", "01", mImgCode);
        }

        @Override
        public void onError(String errorMessage) {
            //验证失败
            ToastUtils.showCustomToast(mContext, errorMessage);
            //加载图形验证码
            loadImageCode(ivAddMagneticImgcode);
        }
    };
    /**
     * 短信验证码回调
     */
    private IVerifyCodeController.SendCallBack verifyCodeCallback = new IVerifyCodeController.SendCallBack() {
        @Override
        public void onVerify(ResponseModel.VerifyCode response) {
        }

        @Override
        public void onSuccess(ResponseModel.SendVerifyCode response) {
            ToastUtils.showCustomToast(AddMagneticCardActivity.this, "发送成功");
            // The countdown starts only after a confirmed send; a failed send reaches onError and
            // does not start it.
            smsTimer.start();
        }

        @Override
        public void onError(String errorMessage) {
            ToastUtils.showCustomToast(mContext, errorMessage);
        }
    };
    private IBankCardController.BankCardCallback bankCardCallback = new IBankCardController.BankCardCallback() {
        @Override
        public void onAddMagneticCard() {
            // Success shows a toast and closes the screen; errors leave the form as it is.
            ToastUtils.showCustomToast(mContext, "认证成功");
            finish();
        }

        @Override
        public void onError(String errorMessage) {
            ToastUtils.showCustomToast(mContext, errorMessage);
        }
    };

    @OnClick({R.id.btn_add_magnetic_submit,R.id.iv_add_magnetic_imgcode,R.id.btn_add_magnetic_sendsms})
    @Override
    public void onClick(View v) {
        // The base handling runs for every click before the switch picks a view.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.btn_add_magnetic_submit:
                submit();
                break;
            case R.id.iv_add_magnetic_imgcode:
                // Even reloading the picture requires all four fields to be valid, so an invalid
                // field blocks a refresh.
                if(checkImageCodeEnabled())
                {
                    loadImageCode(ivAddMagneticImgcode);
                }
                break;
            case R.id.btn_add_magnetic_sendsms:
                if(checkImageCodeEnabled())
                {
                    mImgCode = tvAddMagneticImgcode.getText().toString();
                    LogUtils.d("获取输入的图形验证码：" + mImgCode);
                    // An empty code is caught first, then any code whose length is not exactly
                    // IMAGE_CODE_MAX_LENGTH; both return before contacting the server.
                    if (TextUtils.isEmpty(mImgCode)) {
                        ToastUtils.makeText(this, "请输入图形验证码", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (mImgCode.length() != ConstantUtils.global.IMAGE_CODE_MAX_LENGTH) {
                        ToastUtils.makeText(mContext, getString(R.string.image_code_length_hint), Toast.LENGTH_SHORT);
                        return;
                    }
                    // The outcome arrives in imgCallback, which sends the SMS or reloads the
                    // picture.
                    mImgController.checkImageCode(mImgCode);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so the timer does not touch the button after the activity is gone.
        smsTimer.cancel();
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // 60000 ms with a 1000 ms interval gives 60 one-second ticks, tied to the send-SMS button.
        smsTimer = new SmsTimer(60000, 1000,btnAddMagneticSendsms);
        //图形验证码
        mImgController = new ImageCodeDownloadController(this, imgCallback);
        //短信验证码
        mVerifyCodeController = new VerifyCodeController(this, verifyCodeCallback);
        mBankCardController = new BankCardController(this, bankCardCallback);
        // The first picture is requested as soon as the controllers exist.
        loadImageCode(ivAddMagneticImgcode);
    }

    @Override
    protected void initViews() {
        enableTextCheck(btnAddMagneticSubmit, etAddMagneticName, etAddMagneticIdno, etAddMagneticPhone,
                etAddMagneticBank, tvAddMagneticImgcode, tvAddMagneticSmscode);

        setBackVisibility(View.VISIBLE);
        setTitleCenterText(R.string.title_magnetic_auth);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_add_magnetic_card;
    }

    /**
     * 磁条卡添加提交
     */
    private void submit() {
        // Same checks in the same order as checkImageCodeEnabled; the first failure shows a toast
        // and stops, and an empty name and an illegal name show the same hint.
        mRealname = etAddMagneticName.getText().toString();
        if (TextUtils.isEmpty(mRealname)) {
            ToastUtils.makeText(this, getString(R.string.real_name_hint), Toast.LENGTH_SHORT);
            return;
        }
        if (!Utils.isLegalName(mRealname)) {
            ToastUtils.makeText(this, getString(R.string.real_name_hint), Toast.LENGTH_SHORT);
            return;
        }
        mIdNo = etAddMagneticIdno.getText().toString();
        if (!IdCheckUtil.IDCardValidate(mIdNo)) {
            ToastUtils.makeText(this, getString(R.string.input_id_number_error), Toast.LENGTH_SHORT);
            return;
        }
        // Spaces are removed before counting, so "1234 5678 9012" counts as 12 characters against
        // the min and max bounds.
        mCardNo = etAddMagneticBank.getText().toString().replace(" ", "");
        if (mCardNo.length() < ConstantUtils.global.BAND_CARD_NO_MIN_LENGTH || mCardNo.length() > ConstantUtils.global.BAND_CARD_NO_MAX_LENGTH) {
            ToastUtils.makeText(mContext, getString(R.string.input_card_length_hint), Toast.LENGTH_SHORT);
            return;
        }
        mPhone = etAddMagneticPhone.getText().toString();
        // The phone must have exactly PHONE_NO_MAX_LENGTH characters, not just at most that many.
        if (mPhone.length() != ConstantUtils.global.PHONE_NO_MAX_LENGTH) {
            ToastUtils.makeText(this, getString(R.string.input_correct_phone_no), Toast.LENGTH_SHORT);
            return;
        }
        // The SMS code is passed as typed; the result arrives in bankCardCallback.
        mSmsCode = tvAddMagneticSmscode.getText().toString();
        mBankCardController.addMagneticCard(mRealname, mIdNo, mCardNo, mPhone, mSmsCode);
    }
    /**
     * 图形验证码输入检查
     */
    private boolean checkImageCodeEnabled()
    {
        // Returns true only when all four fields pass; as a side effect it refreshes mRealname,
        // mIdNo, mCardNo and mPhone, which imgCallback reads later.
        mRealname = etAddMagneticName.getText().toString();
        if (TextUtils.isEmpty(mRealname)) {
            ToastUtils.makeText(this, getString(R.string.real_name_hint), Toast.LENGTH_SHORT);
            return false;
        }
        if (!Utils.isLegalName(mRealname)) {
            ToastUtils.makeText(this, getString(R.string.real_name_hint), Toast.LENGTH_SHORT);
            return false;
        }
        mIdNo = etAddMagneticIdno.getText().toString();
        if (!IdCheckUtil.IDCardValidate(mIdNo)) {
            ToastUtils.makeText(this, getString(R.string.input_id_number_error), Toast.LENGTH_SHORT);
            return false;
        }
        mCardNo = etAddMagneticBank.getText().toString().replace(" ", "");
        if (mCardNo.length() < ConstantUtils.global.BAND_CARD_NO_MIN_LENGTH || mCardNo.length() > ConstantUtils.global.BAND_CARD_NO_MAX_LENGTH) {
            ToastUtils.makeText(mContext, getString(R.string.input_card_length_hint), Toast.LENGTH_SHORT);
            return false;
        }
        mPhone = etAddMagneticPhone.getText().toString();
        if (mPhone.length() != ConstantUtils.global.PHONE_NO_MAX_LENGTH) {
            ToastUtils.makeText(this, getString(R.string.input_correct_phone_no), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }
}
