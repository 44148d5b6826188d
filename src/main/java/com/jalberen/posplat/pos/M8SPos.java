/*
 * Drives a Bluetooth card terminal through the BLECommandController SDK on behalf of the
 * BluetoothPOS base class. Most operations run their blocking SDK call on a PosThreadPoolUtil
 * executor and report back through jkposListener, while asynchronous SDK errors and timeouts
 * arrive through m8eControllerListener. The expected order is: connect, read the terminal serial,
 * sign in with work keys, read a card (with an electronic signature where needed), compute a MAC,
 * show the result and disconnect. mPreviousConnectedAddr, tradeAmount and cardResult are shared
 * between these background tasks, and goSign reuses the cardResult left by the last successful
 * doSwipeCard.
 */
package com.jalberen.posplat.pos;

import android.text.TextUtils;
import android.util.Log;

import com.itron.android.ftf.Util;
import com.itron.android.lib.Logger;
import com.itron.protol.android.BLECommandController;
import com.itron.protol.android.CommandReturn;
import com.itron.protol.android.CommunicationListener;
import com.itron.protol.android.TransactionDateTime;
import com.itron.protol.android.TransactionInfo;
import com.itron.protol.android.TransationCurrencyCode;
import com.itron.protol.android.TransationTime;
import com.itron.protol.android.TransationType;
import com.jalberen.posplat.BluetoothPOS;
import com.jalberen.posplat.CardResult;
import com.jalberen.posplat.CardType;
import com.jalberen.posplat.DeviceLogUtil;
import com.jalberen.posplat.PosModel;
import com.jalberen.posplat.PosThreadPoolUtil;
import com.jalberen.posplat.PosType;
import com.jalberen.posplat.PosVendor;
import com.jalberen.posplat.TimeOut;

import java.io.UnsupportedEncodingException;

public class M8SPos extends BluetoothPOS {

    private static final int TIMEOUT = 60;
    /**
     * Created lazily by initPosSDK. Every other method dereferences it; isConnect is the only
     * caller that creates it on demand.
     */
    private BLECommandController commandController;
    /**
     * Address from the last successful openDevice. It is reset to "" after a failed open and on
     * disconnect, so connectPos only skips reopening for the same, still-connected address.
     */
    private String mPreviousConnectedAddr;
    /**
     * Amount reported back by the terminal, left-padded with zeros to 12 digits; for example
     * "1250" becomes "000000001250".
     */
    private String tradeAmount;
    /**
     * Card data from the last successful card read, which goSign reports again with its signature.
     */
    private CardResult cardResult;

    /**
     * m8e sdk 蓝牙监听
     */
    CommunicationListener m8eControllerListener = new CommunicationListener() {
        @Override
        public void onTimeout() {
            jkposListener.onTimeout(TimeOut.SwipeCard);
        }

        @Override
        public void onError(int nErrResult, String strMessage) {
            Log.e("--------", nErrResult + "---" + strMessage);
            if (nErrResult == -201) {
                DeviceLogUtil.d("设备连接已断开");
                jkposListener.onPosDisConnected();
            } else if (nErrResult == 10 && !TextUtils.isEmpty(strMessage) && strMessage.contains("0A")) {
                jkposListener.onError("用户取消交易");
            } else if (nErrResult == -100) {
                jkposListener.onError("签名失败");
            } else {
                jkposListener.onError(strMessage);
            }
        }

        @Override
        public void onShowMessage(String message) {

        }

        @Override
        public void onWaitingOper() {

        }

        @Override
        public void onUploadOfflineTradeRecord(int nCurrentRecord, String strAID) {

        }

        @Override
        public void onWaitingcard() {

        }

        @Override
        public void onWaitingPin() {

        }

        @Override
        public void onRemoveCard(int nResule, String strData) {

        }

        @Override
        public void onQueryIcRecord(int nCurrentRecord, String strData) {

        }

        @Override
        public void onNfcSwipingcard() {

        }

        @Override
        public void onICWaitingOper() {

        }
    };

