/*
 * Lists the Bluetooth POS terminals found by DeviceManager discovery, connects to the one the user
 * taps, and then decides where to go next. When the device info is read, the terminal's SN is
 * looked up in the equipment list JSON that BluetoothPosActivity stored, and it is compared with
 * the SELECT_POS_SN extra. On a mismatch the screen closes. On a match it either goes straight to
 * PaymentBluetoothActivity, or first fetches a work key through DeviceController, writes it with
 * updateWorkKey and waits for onPosSignIn. The isDisconnect flag links these paths to onDestroy:
 * it decides whether the current POS is disconnected when this screen goes away.
 */
package com.jalberen.jdb.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalberen.jdb.R;
import com.jalberen.jdb.adapter.BluetoothListAdapter;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.DeviceController;
import com.jalberen.jdb.controller.impl.DeviceControllerImpl;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.PosIsNeedSign;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ToastUtils;
import com.jalberen.posplat.CardResult;
import com.jalberen.posplat.DeviceManager;
import com.jalberen.posplat.OuterJKPOSListener;
import com.jalberen.posplat.POS;
import com.jalberen.posplat.TimeOut;

import java.util.ArrayList;
import java.util.List;

public class BluetoothListActivity extends BaseActivity {
    private static final String TAG = BluetoothListActivity.class.getSimpleName();
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list handed to the adapter; SearchAgain clears it in place before a new scan.
     */
    List<POS> data;
    private BluetoothListAdapter adapter;
    DeviceManager deviceManager;
    private DeviceController deviceController;
    private String selectPosSn = "";
    /**
     * Stays true unless a payment jump happens, so leaving by back, dialog or mismatch disconnects
     * the current POS in onDestroy.
     */
    private boolean isDisconnect = true;//是否断开连接

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {

    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_bluetooth_list;
    }

    @Override
    protected void initData() {
        // SN chosen on the previous screen; onReadPosInfo compares the connected terminal's SN
        // against it.
        selectPosSn = getIntent().getStringExtra("SELECT_POS_SN");
    }

    @Override
    protected void initViews() {
        setBackVisibility(View.VISIBLE);
        setTitleCenterText(R.string.home_bluetooth_list);
        // deviceCallback is a field initializer, so it is already set by the time initViews runs
        // and can be passed here.
        deviceController = new DeviceControllerImpl(this,deviceCallback);
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_refresh);
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds are sized to the
        // drawable's own minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置图片的大小
        tvTitleRight.setCompoundDrawables(drawable, null, null, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        data = new ArrayList<>();
        adapter = new BluetoothListAdapter(R.layout.activity_bluetooth_list_item,data);
        recyclerView.setAdapter(adapter);
        // Shown by the adapter whenever the device list is empty, e.g. right after SearchAgain
        // clears it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_bluetooth_list_empty, null);
        adapter.setEmptyView(view);
        // The lambda's adapter parameter shadows the field, hence this.adapter. The loading dialog
        // opened here is closed by onTimeout, onError, a failed onPosConnect, a failed onPosSignIn
        // or onDestroy.
        adapter.setOnItemClickListener((adapter, itemView, position) -> {
            DialogUtils.showLoadingDialog(mContext,getString(R.string.loading_connect));
           deviceManager.connectPos(this.adapter.getItem(position));
        });
        initDevice();
    }
    //初始化设备
    private void initDevice() {
        // Callbacks are registered before discovery starts, so found devices and the finish event
        // reach bluetoothListener.
        deviceManager = DeviceManager.getInstance(mContext);
        deviceManager.registerCallback(bluetoothListener, posListener);
        startDiscoverPos();
    }

    private void startDiscoverPos() {
        deviceManager.startDiscoverPos();
    }

