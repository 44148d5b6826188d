/*
 * Shows the SN that DeviceSettingActivity scanned and lets the user bind that device to the
 * current merchant. The SN arrives in the bundle under "Intent_bundle_name". The bind button is
 * enabled only when the SN is non-empty. Pressing it builds a DeviceBind request from the stored
 * merchant id, username and token, plus a fixed product type, and sends it through the controller
 * created in initListener. On success, a dialog's confirm stores the SN under "LAST_POS_SN" when
 * it is longer than 9 characters, opens MainActivity and clears the navigation stack. Errors are
 * shown as a toast.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.DeviceController;
import com.jalberen.jdb.controller.impl.DeviceControllerImpl;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ToastUtils;

public class DeviceSettingResultActivity extends BaseActivity {

    @BindView(R.id.tv_device_sn)
    TextView tvDeviceSn;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.btn_bind)
    Button mBtnBind;

    /**
     * Scanned SN. It may be null if the bundle has no entry for the key.
     */
    private String sn;
    /**
     * Created in initListener. The bind button handler uses it without a null check.
     */
    private DeviceController deviceBindController;


    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_device_setting_result;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
        // The key matches the one DeviceSettingActivity writes when it hands over the scan result.
        sn = parms.getString("Intent_bundle_name");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        tvTitleCenter.setText(getString(R.string.device_bind));
        tvTitleRight.setText(getString(R.string.help));
        // For a null or empty SN, the button stays disabled and the SN label is left unset.
        if (!TextUtils.isEmpty(sn)) {
            mBtnBind.setEnabled(true);
            mBtnBind.setBackgroundResource(R.drawable.btn_red_selector_gray);
            tvDeviceSn.setText(sn);
        } else {
            mBtnBind.setEnabled(false);
            mBtnBind.setBackgroundResource(R.drawable.shape_btn_press_no);
        }
    }

    @Override
    protected void initListener() {
        // The callback handles only the bind result. Success opens the confirmation dialog, and
        // failure shows the message.
        deviceBindController = new DeviceControllerImpl(mContext, new DeviceController.DeviceBindCallback() {
            @Override
            public void bindSuccess() {

                // 绑定成功
                DialogUtils.getBorderRadiusDialog(mContext, getString(R.string.dialog_title_text),
                        getString(R.string.device_binded),
                        null,
                        getString(R.string.dialog_button_confirm),
                        new DialogUtils.DialogCallBack() {
                            @Override
                            public void onConfirm() {
                                // Only SNs longer than 9 characters are saved, whole, as
                                // BluetoothPosActivity reads and writes them.
                                if (sn.length() > 9) {
                                    SPManager.commitString("LAST_POS_SN", sn);
                                }
                                // MainActivity is opened first and the navigation stack is cleared
                                // after, so the bind screens are removed from it.
                                NavigationUtils.getInstance().jumpTo(MainActivity.class, null, true);
                                NavigationUtils.getInstance().clear();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showCustomToast(mContext, errorMsg);
            }
        });
    }

    @OnClick({R.id.tv_title_left, R.id.tv_title_right, R.id.btn_bind})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_left:
                super.onClick(v);
                break;
            case R.id.tv_title_right:
                NavigationUtils.getInstance().jumpToWebUrl(getString(R.string.help_center), com.jalberen.jdb.utils.ServerUrl.app_help);
                break;
            case R.id.btn_bind:
                // This check repeats the button's disabled state, so no request is built without
                // an SN.
                if (!TextUtils.isEmpty(sn)) {
                    RequestModel.DeviceBind deviceBind = new RequestModel.DeviceBind();
                    deviceBind.setMerchantId(SPManager.getString("MERC_ID"));
                    deviceBind.setPhone(SPManager.getString("username"));
                    // The product type is fixed. Every device bound from this screen is sent as
                    // this type.
                    deviceBind.setProductType("miniPosX");
                    deviceBind.setSn(sn);
                    deviceBind.setToken(SPManager.getString("TOKEN_ID"));
                    // The request runs through the controller. The result comes back in
                    // bindSuccess or onError from the callback set in initListener.
                    deviceBindController.bind(deviceBind);
                }
                break;
        }
    }
}
