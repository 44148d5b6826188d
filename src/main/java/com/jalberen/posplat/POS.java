/*
 * Abstract base for one POS terminal, with subclasses that wrap a vendor SDK. It holds the
 * terminal's identity (vendor, type, model, name, serial number and connection type), the Context,
 * amount limits, card-reading settings, and the InnerJKPOSListener through which a subclass
 * reports results. Identity setters are protected, so only subclasses and this package change
 * them, while the getters and the listener setter are public. The abstract methods cover SDK
 * setup, connecting and disconnecting, reading device info, sign-in, card reading, MAC and PIN
 * calculation, and QR display.
 */
package com.jalberen.posplat;

import android.content.Context;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * pos的公共字段
 */
public abstract class POS implements Serializable {

    //pos厂家对象
    protected PosVendor posVendor;

    //pos类型对象
    protected PosType posType;

    //pos设备型号对象
    protected PosModel posModel;

    //pos名字 IMEI号
    protected String name;

    //pos 序列号的标识
    protected String posSn;

    //连接类型
    protected ConnectionType connectionType;

    /**
     * Null until setJkposListener is called; subclasses report their results through it.
     */
    protected InnerJKPOSListener jkposListener;


    //读卡时候的最大金额 小于设置免密免签
    protected String mqAmt;
    //消费金额 小于设置免密免签
    protected String mmAmt;

    //厂商号和终端类型
    protected String factIdAndType;

    //刷卡组件启动传入金额
    protected String readCardAmount = "0";

    //刷卡组件超时时间 单位是秒
    protected String readCardTimeout = "30";

    protected  Context context;


    /**
     * Both limits are stored as the strings given, in one call.
     */
    public void setMqAmtAndMmAmt(String mqAmt, String mmAmt) {
        this.mqAmt = mqAmt;
        this.mmAmt = mmAmt;
    }

    public void setFactIdAndType(String factIdAndType) {
        this.factIdAndType = factIdAndType;
    }

    public PosModel getPosModel() {
        return posModel;
    }

    public PosVendor getPosVendor() {
        return posVendor;
    }

    public PosType getPosType() {
        return posType;
    }

    public String getPosSn() {
        return posSn;
    }

    protected void setPosModel(PosModel posModel) {
        this.posModel = posModel;
    }

    protected void setPosType(PosType posType) {
        this.posType = posType;
    }

    protected void setPosVendor(PosVendor posVendor) {
        this.posVendor = posVendor;
    }

    protected void setPosSn(String posSn) {
        this.posSn = posSn;
    }

    /**
     * Replaces any listener that was set before.
     */
    public void setJkposListener(InnerJKPOSListener jkposListener) {
        this.jkposListener = jkposListener;
    }

    public InnerJKPOSListener getJkposListener() {
        return jkposListener;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    protected void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public String getName() {
        return name;
    }

    protected void setName(String name) {
        this.name = name;
    }

    public Context getContext() {
        return context;
    }

    protected void setContext(Context context) {
        this.context = context;
    }


    /**
     * 初始化对应厂家的pos底层库
     */
    protected abstract void initPosSDK();

    /**
     * 连接pos
     */
    protected abstract void connectPos();

    /**
     * 断开连接pos
     *
     * @param immediately 是否立即断开
     */
    protected abstract void disconnectPos(boolean immediately);

    /**
     * 获取pos信息
     */
    protected abstract void getDeviceInfo();


    /**
     * pos签到
     *
     * @param batchNo 批次号
     * @param workKey 工作密钥
     */
    protected abstract void doSignIn(String batchNo, String workKey);

    /**
     * 打开刷卡组件 刷卡
     *
     * @param amount   交易组件
     * @param isDebit  是否是借记卡 true 借记卡 false 信用卡
     * @param entryType 输入类型 主扫  被扫
     */
    protected abstract void doSwipeCard(String amount, boolean isDebit, String entryType);

    /**
     * 刷卡模式
     */
    protected abstract void readCardNumber();


    /**
     * 计算mac 测试完毕
     *
     * @param macData
     */
    protected abstract void onCalMac(String macData);

    /**
     * 生成pindes
     *
     * @param pan
     * @param pwd
     */
    protected abstract void calPinDes(String pan, String pwd);

    /**
     * 展示二维码
     * @param qrFlag  判断二维码是支付宝还是微信 支付宝为0 微信为1
     *  @param amount 展示二维码的金额
     */
    protected abstract void displayQrcode(String amount, String qrFlag);

    /**
     * 这个pos是否连接的pos
     *
     * @return
     */
    public abstract boolean isConnect();

    /**
     * 获取厂商号
     *
     * @return
     */
    public abstract String getFactId();

    /**
     * 显示消息  广播出去
     *
     * @param success 连接成功
     * @param time    显示时间（秒）
     * @param title   标题
     * @param msg     描述
     */
    public abstract void onShowPos(boolean success, int time, String title, String msg);
    
    protected abstract void goSign();

    /**
     * 去除exception
     */
    @Override
    public String toString() {
        // getFields returns only public fields, including inherited public ones, so the protected
        // fields declared here never appear. Each public field is appended as **name-->value; a
        // public field sn holding "A1" adds "**sn-->A1". With no public fields the result is an
        // empty string.
        Field[] field = this.getClass().getFields();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < field.length; i++) {
            try {
                field[i].setAccessible(true);
                stringBuffer.append("**" + field[i].getName() + "-->" + field[i].get(this));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return stringBuffer.toString();
    }
}
