/*
 * Loads the merchant's device list through DeviceController when the screen is set up, and loads
 * it again each time the activity restarts. Results come back in deviceCallback. An empty list or
 * an error hides the RecyclerView and shows the empty-state text. Otherwise a new DeviceAdapter is
 * built from the list. Tapping the unbind or change button in a row opens DeviceUnbindActivity
 * with that device's SN and a type code, "U0" or "C0". The restart reload keeps the list current
 * after returning from that screen.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalberen.jdb.R;
import com.jalberen.jdb.adapter.DeviceAdapter;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.DeviceController;
import com.jalberen.jdb.controller.impl.DeviceControllerImpl;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.ToastUtils;

public class DeviceManageActivity extends BaseActivity {

    @BindView(R.id.rv_device_manage)
    RecyclerView rvDeviceManage;
    @BindView(R.id.tv_device_empty)
    TextView tvDeviceEmpty;

    /**
     * Replaced with a new adapter on every successful load, not updated in place.
     */
    private DeviceAdapter mAdapter;
    /**
     * Created in initData. onRestart calls it without a null check, so initData must have run
     * first.
     */
    private DeviceController deviceController;

    /**
     * 设备管理回调-绑定
     */
    private DeviceController.DeviceBindCallback deviceCallback = new DeviceController.DeviceBindCallback() {
        // Runs for each list response from the controller. getData() must not be null here,
        // because size() is called on it directly.
        @Override
        public void onGetEquipmentList(ResponseModel.EquipmentList deviceBodyModel) {
            // A zero-length list is treated the same as an error: the list is hidden and the empty
            // text is shown.
            if (deviceBodyModel.getData().size() == 0) {
                rvDeviceManage.setVisibility(View.GONE);
                tvDeviceEmpty.setVisibility(View.VISIBLE);
            } else {
                rvDeviceManage.setVisibility(View.VISIBLE);
                tvDeviceEmpty.setVisibility(View.GONE);
                mAdapter = new DeviceAdapter(deviceBodyModel.getData(), DeviceManageActivity.this);
                // One listener serves both row buttons. The clicked child's id picks the action,
                // and other child ids do nothing.
                mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    // The position indexes the same list that was given to the adapter, so row and
                    // device stay matched.
                    ResponseModel.EquipmentList.Equipment equipment = deviceBodyModel.getData().get(position);
                    switch (view.getId()) {
                        case R.id.tv_device_unbind:
                            Bundle bundle = new Bundle();
                            // Unbind and change both open DeviceUnbindActivity. Only this type
                            // code, "U0" for unbind or "C0" for change, tells the two flows apart.
                            bundle.putString("intent_device_type", "U0");
                            bundle.putString("unbind_sn", equipment.getSn());
                            NavigationUtils.getInstance().jumpTo(DeviceUnbindActivity.class, bundle, false);
                            break;
                        case R.id.tv_device_change:
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("intent_device_type", "C0");
                            bundle1.putString("unbind_sn", equipment.getSn());
                            NavigationUtils.getInstance().jumpTo(DeviceUnbindActivity.class, bundle1, false);
                            break;
                    }
                });
                rvDeviceManage.setAdapter(mAdapter);
            }
        }

        @Override
        public void onError(String errorMsg) {
            // On failure the previous list is hidden, not left on screen, and the controller's
            // message is shown as a toast.
            rvDeviceManage.setVisibility(View.GONE);
            tvDeviceEmpty.setVisibility(View.VISIBLE);
            ToastUtils.showCustomToast(DeviceManageActivity.this, errorMsg);
        }
    };

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_device_manage;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
        // The controller is bound to deviceCallback, so every getEquipmentList call reports back
        // through onGetEquipmentList or onError.
        deviceController = new DeviceControllerImpl(this, deviceCallback);
        deviceController.getEquipmentList();
    }

    @Override
    protected void initViews() {
        setBackVisibility(View.VISIBLE);
        setTitleCenterText(R.string.home_device_management);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // A vertical linear layout is set here, before any adapter exists. A load that finishes
        // later only has to call setAdapter.
        manager.setOrientation(RecyclerView.VERTICAL);
        rvDeviceManage.setLayoutManager(manager);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads on return from another screen, such as after an unbind or change finishes.
        deviceController.getEquipmentList();
    }
}
