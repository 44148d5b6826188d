/*
 * Holds the HTTP endpoint addresses the app calls, each built by appending a path to one shared
 * base address. The values are plain strings that callers pass to their own request code, and
 * nothing here makes a network call.
 */
package com.jalberen.jdb.utils;

/**
 * Fields in an interface are implicitly public, static and final, so every address is computed
 * once, when the interface is first initialized. Changing the system property afterwards does not
 * alter strings that are already built. Most entries join host_app with a relative API path such
 * as "appUser/login". Entries ending in ".html" point to pages rather than API calls, and the
 * image-code entry ends in ".do".
 */
public interface ServerUrl {

    String host_app = System.getProperty("jdb.host_app", "https://api.example/");

    //登录
    String login = host_app + "appUser/login";
    //注册
    String register = host_app + "appUser/register";
    //验证手机号今天是否可用
    String VERIFY_CODE_CHECK = host_app + "appUser/checkPhone";
    //预绑定
    String bind_merchant = host_app + "router/bind";
    //发送短信验证码
    String send_verify_code = host_app + "sms/sendsms";
    //重置密码
    String reset_pwd = host_app + "appUser/resetPwd";
    //修改密码
    String modify_pwd = host_app + "appUser/editPwd";
    //查询省列表
    String province_list = host_app + "bankCard/getAllProvince";
    //查询市列表
    String city_list = host_app + "bankCard/getCityByProvince";
    //根据省编码查询市列表
    String get_City_list_By_Prov_Code = host_app + "router/getCityByProvCd";
    //查询省列表
    String get_prov_code = host_app + "router/getProvCode";
    //查询银行支行列表
    String bankbranch_list = host_app + "bankCard/getBankBranch";
    //查询银行列表
    String bankcard_list = host_app + "bankCard/all";
    //获取签到秘钥
    String get_signIn_workKey = host_app + "signIn/appSignIn";
    //保存签名
    String upload_signature = host_app + "signature/appSignature";
    //保存路由类型
    String save_rout_type = host_app + "router/saveRoutType";
    //保存省市地区
    String save_merchant_location = host_app + "router/setRouteArea";
    //查询商户注册归属省份
    String get_register_prov_code = host_app + "router/getRegisterProvCode";
    //获取商户列表
    String get_merc_list = host_app + "router/mercList";
    //获取MCC
    String get_mcc_list = host_app + "router/getMcc";
    //获取活动期数
    String get_post_list = host_app + "router/getSn";
    //退出登录
    String logout = host_app + "appUser/loginOut";
    //查询所有的银行卡
    String get_settle_card_list = host_app + "bankCard/getDebitCards";
    //获取个人信息
    String checkInfo = host_app + "appUser/checkInfo";
    //添加结算卡
    String add_settle_card = host_app + "bankCard/addDebitCard";
    //删除结算卡
    String unbind_settle_card = host_app + "bankCard/delDebitCard";
    //设置默认结算卡
    String set_default_settle_card = host_app + "bankCard/setDefaultDebitCard";
    //获取默认结算卡
    String get_default_settle_card = host_app + "bankCard/getDefaultCard";
    //查询真实姓名
    String real_name = host_app + "bankCard/getRealName";
    //添加磁条卡
    String add_magnetic_card = host_app + "bankCard/certifiedcard";
    //商户变更记录
    String modify_record = host_app + "merchant/getChangeRecord";
    //检查APP更新
    String check_update = host_app + "appUser/appVersionDubbo";
    //帮助详情页
    String app_help =  host_app + "helpindex.html";
    //查询交易记录
    String trade_list = host_app + "query/getTransaction";
    //查询交易详情
    String trade_detial = host_app + "query/getTradeDetail";
    //消费详情
    String consume_trade = host_app + "consumeTrade/appTrade";
    //商户填写信息完成
    String complete_info_page = host_app + "bussInfo.html";
    //商户选择开关
    String merchant_select_switch = host_app + "router/isStop";
    //商户选择开关页面
    String merchant_select_switch_page = host_app + "welcome.html";
    //绑定设备
    String device_bind = host_app + "equipment/bind";
    //解绑设备
    String device_unbind = host_app + "equipment/unbind";
    //设备管理
    String device_manager = host_app + "equipmentList.html";
    //修改手机号是否需要银行卡认证
    String is_vip = host_app + "appUser/isVip";
    //修改手机号申请
    String modify_phone = host_app + "merchant/changePhone";
    //获取设备类型
    String get_device_type = host_app + "equipment/equipmentInfo";
    //获取已经绑定的设备
    String get_equipment_list = host_app + "equipment/list";
    //交易统计
    String trade_statistical = host_app + "query/getTransactionTotal";
    //设备变更
    String device_change = host_app + "equipment/change";
    //首页最新消息
    String get_ad_list = host_app + "information/getLb";
    //app公告信息
    String app_notice = host_app + "query/getNotices";
    //获取图形验证码URL
    String IMAGE_CODE = host_app + "code/imgCode.do";
    //发送短信验证码之前，需校验图形验证码接口
    String CHECK_IMAGE_CODE = host_app + "code/checkImgCode";
    //结算明细
    String settle_detial = host_app + "query/getSettleDetail";
    //获取结算列表
    String settle_list = host_app + "query/getSettle";
    //结算卡管理
    String settle_card_manager = "http://wwww.baidu.com";

}
