package com.jalberen.posplat;

/**
 * SDK对外的回调监听
 */
public interface OuterJKPOSListener {


    /**
     * Bluetooth adapter and discovery events for SDK users. Implementers override these names
     * exactly, so renaming a method breaks their overrides.
     */
    interface BluetoothListener {


       
        void onBtStateChanged(int state);

        /**
         * serviceServer层发送过来的结果
         *
         * @param state
         */
        void onBtOpen(boolean state);

        /**
         * serviceServer层发送过来的结果
         *
         * @param state
         */
        void onBtClosed(boolean state);

        /**
         * 发现蓝牙pos
         *
         * @param pos
         */
        void onFonudPOSDevice(POS pos);

        /**
         * 蓝牙发现完成
         */
        void onBtDiscoveryFinish();

    }


    /**
     * The same events as InnerJKPOSListener, but each call (except onSwipeCardInfo) passes the POS
     * that raised it. This lets one listener serve several devices.
     */
    interface POSListener {

        /**
         * 连接上蓝牙后, 走原来的配置流程, 看看拿出来的值 是否是原来的值
         * 然后全部配置一下
         * <p>
         * 读取模块信息, key注入, 参数下载
         *
         * @param isSuccess true 读取pos数据并且存入数据库中成功 false 读取数据失败
         */
        void onPosConnect(boolean isSuccess, POS pos);


        /**
         * 连接pos之后 拿到posInfo信息
         *
         * @param pos
         * @param isSuccess true 读取成功 false 读取失败
         */
        void onReadPosInfo(POS pos, boolean isSuccess);


        /**
         * POS断开连接
         */
        void onPosDisConnected(POS pos);


        /**
         * pos签到
         *
         * @param isSuccess
         */
        void onPosSignIn(boolean isSuccess, POS pos);

        /**
         * pos刷卡信息 磁条或ic卡
         *
         * @param cardResult 刷卡类型
         * @param cardInfo   卡号 二磁道或者三磁道 要做区分
         */
        void onSwipeCardInfo(CardResult cardResult, String cardInfo);

 
        /**
         * 读取卡号
         *
         * @param number
         */
        void onReadCardNumber(String number, POS pos);

        /**
         * 计算mac
         *
         * @param mac
         * @param pos
         */
        void onCalMac(String mac, POS pos);

        /**
         * 计算pindes
         *
         * @param pin
         */
        void onCalPinDes(String pin, POS pos);

        /**
         * 输入密码
         * 刷卡
         */
        void onTimeout(TimeOut type, POS pos);

        /**
         * sdk内部抛出
         * serviceServer中的信息
         *
         * @param errorMsg
         */
        void onError(String errorMsg, POS pos);


    }


    /**
     * Adds the result of showing a payment QR code to the POSListener events.
     */
    interface PosExternalListener extends POSListener {

        /**
         * 展示二维码
         * 抛出去 让商户展示二维码(同时传入金额)
         */
        void onDisplayQRCode(boolean isSuccess, POS pos);
    }


}
