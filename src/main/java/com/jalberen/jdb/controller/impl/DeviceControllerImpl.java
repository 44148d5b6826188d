/*
 * Sends the device requests for the current merchant and reports each result to one
 * DeviceBindCallback: binding, changing and unbinding a terminal, fetching its work key, saving a
 * route type, and listing POS and equipment. Most methods stamp the stored MERC_ID and TOKEN_ID on
 * the request, open a loading dialog, send it through the NetworkUtils singleton and close the
 * dialog in both callbacks. bind and getPosList also set the stored HAS_BIND_DEVICE flag.
 * getWorkKey records batch and flow numbers per terminal through PosIsNeedSign before handing back
 * the key.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalberen.jdb.R;
import com.jalberen.jdb.controller.DeviceController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.PosIsNeedSign;
import com.jalberen.jdb.utils.SPManager;

public class DeviceControllerImpl implements DeviceController {
    /**
     * Called without a null check in every callback, so it must be non-null.
     */
    private DeviceBindCallback mCallBack;
    private Context mContext;

    public DeviceControllerImpl(Context context, DeviceBindCallback callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    @Override
    public void bind(RequestModel.DeviceBind deviceBind) {
        // The request arrives already built and nothing is added to it here, so the caller must
        // fill in every field, including the merchant id and token.
        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.loading));
        NetworkUtils.getInstance().sendRequest(deviceBind, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel response) {
                DialogUtils.closeLoadingDialog();
                // Only a non-null reply counts as a bind; a null one goes to onError with a fixed
                // message and leaves the flag unchanged.
                if (response != null) {
                    // This file only ever writes true to HAS_BIND_DEVICE, here and in getPosList.
                    SPManager.commitBoolean("HAS_BIND_DEVICE", true);
                    mCallBack.bindSuccess();
                } else {
                    mCallBack.onError("数据接受错误，请重新登录后重试");
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                DialogUtils.closeLoadingDialog();
                mCallBack.onError(errorMsg);
            }
        });
    }

    /**
     * sn is sent as the serial number and desc as the description. unbind maps them the same
     * way.
     */
    @Override
    public void change(String sn, String desc) {
        RequestModel.DeviceChange deviceChange = new RequestModel.DeviceChange();
        deviceChange.setMerchantId(SPManager.getString("MERC_ID"));
        deviceChange.setToken(SPManager.getString("TOKEN_ID"));
        deviceChange.setSn(sn);
        deviceChange.setDesc(desc);
        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.loading));
        NetworkUtils.getInstance().sendRequest(deviceChange, new NetworkUtils.OnResponse<ResponseModel.DeviceChange>() {
            @Override
            public void onSuccess(ResponseModel.DeviceChange response) {
                DialogUtils.closeLoadingDialog();
                mCallBack.changeSuccess();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("change：" + errorCode + ", " + errorMsg);
                mCallBack.onError(errorMsg);

            }
        });
    }

    @Override
    public void unbind(String sn, String desc) {
        RequestModel.DeviceUnbind deviceUnbind = new RequestModel.DeviceUnbind();
        deviceUnbind.setMerchantId(SPManager.getString("MERC_ID"));
        deviceUnbind.setToken(SPManager.getString("TOKEN_ID"));
        deviceUnbind.setSn(sn);
        deviceUnbind.setDesc(desc);
        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.loading));
        NetworkUtils.getInstance().sendRequest(deviceUnbind, new NetworkUtils.OnResponse<ResponseModel.DeviceUnbind>() {
            @Override
            public void onSuccess(ResponseModel.DeviceUnbind response) {
                DialogUtils.closeLoadingDialog();
                mCallBack.onUnbind();

            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("unbind：" + errorCode + ", " + errorMsg);
                mCallBack.onError(errorMsg);
            }
        });
    }

    @Override
    public void getWorkKey(String terminalNo, String snText) {
        RequestModel.WorkKey workKey = new RequestModel.WorkKey();
        // This request names its fields differently: the token goes through setTOKEN_ID and the
        // stored MERC_ID is sent as the user id.
        workKey.setTOKEN_ID(SPManager.getString("TOKEN_ID"));
        workKey.setUserId(SPManager.getString("MERC_ID"));
        // terminalNo is the value sent, while snText only keys the locally stored batch and flow
        // numbers, so the two arguments are separate.
        workKey.setTerminalSn(terminalNo);
        // The batch number currently stored for snText is sent, and the reply's batch and flow
        // numbers replace the stored ones below.
        workKey.setBatNo(PosIsNeedSign.getCurPosBatNo(snText));
        // No loading dialog is opened for this request.
        NetworkUtils.getInstance().sendRequest(workKey, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel response) {
                LogUtils.e("getWorkKey.onRegister");
                // The listener is typed to the base response class, so the reply is cast to
                // WorkKey.
                ResponseModel.WorkKey data = (ResponseModel.WorkKey) response;
                // A failure while storing, such as a flow number that is not a whole number, is
                // logged and swallowed. Values saved before the failing step stay saved: the batch
                // number is kept, while mqAmt and mmAmt are not written.
                try {
                    PosIsNeedSign.savePosBatNo(snText, data.getBatNo());
                    PosIsNeedSign.savePosFlowNo(snText, Integer.parseInt(data.getFlowNo()));
                    SPManager.commitString("mqAmt", data.getMqAmt());
                    SPManager.commitString("mmAmt", data.getMmAmt());
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("getWorkKey", "更新本地批次号失败:" + e.getMessage());
                }

                // The key is handed on even when storing failed, so the callback cannot tell
                // whether the batch and flow numbers were updated.
                mCallBack.onWorkKeySuccess(data.getWk());
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                mCallBack.onError(errorMsg);
            }
        });
    }

    @Override
    public void saveRoutType(String type) {
        RequestModel.SaveRoutType saveRoutType = new RequestModel.SaveRoutType();
        saveRoutType.setMerchantId(SPManager.getString("MERC_ID"));
        // The type string is sent unchanged as the route type.
        saveRoutType.setRouteType(type);
        saveRoutType.setToken(SPManager.getString("TOKEN_ID"));
        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.loading));
        NetworkUtils.getInstance().sendRequest(saveRoutType, new NetworkUtils.OnResponse<ResponseModel.AppServerResponseModel>() {
            @Override
            public void onSuccess(ResponseModel.AppServerResponseModel response) {
                DialogUtils.closeLoadingDialog();
                mCallBack.onSaveRoutType();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                DialogUtils.closeLoadingDialog();
                mCallBack.onError(errorMsg);
            }
        });
    }

    @Override
    public void getPosList() {
        RequestModel.PosList posList = new RequestModel.PosList();
        posList.setMerchantId(SPManager.getString("MERC_ID"));
        posList.setToken(SPManager.getString("TOKEN_ID"));
        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.loading));
        NetworkUtils.getInstance().sendRequest(posList, new NetworkUtils.OnResponse<ResponseModel.PosList>() {
            @Override
            public void onSuccess(ResponseModel.PosList response) {
                DialogUtils.closeLoadingDialog();
                // A non-empty POS list marks the device as bound; an empty one leaves the stored
                // flag as it was.
                if (!TextUtils.isEmpty(response.getSns().getPosList())) {
                    SPManager.commitBoolean("HAS_BIND_DEVICE", true);
                }
                mCallBack.onGetPosList(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("getPostList：" + errorCode + ", " + errorMsg);
                mCallBack.onError(errorMsg);
            }
        });
    }

    @Override
    public void getEquipmentList() {
        RequestModel.EquipmentList equipmentList = new RequestModel.EquipmentList();

        equipmentList.setMerchantId(SPManager.getString("MERC_ID"));
        equipmentList.setToken(SPManager.getString("TOKEN_ID"));
        DialogUtils.showLoadingDialog(mContext, mContext.getResources().getString(R.string.loading));
        NetworkUtils.getInstance().sendRequest(equipmentList, new NetworkUtils.OnResponse<ResponseModel.EquipmentList>() {
            @Override
            public void onSuccess(ResponseModel.EquipmentList response) {
                DialogUtils.closeLoadingDialog();
                // The equipment list is forwarded without changing any stored values.
                mCallBack.onGetEquipmentList(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("getEquipmentList：" + errorCode + ", " + errorMsg);
                mCallBack.onError(errorMsg);
            }
        });
    }
}
