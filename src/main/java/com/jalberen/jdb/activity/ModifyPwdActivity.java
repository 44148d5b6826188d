/*
 * Lets a logged-in user change the login password through three secure input fields (current, new,
 * confirm) that give AES ciphertext, not plain text. One shared TextWatcher keeps the clear icons
 * and the submit button in step with which fields are empty. On submit, checkValue checks
 * presence, a minimum length of 8 and that new and confirm match; then the modify-password
 * controller sends the login name with the current and new ciphertexts. A success dialog's confirm
 * calls logout, and the logout callback removes the cookie and exits the app.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.passguard.PassGuardEdit;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.ILoginController;
import com.jalberen.jdb.controller.IModifyPwdController;
import com.jalberen.jdb.controller.impl.LoginControllerImpl;
import com.jalberen.jdb.controller.impl.ModifyPwdControllerImpl;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ToastUtils;

/**
 * 修改登录密码
 */
public class ModifyPwdActivity extends BaseActivity {

    /**
     * Filled by the generated binding class and set back to null by its unbind.
     */
    @BindView(R.id.tv_title_center)
    TextView mTitleCenter;
    @BindView(R.id.ori_pwd)
    PassGuardEdit mOriPwd;
    @BindView(R.id.clear_pwd)
    ImageView mClearPwd;
    @BindView(R.id.new_pwd_confirm)
    PassGuardEdit mNewPwdConfirm;
    @BindView(R.id.clear_new_pwd)
    ImageView mClearNewPwd;
    @BindView(R.id.set_pwd_confirm)
    PassGuardEdit mSetPwdConfirm;
    @BindView(R.id.clear_confirm_pwd)
    ImageView mClearConfirmPwd;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.ll_set_pwd)
    LinearLayout llSetPwd;

    /**
     * loginName is read once in initData and reused for every submit; the three strings cache the
     * latest ciphertexts, refreshed by the watcher and again by checkValue.
     */
    String loginName;
    String inputOriPwd;
    String newPwd;
    String setNewPwd;
    private TextWatcher inputTextWatcher;
    private LoginControllerImpl logController;
    private IModifyPwdController modifyPwdController;

    /**
     * Reached only through logController.logout after a successful change; both paths exit the
     * app, but the error path does not remove the cookie first.
     */
    private ILoginController.LoginCallBack logCallback = new ILoginController.LoginCallBack() {
        @Override
        public void onLogout() {
            //删除cookie
            removeCookie();
            //关闭应用
            exitApp();
        }

        @Override
        public void onError(String error) {
            exitApp();
        }
    };

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    protected void initData() {
        loginName = SPManager.getString("username");
        logController = new LoginControllerImpl(this, logCallback, null);
    }

    @Override
    protected void initViews() {
        // initPassGuardEdit reads llSetPwd, so it needs the bound views to be present.
        mTitleCenter.setText(getString(R.string.modity_login_pwd));
        //安全输入框
        initPassGuardEdit();
    }

    @Override
    protected void initListener() {
        // Submit starts disabled; only the watcher below enables it.
        mBtnSubmit.setEnabled(false);
        inputTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher is shared by all three fields and cannot tell which one changed, so
                // it re-reads every ciphertext; an empty ciphertext means an empty field and hides
                // that field's clear icon.
                inputOriPwd = mOriPwd.getAESCiphertext();//原密码的AES密文
                if(TextUtils.isEmpty(inputOriPwd)){
                    mClearPwd.setVisibility(View.GONE);
                }else{
                    mClearPwd.setVisibility(View.VISIBLE);
                }

                newPwd = mNewPwdConfirm.getAESCiphertext();//新密码的AES密文
                if(TextUtils.isEmpty(newPwd)){
                    mClearNewPwd.setVisibility(View.GONE);
                }else{
                    mClearNewPwd.setVisibility(View.VISIBLE);
                }

                setNewPwd = mSetPwdConfirm.getAESCiphertext();//确认密码的AES密文
                if(TextUtils.isEmpty(setNewPwd)){
                    mClearConfirmPwd.setVisibility(View.GONE);
                }else{
                    mClearConfirmPwd.setVisibility(View.VISIBLE);
                }

                // Only emptiness is checked here, e.g. current and new filled but confirm empty
                // gives a disabled button with the shape_btn_press_no background; length and
                // matching are left to checkValue.
                if(!TextUtils.isEmpty(inputOriPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(setNewPwd)){
                    mBtnSubmit.setEnabled(true);
                    mBtnSubmit.setBackgroundResource(R.drawable.btn_red_selector_gray);
                }else{
                    mBtnSubmit.setEnabled(false);
                    mBtnSubmit.setBackgroundResource(R.drawable.shape_btn_press_no);
                }

            }
        };

        mOriPwd.addTextChangedListener(inputTextWatcher);
        mNewPwdConfirm.addTextChangedListener(inputTextWatcher);
        mSetPwdConfirm.addTextChangedListener(inputTextWatcher);

        //初始化修改密码controller
        modifyPwdController = new ModifyPwdControllerImpl(mContext, new IModifyPwdController.ModifyPwdCallback() {
            @Override
            public void onSuccess() {
                // The cancel text is null; confirming leads to logout, while onCancel only shows a
                // toast.
                DialogUtils.getBorderRadiusDialog(mContext,
                        getString(R.string.modity_pwd_success),
                        getString(R.string.modify_pwd_success_hint),
                        null,
                        getString(R.string.dialog_button_confirm),
                        new DialogUtils.DialogCallBack() {
                            @Override
                            public void onConfirm() {
                                //退出登录
                                logController.logout();
                            }

                            @Override
                            public void onCancel() {
                                ToastUtils.showCustomToast(mContext, "取消");
                            }
                        });
            }

            @Override
            public void onError(String message) {
                ToastUtils.showCustomToast(mContext, message);
            }
        });
    }

    /**
     * Sets up the three fields the same way: the license is set once on the class, then each field
     * gets the same cipher key, public key and ECC key, a 16-character limit, a fixed key order
     * and llSetPwd as its scroll view. Each block ends with initPassGuardKeyBoard once its
     * settings are in place.
     */
    private void initPassGuardEdit(){
        PassGuardEdit.setLicense("YOUR_PASSGUARD_LICENSE");
        mOriPwd.setCipherKey("YOUR_CIPHER_KEY");
        mOriPwd.setPublicKey("3081890281810092d9d8d04fb5f8ef9b8374f21690fd46fdbf49b40eeccdf416b4e2ac2044b0cfe3bd67eb4416b26fd18c9d3833770a526fd1ab66a83ed969af74238d6c900403fc498154ec74eaf420e7338675cad7f19332b4a56be4ff946b662a3c2d217efbe4dc646fb742b8c62bfe8e25fd5dc59e7540695fa8b9cd5bfd9f92dfad009d230203010001");
        mOriPwd.setEccKey("YOUR_ECC_KEY");
        // With the minimum of 8 in checkValue, a new password must be 8 to 16 characters; the
        // current password has no minimum.
        mOriPwd.setMaxLength(16);
        mOriPwd.setButtonPress(false);
        mOriPwd.setReorder(PassGuardEdit.KEY_NONE_CHAOS);
        mOriPwd.setWatchOutside(true);
        // The pattern matches one character: a letter, a digit, '@', '_' or '.'; for example
        // "a1@_." fits it and "#" does not.
        mOriPwd.setInputRegex("[a-zA-Z0-9@_\\.]");
        mOriPwd.needScrollView(true);
        mOriPwd.setScrollView( llSetPwd);
        mOriPwd.initPassGuardKeyBoard();

        mNewPwdConfirm.setCipherKey("YOUR_CIPHER_KEY");
        mNewPwdConfirm.setPublicKey("3081890281810092d9d8d04fb5f8ef9b8374f21690fd46fdbf49b40eeccdf416b4e2ac2044b0cfe3bd67eb4416b26fd18c9d3833770a526fd1ab66a83ed969af74238d6c900403fc498154ec74eaf420e7338675cad7f19332b4a56be4ff946b662a3c2d217efbe4dc646fb742b8c62bfe8e25fd5dc59e7540695fa8b9cd5bfd9f92dfad009d230203010001");
        mNewPwdConfirm.setEccKey("YOUR_ECC_KEY");
        mNewPwdConfirm.setMaxLength(16);
        mNewPwdConfirm.setButtonPress(false);
        mNewPwdConfirm.setReorder(PassGuardEdit.KEY_NONE_CHAOS);
        mNewPwdConfirm.setWatchOutside(true);
        mNewPwdConfirm.setInputRegex("[a-zA-Z0-9@_\\.]");
        mNewPwdConfirm.needScrollView(true);
        mNewPwdConfirm.setScrollView( llSetPwd);
        mNewPwdConfirm.initPassGuardKeyBoard();

        mSetPwdConfirm.setCipherKey("YOUR_CIPHER_KEY");
        mSetPwdConfirm.setPublicKey("3081890281810092d9d8d04fb5f8ef9b8374f21690fd46fdbf49b40eeccdf416b4e2ac2044b0cfe3bd67eb4416b26fd18c9d3833770a526fd1ab66a83ed969af74238d6c900403fc498154ec74eaf420e7338675cad7f19332b4a56be4ff946b662a3c2d217efbe4dc646fb742b8c62bfe8e25fd5dc59e7540695fa8b9cd5bfd9f92dfad009d230203010001");
        mSetPwdConfirm.setEccKey("YOUR_ECC_KEY");
        mSetPwdConfirm.setMaxLength(16);
        mSetPwdConfirm.setButtonPress(false);
        mSetPwdConfirm.setReorder(PassGuardEdit.KEY_NONE_CHAOS);
        mSetPwdConfirm.setWatchOutside(true);
        mSetPwdConfirm.setInputRegex("[a-zA-Z0-9@_\\.]");
        mSetPwdConfirm.needScrollView(true);
        mSetPwdConfirm.setScrollView( llSetPwd);
        mSetPwdConfirm.initPassGuardKeyBoard();
    }

    /**
     * Runs the checks in a fixed order and returns false at the first failure, showing that
     * check's hint only when showToast is true. It also refreshes the cached ciphertexts that the
     * submit then sends. Lengths come from getLength, not from the ciphertext strings.
     */
    private boolean checkValue(boolean showToast) {
        inputOriPwd = mOriPwd.getAESCiphertext();

        if (TextUtils.isEmpty(inputOriPwd)) {
            if (showToast) {
                ToastUtils.showCustomToast(mContext, getString(R.string.ori_pwd_hint));
            }
            return false;
        }
        newPwd = mNewPwdConfirm.getAESCiphertext();
        if (TextUtils.isEmpty(newPwd)) {
            if (showToast) {
                ToastUtils.showCustomToast(mContext, getString(R.string.new_pwd_confirm_hint));
            }
            return false;
        }
        // A 7-character new password fails here with the same hint as an empty one.
        if (mNewPwdConfirm.getLength() < 8) {
            if (showToast) {
                ToastUtils.showCustomToast(mContext, getString(R.string.new_pwd_confirm_hint));
            }
            return false;
        }
        setNewPwd = mSetPwdConfirm.getAESCiphertext();
        if (TextUtils.isEmpty(setNewPwd)) {
            if (showToast) {
                ToastUtils.showCustomToast(mContext, getString(R.string.set_pwd_confirm_hint));
            }
            return false;
        }
        if (mSetPwdConfirm.getLength() < 8) {
            if (showToast) {
                ToastUtils.showCustomToast(mContext, getString(R.string.new_pwd_confirm_again_hint));
            }
            return false;
        }
        // The match is decided on the two ciphertext strings, not on the typed text.
        if (!newPwd.equals(setNewPwd)) {
            if (showToast) {
                ToastUtils.showCustomToast(mContext, getString(R.string.set_pwd_confirm_error));
            }
            return false;
        }

        return true;
    }

    @OnClick({R.id.tv_title_left, R.id.clear_pwd, R.id.clear_new_pwd, R.id.clear_confirm_pwd, R.id.btn_submit})
    @Override
    public void onClick(View view) {
        // tv_title_left has no case below, so whatever it does comes from super.onClick.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.clear_pwd:
                mOriPwd.clear();
                break;
            case R.id.clear_new_pwd:
                mNewPwdConfirm.clear();
                break;
            case R.id.clear_confirm_pwd:
                mSetPwdConfirm.clear();
                break;
            case R.id.btn_submit:
                // Sends the values that checkValue just refreshed; setNewPwd is not sent because
                // it has been checked equal to newPwd.
                if(checkValue(true)){
                    modifyPwdController.modifyPwd(loginName, inputOriPwd, newPwd);
                }
                break;
        }
    }

}