    /**
     * Terminal events; only connect, read info, sign in, timeout and error change the UI, and the
     * card and MAC/PIN callbacks only log.
     */
    private OuterJKPOSListener.POSListener posListener = new OuterJKPOSListener.POSListener() {
        @Override
        public void onPosDisConnected(POS pos) {
            LogUtils.e(TAG + "pos onPosDisConnected", "--" + pos.getName());
        }

        @Override
        public void onReadPosInfo(POS pos, boolean isConnect) {
            if (!isConnect) { onPosConnect(false, pos); return; } // no SN read: as a failed connect
            // JSON list saved by BluetoothPosActivity.onGetEquipmentList; an empty value skips all
            // SN handling below.
            String posList = SPManager.getString("device_bluetooth_pos_list");
            if (!TextUtils.isEmpty(posList)) {
                Gson gson = new Gson();
                List<ResponseModel.EquipmentList.Equipment> list = gson.fromJson(posList, new TypeToken<List<ResponseModel.EquipmentList.Equipment>>(){}.getType());
                // Tags the POS from the first equipment entry with the same SN, e.g. factId 12 and
                // type 3 give "A123"; without a match the POS is left untagged.
                for (int i = 0; i < list.size(); i++) {
                    if (pos.getPosSn().equals(list.get(i).getSn())) {
                        pos.setFactIdAndType("A" + list.get(i).getFactId() + list.get(i).getType());
                        break;
                    }
                }
                // Set before the SN check, so even on a mismatch onDestroy disconnects this
                // terminal, because isDisconnect is still true.
                deviceManager.setCurrPos(pos);
                // Both dialog buttons finish, returning the user to the previous screen to choose
                // again.
                if (!selectPosSn.equals(pos.getPosSn())) {
                    DialogUtils.ShowConfirmCancelDialog(mContext, "提示", "请选择与SN后8位相同的蓝牙名称", "", "知道了", new DialogUtils.DialogCallBack() {
                        @Override
                        public void onConfirm() {
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            finish();
                        }
                    });

                    return;
                } else if ( PosIsNeedSign.needSign(pos.getPosSn()) || PosIsNeedSign.needBatNo(pos.getPosSn())) {
                    deviceController.getWorkKey(pos.getFactId() + pos.getPosSn(), pos.getPosSn());
                } else {
                    //设备尾号一致直接跳支付
                    pos.setMqAmtAndMmAmt(SPManager.getString("mqAmt","0"),SPManager.getString("mmAmt","0"));

                    // Cleared just before jumping so onDestroy keeps the connection open for the
                    // payment screen.
                    isDisconnect = false;
                    NavigationUtils.getInstance().jumpTo(PaymentBluetoothActivity.class, null, true);

                    LogUtils.e(TAG, "不需要签到直接去下一步");
                }

                LogUtils.e(TAG + "pos onReadPosInfo", isConnect + "--" + pos.getName());
            } else {
                LogUtils.e(TAG, "蓝牙列表为空");
            }
        }

        @Override
        public void onSwipeCardInfo(CardResult cr, String info) {
            LogUtils.e(TAG + "pos onSwipeCardInfo", "--" + cr.toString());
        }

        @Override
        public void onReadCardNumber(String cardNo, POS pos) {
            LogUtils.e(TAG + "pos onReadCardNumber", cardNo + "--" + pos.getName());
        }

        @Override
        public void onCalMac(String MAC, POS pos) {
            LogUtils.e(TAG + "pos onCalMac", MAC + "--" + pos.getName());
        }

        @Override
        public void onCalPinDes(String PIN, POS pos) {
            LogUtils.e(TAG + "pos onCalPinDes", PIN + "--" + pos.getName());
        }

        @Override
        public void onTimeout(TimeOut time, POS pos) {
            // A timeout ends the connect attempt that the item click started.
            DialogUtils.closeLoadingDialog();
            ToastUtils.showCustomToast(mContext, "操作超时,请重试");
            LogUtils.e(TAG + "pos onTimeout", time + "--" + pos.getName());
        }

        @Override
        public void onError(String msg, POS pos) {
            DialogUtils.closeLoadingDialog();
            ToastUtils.showCustomToast(mContext, msg);
            LogUtils.e(TAG + "pos onError", msg + "--" + pos.getName());
        }

        @Override
        public void onPosSignIn(boolean isSign, POS pos) {
            // Success repeats the direct path: load stored amounts (default "0"), keep the
            // connection, open the payment screen.
            if (isSign) {
                LogUtils.e(TAG, "更新密钥成功");
                pos.setMqAmtAndMmAmt(SPManager.getString("mqAmt","0"),SPManager.getString("mmAmt","0"));
                isDisconnect = false;
                NavigationUtils.getInstance().jumpTo(PaymentBluetoothActivity.class, null, true);
            } else {
                DialogUtils.closeLoadingDialog();
                LogUtils.e(TAG, "更新密钥失败");
                ToastUtils.showCustomToast(mContext, "更新密钥失败");
            }
            LogUtils.e(TAG + "pos onPosSignIn", isSign + "--" + pos.getName());
        }

        @Override
        public void onPosConnect(boolean isConnect, POS pos) {
            LogUtils.e(TAG + "pos onPosConnect", isConnect + "--" + pos.getName());
            // Also reached from onReadPosInfo when the info could not be read, giving the same
            // toast and closing the dialog.
            if (!isConnect) {
                DialogUtils.closeLoadingDialog();
                ToastUtils.showCustomToast(mContext,"链接pos机失败,请重新连接");
            }
        }

    };

