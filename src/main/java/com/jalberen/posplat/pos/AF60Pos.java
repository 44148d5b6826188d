/*
 * Adapts a Bluetooth card terminal, driven through CAFSwipeController, to the abstract operations
 * of BluetoothPOS, and reports every outcome through jkposListener. A successful connection leads
 * to a device-info request, and its reply sets the serial, type and model. A swipe request leads
 * to onReturnCardInfo. That callback either finishes small contactless payments at once, or chains
 * PIN entry and then e-signature capture before it delivers the CardResult. The controller sits in
 * a static field shared by all instances, while cardResult carries state from the card callback
 * through the PIN and signature callbacks, so those callbacks must arrive in that order.
 */
package com.jalberen.posplat.pos;

import android.text.TextUtils;

import com.zenrebex.pos.library.inter.AFCardType;
import com.zenrebex.pos.library.inter.AFDevice;
import com.zenrebex.pos.library.inter.AFSwipeControllerListener;
import com.zenrebex.pos.library.inter.CAFSwipeController;
import com.zenrebex.pos.library.util.AFCharUtils;
import com.jalberen.posplat.BluetoothPOS;
import com.jalberen.posplat.CardResult;
import com.jalberen.posplat.CardType;
import com.jalberen.posplat.DeviceLogUtil;
import com.jalberen.posplat.PosModel;
import com.jalberen.posplat.PosType;
import com.jalberen.posplat.PosVendor;
import com.jalberen.posplat.TimeOut;

import java.util.List;
import java.util.Map;

public class AF60Pos extends BluetoothPOS {
    /**
     * Static and replaced on every initPosSDK call, so the newest instance's controller, bound to
     * that instance's listener, serves every instance.
     */
    private static CAFSwipeController m_swiperController;
    /**
     * The long copy goes to connectDevice; the int copy below goes to startPos, getPinBlock and
     * getESignatureData.
     */
    private static long outTimeLong = 60;//超时时长
    private static int outTimeInt = 60;//超时时长
    /**
     * Created in onReturnCardInfo and completed by onReturnPinBlock; it is null until the first
     * card read.
     */
    private CardResult cardResult;
    private String tradeAmount;
    /**
     * Set when a connection succeeds and cleared when it fails or when disconnectPos runs;
     * connectPos compares it with the current address to decide whether to reuse the link.
     */
    private String mPreviousConnectedAddr;
    /**
     * Both branches build a new controller, so every call drops the previous controller and its
     * connection state.
     */
    @Override
    protected void initPosSDK() {
        if (m_swiperController == null) {
            m_swiperController = new CAFSwipeController(context, afSwipeControllerListener);
        } else {
            m_swiperController = new CAFSwipeController(context, afSwipeControllerListener);
        }
    }

    /**
     * Creates the controller lazily, so isConnected is never called on null.
     */
    @Override
    public boolean isConnect() {
        if (m_swiperController == null) {
            initPosSDK();
        }
        return m_swiperController.isConnected();
    }

    @Override
    protected void connectPos() {
        // The existing link is reused only when the controller reports connected and the
        // remembered address matches the current one. Otherwise a fresh controller reconnects
        // with the 60 timeout.
        if (isConnect() && !TextUtils.isEmpty(mPreviousConnectedAddr) && mPreviousConnectedAddr.equals(getBluetoothAddress())) {
            // Even when the link is reused, device info is read again, so onReturnDeviceInfo still
            // reports the outcome.
            this.getDeviceInfo();
        } else {
            initPosSDK();
            m_swiperController.connectDevice(getBluetoothAddress(), outTimeLong);
        }

    }

    @Override
    protected void readCardNumber() {

    }

    @Override
    protected void getDeviceInfo() {
        m_swiperController.getDeviceInfo();
    }

    @Override
    protected void calPinDes(String cardNo, String pin) {

    }


