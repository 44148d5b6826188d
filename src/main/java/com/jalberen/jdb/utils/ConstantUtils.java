/*
 * Groups the app's fixed string and number values into nested interfaces by topic: global holds
 * key names, flags, business and advert codes, file paths and input length limits, while AppLogin,
 * ErrCode, SendExtra, ResultType and TransactionType each hold one small code set. Every field is
 * implicitly public, static and final, and the strings and numbers are compile-time constants that
 * get copied into the code using them, so a changed value takes effect only once that code is
 * rebuilt. Several groups reuse the same literals, so a code is only meaningful alongside the
 * constant set it came from.
 */
package com.jalberen.jdb.utils;

/**
 * 常量类
 */
public interface ConstantUtils {
    /**
     * Nested interfaces inside an interface are implicitly public and static, so these are reached
     * as ConstantUtils.global.NAME without any instance.
     */
    interface global {
        String INTENT_BUNDLE_NAME = "Intent_bundle_name";
        String LOGIN_NAME = "username";
        String LOGIN_PASSWORD = "password";
        String LoginModel = "loginModel";
        String CARDRESULT = "CardResult";
        String TRADESUM = "TradeSum";
        String TRADE_STATUE = "TRADE_STATUE";
        String TRADEADDRESS = "tradeAddress";
        String UPGRADE = "UPGRADE";
        String TRADEAMOUNT = "tradeAmount";
        String DEVICE_BLUETOOTH_LIST = "device_bluetooth_pos_list";
        String MQ_AMT = "mqAmt";
        String MM_AMT = "mmAmt";
        String TO_FLAG = "t0Flag";
        String MERC_PROV_CD = "merc_prov_cd";
        String MERC_CITY_CD = "merc_city_cd";
        String FlOWING_NO_LIST = "flowing_no_list";
        String MERC_ID = "MERC_ID";
        String INMNO = "INMNO";
        String LOGINMODULE = "LOGINMODULE";
        String TOKEN_ID = "TOKEN_ID";
        String POS_SN = "Pos_Sn";  //POS的SN号
        String BATCH_NO_LIST = "batch_no_list";//记录上送的全部批次
        String BATCH_NO = "batch_no";
        //全局成功统计提示
        boolean ON_SHOW_SUCCESS = true;
        //全局异常统计提示
        boolean ON_SHOW_ERROR = false;
        String OSType = "Android";
        String UUID = "UUID";
        String SELECT_POS_SN = "SELECT_POS_SN";
        String POS_NEED_SIGN = "posNeedSign";    //POS是否需要签字
        String SUCCESS_DATA = "successData";
        String ERROR_DATA = "errorData";
        int SHOW_POS_TIME = 5;

        String REAL_NAME = "real_name";
        String IDCARD_NO = "idcard_no";

        String AUTH_USER_CERTIFY = "name_certify";

        String IS_INPUT_LOCATION = "is_input_location"; //进入是否需要自动定位的标识

        String ERROR_CODE = "errorCode";
        /**
         * MERCHANT_AUTO, DEFAULT_CARD and BUSINESS_TYPE all equal "01", and MERCHANT_SELF and
         * NOT_DEFAULT_CARD both equal "00", so a bare value cannot tell these meanings apart;
         * compare it against the constant of the pair it belongs to.
         */
        String MERCHANT_SELF = "00";
        String MERCHANT_AUTO = "01";
        String DEFAULT_CARD = "01";
        String NOT_DEFAULT_CARD = "00";
        String BUSINESS_TYPE = "01";
        String ONLY_CONNECT_DEVICE = "only_connect_device";
        String CHANNEL_NO = "02";
        String FEE_CHARGED = "已收取";
        String FEE_UNCHARGED = "未收取";

        String POS_AC = "000";
        String POS_AF = "362";
        /**
         * The values "1", "2" and "3" recur across AD_LAUNCHER to AD_TRADE,
         * AD_TYPE_MANAGE/AD_TYPE_BANNER and AD_HAS_SUB_PAGE/AD_NO_SUB_PAGE, so which meaning a
         * code has depends on the field it was read from.
         */
        String AD_LAUNCHER = "1";
        String AD_DIALOG = "2";
        String AD_TRADE = "3";
        String AD_TYPE_MANAGE = "1"; // 运营图
        String AD_TYPE_BANNER = "2"; // banner
        String AD_HAS_SUB_PAGE = "1"; // 带二级页面
        String AD_NO_SUB_PAGE = "2"; // 不带二级页面
        String AD_SUB_LIST = "AD_SUB_LIST";

        //增值业务请求跳转固定参数
        String ADCD = "adcd";