    /**
     * Discovery events; found devices feed the adapter and an empty scan prompts a retry.
     */
    private OuterJKPOSListener.BluetoothListener bluetoothListener = new OuterJKPOSListener.BluetoothListener() {
        @Override
        public void onBtStateChanged(int state) {
            LogUtils.e(TAG + " 蓝牙onBtStateChanged", state + "");
        }

        @Override
        public void onBtOpen(boolean isOpen) {
            LogUtils.e(TAG + " 蓝牙onBtOpen", isOpen + "");
        }

        @Override
        public void onBtClosed(boolean isClosed) {
            LogUtils.e(TAG + " 蓝牙onBtClosed", isClosed + "");
        }

        @Override
        public void onFonudPOSDevice(POS pos) {
            // Duplicate reports are skipped by contains, which relies on POS.equals.
            if (!adapter.getData().contains(pos))
                adapter.addData(pos);
            LogUtils.e(TAG + " 蓝牙onFonudPOSDevice", pos.getName() + "");
        }

        @Override
        public void onBtDiscoveryFinish() {
            List<POS> posList = deviceManager.getPosList();
            // Prompts only when both the manager's list and the adapter are empty; "yes" rescans
            // and "no" closes the screen.
            if (posList.size() == 0 && adapter.getData().size() == 0) {
                DialogUtils.ShowConfirmCancelDialog(mContext, "提示", "当前未搜索到pos机,是否重新搜索?", "是", "否", new DialogUtils.DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        SearchAgain();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
            }
            LogUtils.e(TAG + " 蓝牙onBtDiscoveryFinish", posList.size() + "-----" + adapter.getData().size());
        }
    };

    @OnClick({R.id.tv_title_left, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                SearchAgain();
                break;
            default:
        }
    }

    /**
     * Clears and resets the shared list before restarting discovery, so devices from the last scan
     * don't linger.
     */
    private void SearchAgain() {
        data.clear();
        adapter.setNewData(data);
        startDiscoverPos();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        // Order: drop the dialog, disconnect unless a payment jump cleared isDisconnect, then
        // remove posListener.
        DialogUtils.closeLoadingDialog();
        if (null != deviceManager) {
            if(this.isDisconnect)
                deviceManager.disconnectPos(deviceManager.getCurrPos(), true);
            deviceManager.unregisterCallback(posListener);
        }
        super.onDestroy();
    }

    /**
     * Receives the work key requested in onReadPosInfo for terminals that need sign-in or a batch
     * number.
     */
    private DeviceController.DeviceBindCallback deviceCallback = new DeviceController.DeviceBindCallback(){

        @Override
        public void onWorkKeySuccess(String workKey) {
            POS currPos = deviceManager.getCurrPos();
           // Uses the stored batch_no; the outcome arrives in posListener.onPosSignIn.
           deviceManager.updateWorkKey(currPos, SPManager.getString("batch_no"), workKey);
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showCustomToast(mContext,msg);
            DialogUtils.closeLoadingDialog();
            // Shows the message and closes the dialog before falling back to the base behaviour.
            super.onError(msg);
        }
    };
}