    @Override
    protected void doSignIn(String batchNo, String workKey) {
        // The work key must hold at least 120 characters in three 40-character segments, or
        // substring throws.
        String pinKey = workKey.substring(0, 40);//PIN密钥值
        String macKey = workKey.substring(40, 80);//MAC密钥值
        String trackKey = workKey.substring(80, 120);//第三段密钥数据
        // Cuts the 40-character MAC segment down to 24 characters: positions 0 to 15 plus
        // positions 32 to 39.
        macKey = macKey.substring(0, 16) + macKey.substring(macKey.length() - 8, macKey.length());//取前16位和后8位
        // The boolean from the import maps directly onto the sign-in outcome.
        boolean isResult = m_swiperController.importWorkingKey(pinKey, macKey, trackKey);
        if (isResult) {
            DeviceLogUtil.d("更新密钥成功");
            jkposListener.onPosSignIn(true);
        } else {
            DeviceLogUtil.d("更新密钥失败");
            jkposListener.onPosSignIn(false);
        }
    }

    @Override
    protected void onCalMac(String macData) {
        // Each character is narrowed to one byte and then hex-encoded, so "A1" becomes bytes 0x41
        // 0x31 and text "4131"; the controller receives text twice the length of macData.
        byte[] bytes = StringToByteArray(macData);
        String text = showResult16Str(bytes);
        String mac = m_swiperController.getMac(text);
        if (!TextUtils.isEmpty(mac)) {
            jkposListener.onCalMac(mac);
        } else {
            jkposListener.onError("计算mac失败");
        }
    }

    @Override
    protected void doSwipeCard(String amount, boolean isDebit, String entryType) {
        // The amount, isDebit and entryType are not passed on here; the amount is read later from
        // the MONEY entry of the card callback.
        m_swiperController.setTradeParam(1, 2);
        m_swiperController.startPos(outTimeInt);
    }

    @Override
    protected void goSign() {
        // Makes the same signature request that onReturnPinBlock makes after PIN entry.
        m_swiperController.getESignatureData(outTimeInt, "");
    }

    @Override
    protected void disconnectPos(boolean isQuitSwipe) {
        m_swiperController.disconnectDevice();
        // Clearing the address makes the next connectPos open a new connection instead of reusing
        // this one.
        mPreviousConnectedAddr = "";
    }

    @Override
    public String getFactId() {
        return factIdAndType;
    }

    @Override
    public void onShowPos(final boolean isSuccess, int delay, String title, String errMsg) {
        m_swiperController.displayTransResult(isSuccess, delay, errMsg);
    }

    @Override
    protected void displayQrcode(String amount, String qrFlag) {
    }