    @Override
    protected void initPosSDK() {
        if (commandController == null) {
            // The null check keeps the first controller and listener, so repeated calls do not
            // register a second instance.
            commandController = BLECommandController.GetInstance(context, m8eControllerListener);
            Logger.getInstance(M8SPos.class).setDebug(true);
        }
    }

    @Override
    public boolean isConnect() {
        // Creating the controller here lets isConnect be called before initPosSDK without a null
        // dereference.
        if (commandController == null) {
            initPosSDK();
        }
        return commandController.isConnected();
    }

    @Override
    protected void connectPos() {
        // When the link is already up to the same address, only the device info is read again;
        // otherwise the device is opened in the background.
        if (isConnect() && !TextUtils.isEmpty(mPreviousConnectedAddr) && mPreviousConnectedAddr.equals(getBluetoothAddress())) {
            getDeviceInfo();
        } else {
            PosThreadPoolUtil.getExecutor().execute(new PosThreadPoolUtil.RunWithPriority(0) {
                @Override
                public void run() {
                    commandController.setConectStyle(true);
                    // A nonzero openDevice result is a failure and is reported at once. Success is
                    // not reported here; the following getDeviceInfo reports the outcome through
                    // onReadPosInfo.
                    if (commandController.openDevice(getBluetoothAddress()) != 0) {
                        mPreviousConnectedAddr = "";
                        jkposListener.onPosConnect(false);
                    } else {
                        mPreviousConnectedAddr = getBluetoothAddress();
                        getDeviceInfo();
                    }
                }
            });
        }

    }

    @Override
    protected void getDeviceInfo() {
        PosThreadPoolUtil.getExecutor().execute(new PosThreadPoolUtil.RunWithPriority(0) {
            @Override
            public void run() {
                CommandReturn cr = commandController.getTerminalTypeReNew();
                // A null reply or an empty tusn counts as a failure. On success, the type and
                // model are set to fixed values, whatever the reply contains.
                if (cr == null || TextUtils.isEmpty(cr.tusn)) {
                    jkposListener.onReadPosInfo(false);
                } else {
                    setPosSn(cr.tusn);
                    setPosType(PosType.MPOS);
                    setPosModel(PosModel.SZ_AF60);
                    jkposListener.onReadPosInfo(true);
                }
            }
        });


    }

    @Override
    protected void doSignIn(String batchNo, String workKey) {
        PosThreadPoolUtil.getExecutor().execute(new PosThreadPoolUtil.RunWithPriority(0) {
            @Override
            public void run() {
                // workKey must hold at least 120 hex characters, read as three 40-character blocks
                // for the PIN, MAC and track keys. A shorter key throws inside the background
                // task, and no sign-in result is sent.
                String sendPinKey = workKey.substring(0, 40);
                String sendMacKey = workKey.substring(40, 80);
                String sendTrackKey = workKey.substring(80, 120);
                // Keeps characters 0–15 and 32–39 of the 40-character MAC block, giving a
                // 24-character key without the middle 16.
                String macKey = sendMacKey.substring(0, 16) + sendMacKey.substring(sendMacKey.length() - 8);
                DeviceLogUtil.d("doSignIn", "mac key = " + macKey);
                CommandReturn comm = commandController.Get_RenewKey(Util.HexToBin(sendPinKey), Util.HexToBin(macKey), Util.HexToBin(sendTrackKey));
                //修改密钥返回为空----解析返回数据为空
                if (comm != null && comm.Return_Result == 00) {
                    DeviceLogUtil.d("更新密钥成功");
                    jkposListener.onPosSignIn(true);
                } else {
                    DeviceLogUtil.d("更新密钥失败");
                    jkposListener.onPosSignIn(false);
                }
            }
        });
    }

    @Override
    protected void calPinDes(String cardNo, String pin) {

    }