        String LATITUDE="LATITUDE";//纬度
        String LONTITUDE="LONTITUDE";//经度
        String LOCALPROVINCE="LOCALPROVINCE";//省
        String LOCALCITY="LOCALCITY";//市
        String TRADE_TYPE = "trade_type"; //发起消费的入口类型
        String SWIPE_TRADE_TYPE = "swipe_trade_type"; //发起消费的入口类型

        String HAS_DEFAULT_SETTLE_CARD = "HAS_DEFAULT_SETTLE_CARD";//是否存在默认结算卡

        String HAS_BIND_DEVICE = "HAS_BIND_DEVICE";

        String DEFAULT_DEVICE_SN = "DEFAULT_DEVICE_SN";

        String LAST_POS_SN = "LAST_POS_SN";//绑定到设备的sn

        String PRODUCT_TYPE = "miniPosX";

        String MANUAL_LOCATION = "manual_location";//手动定位

        String UPLOAD_PATH = "jk_upload";//需上传的图片路径

        String baidu_map_apikey_label = "com.baidu.lbsapi.API_KEY";
        String amap_apikey_label = "com.amap.api.v2.apikey";
        /**
         * The path ends with a slash, so the file name can be appended directly:
         * "/sdcard/updateAPK/" + "jftupdate.apk" gives "/sdcard/updateAPK/jftupdate.apk".
         */
        String APK_UPDATE_PATH = "/sdcard/updateAPK/";

        String APK_UPDATE_FILENAME = "jftupdate.apk";

        String FILE_PROVIDER = "com.jalberen.jdb.fileprovider";

        int ID_NO_MIN_LENGTH = 15; // 身份证最短长度 15 或 18

        int ID_NO_MAX_LENGTH = 18; // 身份证最长长度 15 或 18
        int PHONE_NO_MAX_LENGTH = 11;//手机号的最大长
        int PHONE_CODE_MAX_LENGTH = 6;

        int BAND_CARD_NO_MAX_LENGTH = 23;
        int BAND_CARD_NO_MIN_LENGTH = 13;//银行卡最短

        int IMAGE_CODE_MAX_LENGTH = 4;
    }

    /**
     * AppLogin
     */
    interface AppLogin {
        /**
         * These two codes differ only in the last digit, and HINT_UPGRADE and FORCE_UPGRADE use
         * single letters instead, so each must be compared with equals against the matching
         * constant.
         */
        String NOT_WARN_UPGRADE = "001";//不提示升级
        String WARN_UPGRADE = "000";//可选升级
        String FORCE_LOGOUT = "1004";//退出登录
        String HINT_UPGRADE = "F";//可选升级提示
        String FORCE_UPGRADE = "M";//强制升级提示
    }

    /**
     * 误差信息
     */
    interface ErrCode {
        /**
         * Most entries are readable labels, while POSLIST_EMPTY_ERROR is a four-digit code, so no
         * label here equals a numeric code.
         */
        String SOCKET_TIMEOUT_ERROR = "SocketTimeOutError";//socket超时
        String FILE_DOWNLOAD_ERROR = "FileDownloadError";//文件下载失败
        String REQUEST_ERROR = "RequestError";//请求错误
        String ILLEGAL_ACCESS_ERROR = "IllegalAccessError";//IllegalAccessError
        String UNKNOWN_ERROR = "UnknownError";//未知异常
        String CLASS_CAST_ERROR = "ClassCastError";//类型转换异常
        String RESPONSE_PARAM_ERROR = "ResponseParamError";//响应参数错误
        String POSLIST_EMPTY_ERROR = "0002";//该账号下没有pos
    }

    /**
     * SendExtra 账户相关传参
     */
    interface SendExtra {
        String REGISTER_RESULT_TYPE = "register_result_type";
        String REGISTER_RESULT_CONTENT = "register_result_content";
    }

    /**
     * ResultType 账户相关传参
     */
    interface ResultType {
        /**
         * The codes "0" to "5" are distinct within this group, so each value maps to exactly one
         * outcome.
         */
        String TYPE_REGIST_SUCCESS = "0";//注册成功
        String TYPE_REGIST_FAIL = "1";//注册失败
        String TYPE_RESET_PASS_SUCCESS = "2";//重置密码成功
        String TYPE_RESET_PASS_FAIL = "3";//重置密码失败
        String TYPE_TOMAIN_TOKEN = "4";//token失效进入主页(未登录)
        String TYPE_TOMAIN_USERNAME_PWD = "5";//账号密码登录进入主页
    }

    /**
     * TransactionType 交易类型
     */
    interface TransactionType {
        /**
         * TYPE_ALL is a single space, not an empty string; trimming it or testing it with isBlank
         * would make it look like no value at all.
         */
        String TYPE_ALL = " ";//全部
        String TYPE_SUCCESS = "S";//成功交易
        String TYPE_FAIL = "F";//失败交易
    }
}
