/*
 * Drives one card payment through a connected Bluetooth POS terminal. The terminal reads a card,
 * the card and merchant data are collected into one PaymentBean, the customer's signature is
 * uploaded, the terminal computes a MAC over the transaction fields, and the trade is submitted.
 * Control moves only through callbacks, in this order: initDevice starts the swipe,
 * onSwipeCardInfo fills paymentData and uploads the signature, onUploadSuccess requests the MAC,
 * onCalMac sends payTrade, and the payment callback opens a result screen. paymentData and
 * cardResult are shared across these callbacks, and isDisconnect decides whether onDestroy drops
 * the terminal connection.
 */
package com.jalberen.jdb.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.ISignatureController;
import com.jalberen.jdb.controller.PaymentController;
import com.jalberen.jdb.controller.impl.PaymentControllerImpl;
import com.jalberen.jdb.controller.impl.SignatureController;
import com.jalberen.jdb.entity.PaymentBean;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.BitmapUtils;
import com.jalberen.jdb.utils.ConstantUtils;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.Hex;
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
import com.dorvovan.jbigkit.JbigKit;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PaymentBluetoothActivity extends BaseActivity {
    private static final String TAG = "PaymentBluetoothActivity";
    @BindView(R.id.txt_bind_device_name)
    TextView txtBindDeviceName;
    DeviceManager deviceManager;
    PaymentController paymentController;
    private PaymentBean paymentData;
    private CardResult cardResult;
    private ISignatureController mSignatureController;
    /**
     * Stays true until a payment result screen is opened. onDestroy disconnects the terminal only
     * while it is true, so cancelling or backing out disconnects, while a finished trade leaves
     * the connection open.
     */
    private boolean isDisconnect = true;

    @Override
    protected int getRootViewLayout() {

        return R.layout.activity_payment_bluetooth;
    }

    /**
     * Reads two characters per pass and slices them off the front of s. For example, "0aff" gives
     * {10, -1}. An odd length ignores the last character, and a non-hex pair throws
     * NumberFormatException from Integer.parseInt.
     */
    public byte[] hexStringToByteArray(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int v = Integer.parseInt(s.substring(0, 2), 16);
            s = s.substring(2);
            b[i] = (byte) v;
        }
        return b;
    }

    /**
     * Decompresses the raw signature bytes into a Bitmap with JbigKit, then converts that bitmap
     * back to bytes with BitmapUtils for upload.
     */
    private byte[] decompressSignature(byte[] src) {
        JbigKit jbigKit = new JbigKit(this);
        Bitmap bitmap = jbigKit.decompress(src);
        return BitmapUtils.getBitmapByte(bitmap);
    }

    @Override
    protected void initParms(Bundle params, Bundle savedInstanceState) {


    }

    @Override
    protected void initViews() {
        setBackVisibility(View.VISIBLE);
        setTitleCenterText(R.string.payment);
        // Must be created before initDevice, because the device callbacks registered there write
        // into it.
        paymentData = new PaymentBean();
        //初始化设备
        initDevice();
        //初始化支付相关数据
        paymentController = new PaymentControllerImpl(this.mContext, new PaymentController.PaymentTradeCallBack() {
            @Override
            public void getPayTradeSuccess(ResponseModel.PaymentTrade paymentTrade) {
                // Success ends the flow: it opens the success screen with the trade data, and
                // clears isDisconnect so onDestroy keeps the terminal connected. It then tells the
                // terminal to show a success result for SHOW_POS_TIME.
                Bundle bundle = new Bundle();
                bundle.putSerializable("successData", paymentTrade);
                isDisconnect = false;
                NavigationUtils.getInstance().jumpTo(ResultTrueActivity.class, bundle, true);
                deviceManager.onShowPos(deviceManager.getCurrPos(), true, ConstantUtils.global.SHOW_POS_TIME, "", "");
            }

            @Override
            public void onError(String data,String errorCode) {
                // Failure mirrors success, but it opens the failure screen and passes the message
                // and error code to both that screen and the terminal display.
                Bundle bundle = new Bundle();
                bundle.putString("errorData", data);
                bundle.putString("errorCode",errorCode);
                isDisconnect = false;
                NavigationUtils.getInstance().jumpTo(ResultFalseActivity.class, bundle, true);
                deviceManager.onShowPos(deviceManager.getCurrPos(), false, ConstantUtils.global.SHOW_POS_TIME, data, errorCode);
            }

        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {

        // Closes any loading dialog still showing so it does not outlive the activity.
        DialogUtils.closeLoadingDialog();
        if (deviceManager != null) {
            if (isDisconnect) {
                deviceManager.disconnectPos(deviceManager.getCurrPos(), true);
            }
            // Unregisters posListener so that later terminal events no longer reach this destroyed
            // activity.
            deviceManager.unregisterCallback(posListener);
        }

        super.onDestroy();
    }


    /**
     * 初始化设备
     */
    private void initDevice() {
        deviceManager = DeviceManager.getInstance(mContext);
        // Both listeners are registered before the swipe starts, so the card result can reach
        // posListener.
        deviceManager.registerCallback(bluetoothListener, posListener);
        txtBindDeviceName.setText(deviceManager.getCurrPos().getPosSn());
        // Starts card reading at once. The timeout and error dialogs repeat this exact call to
        // retry.
        deviceManager.doSwipeCard(deviceManager.getCurrPos(), "0", true, "60");

        //初始化签名相关
        mSignatureController = new SignatureController(new ISignatureController.SignatureUploadCallBack() {
            @Override
            public void onUploadSuccess(ResponseModel.UploadSignature data) {
                //签名图片上传成功后计算MAC
                String flowNo = String.format("%06d", PosIsNeedSign.getPosFlowNo(deviceManager.getCurrPos().getPosSn()));
                // Takes the terminal's flow number, zero-padded to six digits, so 42 becomes
                // "000042".
                paymentData.flowingNo = flowNo;
                paymentData.signatureUUID = data.getSignatureUUID();
                LogUtils.d("签名上传成功:" + data.getSignatureUUID());
                // The MAC covers this exact concatenation, which has no separators, so reordering
                // or adding a field changes the MAC. cardResult is already set here, because the
                // upload is only started from onSwipeCardInfo after that assignment.
                String macData = paymentData.inputMode +//服务点输入方式
                        paymentData.flowingNo +//流水号
                        paymentData.batNo + //批次号
                        paymentData.amount +//交易金额
                        paymentData.track2 +
                        cardResult.getTrack3() +
                        paymentData.userId +
                        paymentData.terminalSn +
                        cardResult.getPin() +
                        paymentData.ic55 +
                        data.getSignatureUUID();
                // The computed MAC comes back through posListener.onCalMac, which submits the
                // trade.
                deviceManager.calMacWithDataMac(deviceManager.getCurrPos(), macData);
            }

            @Override
            public void onUploadFail(String data) {
                // An upload failure only shows and logs the message. The flow stops here, and no
                // MAC or trade request follows.
                ToastUtils.showCustomToast(PaymentBluetoothActivity.this.mContext, data);
                LogUtils.d("签名上传失败:" + data);
            }
        });
    }

    /**
     * Every callback here only logs, and none of them affects the payment flow.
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
            LogUtils.e(TAG + " 蓝牙onFonudPOSDevice", pos.getName() + "");
        }

        @Override
        public void onBtDiscoveryFinish() {
            LogUtils.e(TAG + " 蓝牙onBtDiscoveryFinish", "onBtDiscoveryFinish");
        }
    };

    private OuterJKPOSListener.POSListener posListener = new OuterJKPOSListener.POSListener() {
        @Override
        public void onPosConnect(boolean isConnect, POS pos) {
            LogUtils.e(TAG + "pos onPosConnect", isConnect + "--" + pos.getName());
        }

        @Override
        public void onReadPosInfo(POS pos, boolean isConnect) {
            LogUtils.e(TAG + "pos onReadPosInfo", isConnect + "--" + pos.getName());
        }

        @Override
        public void onPosDisConnected(POS pos) {
            LogUtils.e(TAG + "pos onPosDisConnected", "--" + pos.getName());
        }

        @Override
        public void onPosSignIn(boolean isSign, POS pos) {
            LogUtils.e(TAG + "pos onPosSignIn", isSign + "--" + pos.getName());
        }

        @Override
        public void onSwipeCardInfo(CardResult cardResult, String sign) {
            // Kept in a field because onUploadSuccess later reads track3 and the PIN from it.
            PaymentBluetoothActivity.this.cardResult = cardResult;
            // Merchant, batch and location values come from stored preferences. Card values come
            // from the terminal's result.
            paymentData.adcd = SPManager.getString("adcd");
            paymentData.ACQ_COD = SPManager.getString("merc_city_cd");
            paymentData.tradeAddress = SPManager.getString("tradeAddress");
            paymentData.latitude = SPManager.getString("LATITUDE");
            paymentData.longitude = SPManager.getString("LONTITUDE");
            paymentData.userId = SPManager.getString("MERC_ID");
            paymentData.t0Flag = SPManager.getString("t0Flag");
            paymentData.amount = PaymentBluetoothActivity.this.cardResult.getAmount();
            paymentData.EA = PaymentBluetoothActivity.this.cardResult.getEA();
            paymentData.batNo = SPManager.getString("batch_no");
            paymentData.ic55 = PaymentBluetoothActivity.this.cardResult.getIc55();
            paymentData.track2 = PaymentBluetoothActivity.this.cardResult.getTrack2();
            paymentData.track3 = PaymentBluetoothActivity.this.cardResult.getTrack3();
            paymentData.icCardSn = PaymentBluetoothActivity.this.cardResult.getIcCardSn();
            paymentData.cardExpDate = PaymentBluetoothActivity.this.cardResult.getCardExpDate();
            POS currPos = deviceManager.getCurrPos();
            // Factory id followed by serial number. The same combination identifies the terminal
            // in the signature upload below.
            paymentData.terminalSn = currPos.getFactId() + currPos.getPosSn();
            String cardTypeCode;
            // The card type's ordinal picks a two-character code, and the PIN check adds one more
            // digit: 1 when a PIN is present, 2 when it is empty. For example, ordinal 1 with a
            // PIN gives "051", and ordinal 3 without one gives "022".
            if (PaymentBluetoothActivity.this.cardResult.getCardType().ordinal() == 0) {
                cardTypeCode = "07";
            } else if (PaymentBluetoothActivity.this.cardResult.getCardType().ordinal() == 1) {
                cardTypeCode = "05";
            } else {
                cardTypeCode = "02";
            }

            if (TextUtils.isEmpty(PaymentBluetoothActivity.this.cardResult.getPin())) {
                //无密
                paymentData.inputMode = cardTypeCode + "2";
            } else {
                //有密
                paymentData.inputMode = cardTypeCode + "1";
            }
            paymentData.pin = PaymentBluetoothActivity.this.cardResult.getPin();
            LogUtils.e(TAG + "pos onSwipeCardInfo", "--" + currPos.getName());

            String signHex = "";
            // With no signature from the terminal, signHex stays empty, but the upload below still
            // runs.
            if (!TextUtils.isEmpty(sign)) {
                // Hex from the terminal is turned into bytes, passed through decompressSignature, and
                // hex-encoded again for upload.
                signHex = Hex.encodeHexStr(decompressSignature(hexStringToByteArray(sign)));
                LogUtils.e(TAG + "pos signY", "--" + sign);
                LogUtils.e(TAG + "pos sign", "--" + signHex);
            }

            // The upload result decides whether the flow continues. Only onUploadSuccess moves on
            // to the MAC step.
            mSignatureController.uploadSignature(signHex, deviceManager.getCurrPos().getFactId() + deviceManager.getCurrPos().getPosSn());

        }


        @Override
        public void onReadCardNumber(String cardNo, POS pos) {
            LogUtils.e(TAG + "pos onReadCardNumber", "--" + pos.getName());
        }


        @Override
        public void onCalMac(String mac, POS pos) {
            paymentData.mac = mac;
            Date date = new Date();
            // Eight date digits, a space, then six time digits, in the device's default time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
            paymentData.transferTime = dateFormat.format(date);
            // The outcome arrives in the PaymentTradeCallBack set up in initViews.
            paymentController.payTrade(paymentData);
            LogUtils.e(TAG + "pos onCalMac", mac);
        }

        @Override
        public void onCalPinDes(String pin, POS pos) {
            LogUtils.e(TAG + "pos onCalPinDes", "--" + pos.getName());
        }

        @Override
        public void onTimeout(TimeOut timeOut, POS pos) {
            // Retry starts card reading again from the beginning. Declining finishes the activity,
            // and because isDisconnect is still true, onDestroy then disconnects the terminal.
            DialogUtils.ShowConfirmCancelDialog(mContext, "提示", "当前操作超时，请重试", "重试", "否", new DialogUtils.DialogCallBack() {
                @Override
                public void onConfirm() {
                    deviceManager.doSwipeCard(deviceManager.getCurrPos(), "0", true, "60");
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
            LogUtils.e(TAG + "pos onTimeout", timeOut + "--" + pos.getName());
        }

        @Override
        public void onError(String message, POS pos) {
            Log.e("---------", message);
            // Errors are told apart only by matching the terminal's exact message text. Any other
            // text falls through to the generic retry dialog.
            if ("用户取消交易".equals(message)) {
                ToastUtils.showCustomToast(PaymentBluetoothActivity.this.mContext, "交易被取消");
                PaymentBluetoothActivity.this.finish();
            } else if ("签名失败".equals(message)) {
                DialogUtils.ShowConfirmCancelDialog(PaymentBluetoothActivity.this.mContext, "提示", message + ",请重新签名", "重试", "否", new DialogUtils.DialogCallBack() {

                    @Override
                    public void onConfirm() {
                        // Asks the terminal to collect the signature again, without re-reading the
                        // card.
                        deviceManager.goSign(deviceManager.getCurrPos());
                    }

                    @Override
                    public void onCancel() {
                        PaymentBluetoothActivity.this.finish();
                    }
                });
            } else {
                DialogUtils.ShowConfirmCancelDialog(PaymentBluetoothActivity.this.mContext, "提示", "当前操作" + message + "错误，请重试", "重试", "否", new DialogUtils.DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        // For other errors, retry restarts the whole card read with the same
                        // arguments as initDevice.
                        deviceManager.doSwipeCard(deviceManager.getCurrPos(), "0", true, "60");
                    }

                    @Override
                    public void onCancel() {
                        PaymentBluetoothActivity.this.finish();
                    }
                });
                LogUtils.e(TAG + "pos onError", message + "--" + pos.getName());
            }
        }
    };
}