    @Override
    protected void doSwipeCard(String amount, boolean isDebit, String entryType) {
        PosThreadPoolUtil.getExecutor().execute(new PosThreadPoolUtil.RunWithPriority(0) {
            @Override
            public void run() {
                // Transaction header built from the current date and time, with a fixed currency
                // code and transaction type.
                TransactionInfo transationInfo = new TransactionInfo();
                TransactionDateTime dataTime = new TransactionDateTime();
                dataTime.setDateTime(Util.getCurrentDate());
                TransationTime time = new TransationTime();
                time.setTime(Util.getCurrentTime());
                TransationCurrencyCode code = new TransationCurrencyCode();
                code.setCode("0156");
                TransationType type = new TransationType();
                type.setType("00");
                transationInfo.setDateTime(dataTime);
                transationInfo.setCurrencyCode(code);
                transationInfo.setTime(time);
                transationInfo.setType(type);
                /*-----------刷卡或插卡----------*/
                String emvPrivatekaTag = "10001100";
                int privatekaTag = Util.binaryStr2Byte(emvPrivatekaTag);
                String emvStyle = "01111011";//0x7b
                int style = Util.binaryStr2Byte(emvStyle);
                String emvTermAbi = "00001100";
                int termAbi = Util.binaryStr2Byte(emvTermAbi);
                String emvAppAuthCnt = "00000000";
                int appAuthCnt = Util.binaryStr2Byte(emvAppAuthCnt);
                byte termType = 36;
                byte cardMechanism = 0x01;
                byte cardtypeCmd = 0x01;
                byte forceOnline = 0x01;
                byte[] emvCap = {(byte) privatekaTag, (byte) style,
                        (byte) termAbi, (byte) appAuthCnt};
                int waitCardTime = 50;
                // The amount comes from mmAmt times 100, rounded to the cent: "12.5" gives 1250 and
                // "0.29" gives 29. A null or non-numeric mmAmt throws here.
                double cents = Double.parseDouble(mmAmt) * 100;
                int amoutInt = (int) Math.round(cents);
                String amountString = "" + amoutInt;
                // The amount is set on the controller before statEmvSwiper starts the card read.
                commandController.setMoney(amountString);
                CommandReturn cr = commandController.statEmvSwiper(termType, cardMechanism, cardtypeCmd, forceOnline, emvCap, null, null, null, waitCardTime, transationInfo);
                if (cr != null && cr.Return_Result == 0) {
                    StringBuffer buffer = new StringBuffer();
                    // Adds 12 minus the length in zeros; an amount of 12 or more digits gets no
                    // padding.
                    if (!TextUtils.isEmpty(cr.moneyAmount)) {
                        int len = cr.moneyAmount.length();
                        for (int i = 0; i < 12 - len; i++) {
                            buffer.append(0);
                        }
                    }
                    tradeAmount = buffer.toString() + cr.moneyAmount;
                    cardResult = new CardResult();
                    // Decodes the card number bytes with the platform default charset.
                    cardResult.setPan(new String(cr.Return_ENCCardNo, 0, cr.Return_ENCCardNo.length));
                    String psampin = "";
                    if (cr.Return_PSAMPIN != null) {
                        psampin = Util.BinToHex(cr.Return_PSAMPIN, 0, cr.Return_PSAMPIN.length);
                    }
                    cardResult.setPin(psampin);
                    cardResult.setPinDES(psampin);
                    // A password is flagged only when the terminal returned PIN bytes. The same
                    // hex string is used for both pin and pinDES.
                    if (!TextUtils.isEmpty(psampin)) {
                        cardResult.setHasPassword(true);
                    } else {
                        cardResult.setHasPassword(false);
                    }
                    CardType cardType;
                    // 1 maps to IC, 0 or 2 to magnetic stripe, and any other value to NFC.
                    if (cr.CardType == 1) {
                        cardType = CardType.ICCard;
                    } else if (cr.CardType == 0 || cr.CardType == 2) {
                        cardType = CardType.MagneticCard;

                    } else {
                        cardType = CardType.NFC;
                    }
                    cardResult.setCardType(cardType);
                    cardResult.setCardExpDate(new String(cr.cardexpiryDate));
                    // The track data in hex holds track 2 and then track 3, back to back.
                    // orignalTrackLenghts[1] gives the number of track 2 characters. A track 2
                    // longer than 37 characters that ends in "0" loses that last character; for
                    // example, 38 characters become 37.
                    int track2Length = cr.orignalTrackLenghts[1];
                    String track2 = Util.BinToHex(cr.Return_PSAMTrack, 0, cr.Return_PSAMTrack.length).substring(0, track2Length);
                    if (track2.length() > 37 &&
                            track2.substring(track2.length() - 1, track2.length()).equals("0")) {
                        track2 = track2.substring(0, track2.length() - 1);
                    }
                    cardResult.setTrack2(track2);
                    // Track 3 starts right after track 2, and its first hex character is dropped.
                    String track3 = Util.BinToHex(cr.Return_PSAMTrack, 0, cr.Return_PSAMTrack.length).substring(track2Length);
                    if (!TextUtils.isEmpty(track3)) {
                        track3 = track3.substring(1);
                    }
                    cardResult.setTrack3(track3);
                    String ic55 = Util.BinToHex(cr.emvDataInfo);
                    // The card serial is set only for cards with IC data, and a non-empty serial
                    // gets a leading "0"; for example, "01" becomes "001".
                    if (!TextUtils.isEmpty(ic55)) {
                        cardResult.setIc55(ic55);
                        String cardSerial = Util.BinToHex(cr.CardSerial);
                        if (!TextUtils.isEmpty(cardSerial)) {
                            cardSerial = "0" + cardSerial;
                        }
                        cardResult.setIcCardSn(cardSerial);
                    }
                    cardResult.setAmount(tradeAmount);
                    cardResult.setPosVendor(PosVendor.TYPOS);
                    cardResult.setTerminalSn(getPosSn());
                    // Converts the padded amount back to units; for example, "000000001250"
                    // becomes 12.5. It is then checked against the mmAmt and mqAmt limits.
                    double trAmt = Double.parseDouble(tradeAmount) / 100;
                    double minEmvAmt = Double.parseDouble(mmAmt);
                    double maxAmt = Double.parseDouble(mqAmt);
                    // When the card type's ordinal is 0 and the amount is within both limits, EA
                    // is set to "31" and the card is reported with an empty signature. Every other
                    // case goes through the electronic signature request.
                    if (cardType.ordinal() == 0 && trAmt <= minEmvAmt && trAmt <= maxAmt) {
                        cardResult.setEA("31");
                        jkposListener.onSwipeCardInfo(cardResult, "");
                    } else {//电签
                        StringBuffer sb = new StringBuffer();
                        String signTitle = "交易签名中";
                        byte[] descBytes = null;
                        try {
                            descBytes = signTitle.getBytes("GBK");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String hexDesc = Util.BinToHex(descBytes);
                        // Builds the signature screen request: tag DF01 with a length equal to the
                        // text bytes plus 2, then 06 and 07, then the GBK title, then DF21 04. The
                        // title is five Chinese characters, which take 10 bytes in GBK, so the
                        // length value is 12.
                        sb
                                .append("DF01")
                                .append(Util.toHexString(descBytes.length + 2))
                                .append("06")
                                .append("07")
                                .append(hexDesc)
                                .append("DF21")
                                .append("04")
                                .append("");
                        CommandReturn signCmd = commandController.electronicSignature(50, Util.HexToBin(sb.toString()));
                        // A zero result reports the card; any other result is a failed signature.
                        // A null result was already reported by the SDK through the listener.
                        if (signCmd != null && signCmd.Return_Result == 0) {
                            String sign = Util.BinToHex(signCmd.electronicSignatureData);
                            jkposListener.onSwipeCardInfo(cardResult, sign);
                        } else if (signCmd != null) {
                            jkposListener.onError("签名失败");
                        }
                    }
                } else {
                    // A null reply and any nonzero card-read result are both reported as a user
                    // cancel.
                    jkposListener.onError("用户取消交易");
                }
            }
        });

    }

    @Override
    protected void readCardNumber() {

    }

    @Override
    protected void goSign() {
        // Sends the same signature request as doSwipeCard. The signature is reported together with
        // the stored cardResult, which is still null if no card read has succeeded.
        PosThreadPoolUtil.getExecutor().execute(new PosThreadPoolUtil.RunWithPriority(0) {
            @Override
            public void run() {
                StringBuffer sb = new StringBuffer();
                String signTitle = "交易签名中";
                byte[] descBytes = null;
                try {
                    descBytes = signTitle.getBytes("GBK");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String hexDesc = Util.BinToHex(descBytes);
                sb.append("DF01").append(Util.toHexString(descBytes.length + 2)).append("06").append("07").
                        append(hexDesc).append("DF21").
                        append("04").
                        append("");
                CommandReturn signCmd = commandController.electronicSignature(50, Util.HexToBin(sb.toString()));
                if (signCmd != null && signCmd.Return_Result == 0) {
                    String sign = Util.BinToHex(signCmd.electronicSignatureData);
                    jkposListener.onSwipeCardInfo(cardResult, sign);
                } else if (signCmd != null) {
                    jkposListener.onError("签名失败");
                }
            }
        });

    }

    @Override
    protected void onCalMac(String originStr) {
        PosThreadPoolUtil.getExecutor().execute(new PosThreadPoolUtil.RunWithPriority(0) {
            @Override
            public void run() {
                CommandReturn cr;
                // The MAC is computed over the bytes of originStr in the platform default charset,
                // and the reply is converted from BCD to a string.
                cr = commandController.Get_MAC(0x00, 0x01, null, originStr.getBytes());
                // Only a null reply or missing MAC bytes count as a failure; the result code is
                // not checked.
                if (cr != null && cr.Return_PSAMMAC != null) {
                    jkposListener.onCalMac(Util.BcdToString(cr.Return_PSAMMAC));
                    Log.e("m8s", "cmdtest getMAC=" + Util.BcdToString(cr.Return_PSAMMAC));
                } else {
                    Log.e("m8s", "cmdtest getMAC=null");
                    jkposListener.onError("计算mac失败,请重试");
                }
            }
        });
    }


    @Override
    protected void disconnectPos(boolean immediately) {
        PosThreadPoolUtil.getExecutor().execute(new PosThreadPoolUtil.RunWithPriority(0) {
            @Override
            public void run() {
                // Get_CommExit is sent only when immediately is set. onPosDisConnected is
                // sent in every case.
                if (immediately) {
                    commandController.Get_CommExit();
                }
                // Uses the stored address, which is "" if no open has succeeded since the last
                // reset.
                commandController.disconnectDevice(mPreviousConnectedAddr);
                mPreviousConnectedAddr = "";
                jkposListener.onPosDisConnected();
            }
        });
    }

    @Override
    protected void displayQrcode(String amount, String qrFlag) {

    }

    @Override
    public String getFactId() {
        return factIdAndType;
    }

    @Override
    public void onShowPos(final boolean isSuccess, final int time, final String title, final String errMsg) {
        PosThreadPoolUtil.getExecutor().execute(new PosThreadPoolUtil.RunWithPriority(0) {
            @Override
            public void run() {
                // The message is encoded as GBK and shown with mode 1 for the given time.
                String displayCons = isSuccess ? "交易成功" : ("交易失败\n 错误码:" + errMsg);
                CommandReturn val = new CommandReturn();
                try {
                    val = commandController.Cmd_Displayi36(displayCons.getBytes("GBK"), 1, time);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Display success is only logged, and only when Return_Result equals (byte) 0x80;
                // jkposListener is not told either way.
                if (val != null && val.Return_Result == (byte) 0x80) {
                    DeviceLogUtil.d("显示成功");
                } else {
                    DeviceLogUtil.d("显示失败");
                }
            }
        });

    }
}
