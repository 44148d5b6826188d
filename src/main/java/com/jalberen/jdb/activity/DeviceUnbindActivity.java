/*
 * Submits an unbind or replacement request for one device. The type and serial number arrive in
 * the launch bundle, and the title and hint text follow the type. The submit button sends the
 * typed reason through DeviceController. On success the screen shows a toast and closes; on error
 * it only shows a toast, so the typed reason stays in place for another try.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.DeviceController;
import com.jalberen.jdb.controller.impl.DeviceControllerImpl;
import com.jalberen.jdb.utils.ToastUtils;

/**
 * 设备解绑/更换申请：intent_device_type "U0" 解绑，"C0" 更换；填写原因后提交
 */
public class DeviceUnbindActivity extends BaseActivity {

    /**
     * Only this exact value selects unbinding; any other type, including a missing one, takes the
     * replacement path.
     */
    private static final String TYPE_UNBIND = "U0";

    private TextView tvDeviceSn;
    private EditText etReason;
    private Button btnSubmit;

    private String mType;
    private String mSn;
    private DeviceController mDeviceController;

    private DeviceController.DeviceBindCallback deviceCallback = new DeviceController.DeviceBindCallback() {
        @Override
        public void onUnbind() {
            ToastUtils.showCustomToast(mContext, "解绑申请已提交");
            finish();
        }

        @Override
        public void changeSuccess() {
            ToastUtils.showCustomToast(mContext, "更换申请已提交");
            finish();
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showCustomToast(mContext, msg);
        }
    };

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_device_unbind;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
        // Without a bundle, both mType and mSn stay null, so the screen shows an empty serial and
        // the replacement texts.
        if (parms != null) {
            mType = parms.getString("intent_device_type");
            mSn = parms.getString("unbind_sn");
        }
    }

    @Override
    protected void initData() {
        // The controller reports back through deviceCallback, which is created together with the
        // activity and so already exists here.
        mDeviceController = new DeviceControllerImpl(mContext, deviceCallback);
    }

    @Override
    protected void initViews() {
        setBackVisibility(View.VISIBLE);
        setTitleCenterText(isUnbind() ? "申请解绑" : "申请更换");
        tvDeviceSn = (TextView) findViewById(R.id.tv_device_sn);
        etReason = (EditText) findViewById(R.id.et_device_unbind_reason);
        btnSubmit = (Button) findViewById(R.id.btn_device_unbind_submit);
        tvDeviceSn.setText(mSn);
        etReason.setHint(isUnbind() ? "请输入解绑原因" : "请输入更换原因");
    }

    @Override
    protected void initListener() {
        // Submit stays disabled until a reason is typed.
        enableTextCheck(btnSubmit, etReason);
        btnSubmit.setOnClickListener(this);
    }

    private boolean isUnbind() {
        return TYPE_UNBIND.equals(mType);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_device_unbind_submit) {
            // The reason is trimmed before it is sent. The serial sent is the one received at
            // launch, not one read back from the screen.
            String desc = etReason.getText().toString().trim();
            if (isUnbind()) {
                mDeviceController.unbind(mSn, desc);
            } else {
                mDeviceController.change(mSn, desc);
            }
        }
    }
}