    AFSwipeControllerListener afSwipeControllerListener = new AFSwipeControllerListener() {
        //***********************************************设备连接相关********************************************************************//
        @Override
        public void onDeviceConnected() {//蓝牙设备连接成功。
            // A successful connection is reported through onReadPosInfo once device info returns;
            // here onPosConnect is called only on failure.
            mPreviousConnectedAddr = getBluetoothAddress();
            getDeviceInfo();
        }

        @Override
        public void onDeviceConnectedFailed() {//蓝牙设备连接失败。
            mPreviousConnectedAddr = "";
            jkposListener.onPosConnect(false);
        }

        @Override
        public void onDeviceDisconnected() {//蓝牙连接被断开。
            DeviceLogUtil.d("设备连接已断开");
            jkposListener.onPosDisConnected();
        }

        @Override
        public void onDeviceScanning() {//蓝牙设备正在扫描。

        }

        @Override
        public void onDeviceListRefresh(List<AFDevice> afDeviceList) {//刷新蓝牙设备列表。

        }

        @Override
        public void onDeviceScanStopped() {//停止蓝牙设备扫描。

        }


        //***********************************************设备连接相关********************************************************************//


        @Override
        public void onWaitingForDevice() {

        }

        @Override
        public void onDetectedCard(AFCardType afCardType) {

        }

        @Override
        public void onReturnDeviceInfo(Map<String, String> map) {//返回设备信息。
            // A null or empty info map counts as a failed read.
            if (null == map || map.size() == 0) {
                jkposListener.onReadPosInfo(false);
            } else {
                // The serial number comes from tag "03" of the TLV data in field 59; its hex value
                // is decoded into characters.
                String field59 = m_swiperController.getField59();
                byte[] bytes = AFCharUtils.hexString2ByteArray(field59);
                Map<String, String> tags = AFCharUtils.list2Map(AFCharUtils.praseTLVStr(bytes), 2);
                if (null == tags) {
                    jkposListener.onReadPosInfo(false);
                    return;
                }
                String snHex = tags.get("03");
                String snStr = new String(AFCharUtils.ByteToCharArray(AFCharUtils.hexString2ByteArray(snHex)));
                setPosSn(snStr);
                setPosType(PosType.MPOS);
                setPosModel(PosModel.SZ_AF60);
                jkposListener.onReadPosInfo(true);
            }
        }

        @Override
        public void onReturnCardInfo(Map<String, String> cardMap, AFCardType cardType) {
            if (cardMap == null) {
                jkposListener.onError("刷卡指令执行失败!");
            } else {
                cardResult = new CardResult();
                CardType physicswap_type;
                // Maps the SDK card type by ordinal: 0 is contactless, 1 is magnetic stripe, 2 is
                // chip, and any other value falls back to contactless.
                switch (cardType.ordinal()) {
                    case 0:
                        physicswap_type = CardType.NFC;
                        break;
                    case 1:
                        physicswap_type = CardType.MagneticCard;
                        break;
                    case 2:
                        physicswap_type = CardType.ICCard;
                        break;
                    default:
                        physicswap_type = CardType.NFC;
                }
                cardResult.setCardType(physicswap_type);
                String CARDNUMBER = cardMap.get("CARDNUMBER");
                cardResult.setPan(CARDNUMBER);
                String EXPIRED = cardMap.get("EXPIRED");
                cardResult.setCardExpDate(EXPIRED);
                String TRACK2 = cardMap.get("TRACK2");
                if (!TextUtils.isEmpty(TRACK2)) {
                    // Removes one trailing F pad digit, whether upper or lower case; for example
                    // "1234=5678F" becomes "1234=5678".
                    String last_one = TRACK2.substring(TRACK2.length() - 1, TRACK2.length());
                    if ("F".equals(last_one.toUpperCase())) {
                        TRACK2 = TRACK2.substring(0, TRACK2.length() - 1);
                    }
                    cardResult.setTrack2(TRACK2);
                }
                String TRACK3 = cardMap.get("TRACK3");
                // The literal text "null" is treated the same as an absent track 3.
                if (!TextUtils.isEmpty(TRACK3) && !"null".equals(TRACK3)) {
                    TRACK3 = TRACK3.substring(0, TRACK3.length() - 0);
                    cardResult.setTrack3(TRACK3);
                }
                String ICDATA = cardMap.get("ICDATA");
                if (!TextUtils.isEmpty(ICDATA)) {
                    cardResult.setIc55(ICDATA);
                    // The card sequence number is stored only when IC data is present, and gets a
                    // leading zero, so "01" becomes "001".
                    String icCardSn = cardMap.get("CRDSQN");
                    if (!TextUtils.isEmpty(icCardSn)) {
                        icCardSn = "0"+icCardSn;
                    }
                    cardResult.setIcCardSn(icCardSn);
                }
                tradeAmount = cardMap.get("MONEY");
                cardResult.setAmount(tradeAmount);
                cardResult.setPosVendor(PosVendor.SZ_AF);
                cardResult.setTerminalSn(getPosSn());

                // MONEY is in cents and becomes a decimal amount: "15000" gives 150.0. The two
                // limit fields of the base class are parsed as decimal strings, and any null or
                // non-numeric value makes parseDouble throw.
                double fAmnt = Double.parseDouble(tradeAmount)/100;
                double mmAmt = Double.parseDouble(AF60Pos.this.mmAmt);
                double mqAmt = Double.parseDouble(AF60Pos.this.mqAmt);

                // Only a contactless card within both limits skips PIN and signature: with limits
                // of 300 and 1000, an amount of 150.0 is delivered at once with EA "31" and an
                // empty signature. Every other case goes to getPinBlock, then onReturnPinBlock,
                // then onGetESignatureData.
                if(physicswap_type.ordinal() == 0 && fAmnt <= mmAmt && fAmnt <= mqAmt){ // 闪付并且在免密额度内
                    cardResult.setEA("31");
                    jkposListener.onSwipeCardInfo(cardResult,"");
                } else { // 闪付金额大于免密额度则输入密码
                    //设备返回信息经处理后进行密码输入
                    m_swiperController.getPinBlock(outTimeInt);
                }
            }
        }

        @Override
        public void onReturnPinBlock(Map<String, String> pinMap) {//返回PIN密文。
            // The same block is stored as both pin and pinDES, and hasPassword records whether it
            // is non-empty.
            String PINBlock = pinMap.get("PINBLOCK");
            cardResult.setPin(PINBlock);
            cardResult.setPinDES(PINBlock);
            if (!TextUtils.isEmpty(PINBlock)) {
                cardResult.setHasPassword(true);
            } else {
                cardResult.setHasPassword(false);
            }
            //获取电子签名
            m_swiperController.getESignatureData(outTimeInt, "");
        }

        @Override
        public void onGetESignatureData(String signatureHex) {//返回电子签名。
            // Final delivery on the PIN path, carrying the cardResult built earlier in this
            // transaction.
            jkposListener.onSwipeCardInfo(cardResult, signatureHex);
        }

        @Override
        public void onTimeout(int timeout) {
            // Every timeout is reported as a swipe timeout, whichever operation was waiting.
            jkposListener.onTimeout(TimeOut.SwipeCard);
        }

        @Override
        public void onError(int code) {
            // Code 1001 means the user cancelled; any other code is passed on as its decimal text.
            if (code == 1001) {
                jkposListener.onError("用户取消交易");
            } else {
                jkposListener.onError("" + code);
            }
        }


        @Override
        public void onCancleSwiper() {
            jkposListener.onError("用户取消刷卡");
        }

        @Override
        public void onNeedInsertICCard() {

        }

        @Override
        public void onWaitingForCardSwipe() {

        }

        @Override
        public void onPBOCTwo(int result, Map<String, String> data, String script) {

        }

        @Override
        public void onUpdateFirmwareSuccess() {

        }

        @Override
        public void onUpdateFirmwareProcess(float progress) {

        }

        @Override
        public void onPressCancleKey() { //密码键盘点击取消
            jkposListener.onError("用户取消交易");
        }

        @Override
        public void onDisplayTransResult() {

        }

        @Override
        public void onGenerateQRCodeSuccess() {

        }
    };

    /**
     * Integer.toHexString sign-extends negative bytes, so (byte)0xAB gives "ffffffab" and only its
     * last two digits are kept. A single digit is padded, so 0x05 becomes "05", and every byte
     * yields two uppercase hex digits.
     */
    public String showResult16Str(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        String str = "";
        for (byte b : bytes) {
            String hexString = Integer.toHexString(b);
            int length = hexString.length();
            if (length > 2) {
                str = str + hexString.substring(length - 2).toUpperCase();
            } else if (length == 1) {
                str = str + ("0" + hexString.toUpperCase());
            } else {
                str = str + hexString.toUpperCase();
            }
        }
        return str;
    }

    /**
     * Each char is cast to one byte, so only its low 8 bits survive, and no charset is applied.
     */
    public byte[] StringToByteArray(String str) {
        int length = str.length();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) str.charAt(i);
        }
        return bytes;
    }
}
