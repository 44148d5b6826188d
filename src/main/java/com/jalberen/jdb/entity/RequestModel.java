/*
 * Models each server call as its own object. A subclass holds its values in String or int fields
 * set through setters, names its endpoint through getUrl, and states its request type and method.
 * toJson turns a filled instance into a request body with Gson, reading the fields at call time,
 * so every setter must run before it. toString gives a short reflective dump instead. Instances
 * share no state: each call builds a fresh object, and any field never set stays null, or 0 for an
 * int.
 */
package com.jalberen.jdb.entity;

import com.google.gson.Gson;
import com.jalberen.jdb.annotations.Request;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Abstract base for every request in this file. A concrete subclass must supply the request type,
 * the method and the URL. Serializable holds up without extra work because each field declared
 * here and in the nested classes is a String or an int.
 */
public abstract class RequestModel implements Serializable {

    /**
     * 请求类型
     *
     * @return
     */
    public abstract RequestType getRequestType();

    /**
     * 请求方法
     *
     * @return
     */
    public abstract RequestMethod getRequestMethod();


    /**
     * 获取实体请求地址
     *
     * @return
     */
    public abstract String getUrl();


    /**
     * Builds a debug string from reflection rather than from the fields a subclass declares. Its
     * output differs from toJson, so it should not stand in for the request body.
     */
    @Override
    public String toString() {
        // getFields returns only public fields, inherited ones included. For the nested classes
        // that means TRDE_CODE from AppServerRequestModel, because their own @Request fields are
        // package-private or private and are skipped.
        Field[] fields = getClass().getFields();
        // Entries are appended back to back with a "**" prefix and no other separator. An instance
        // whose TRDE_CODE was never set yields "**TRDE_CODE-->null".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < fields.length; i++) {
            try {
                fields[i].setAccessible(true);
                // A null field value turns into the text "null" through string concatenation, so a
                // missing value never throws here.
                buffer.append("**" + fields[i].getName() + "-->" + fields[i].get(this));
            } catch (IllegalAccessException e) {
                // Each field has its own try, so a field that cannot be read is printed to stderr
                // and left out, and the loop goes on with the rest.
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // Returns an empty string when the class has no public fields at all.
        return buffer.toString();
    }


    public String toJson() {
        Gson gson = new Gson();
        // Passing the runtime class makes Gson read the concrete subclass's fields. Given a Login
        // with only phone "138" and pwd "x" set, the result is {"phone":"138","pwd":"x"}.
        return gson.toJson(this, this.getClass());
    }

    /**
     * 请求类型枚举
     */
    public enum RequestType {
        /**
         * Body formats a request may declare. Every subclass in this file returns TYPE_JSON.
         */
        TYPE_PARAMS, TYPE_JSON, TYPE_FILE, TYPE_TEXT_HTML
    }

    /**
     * 请求方法枚举
     */
    public enum RequestMethod {
        /**
         * HTTP methods a request may declare. Every subclass in this file returns POST.
         */
        POST, GET
    }

    /**
     * Shared parent of all the concrete requests. It adds two inherited fields but leaves
     * getRequestType, getRequestMethod and getUrl abstract, so each subclass must implement all
     * three.
     */
    public abstract static class AppServerRequestModel extends RequestModel {

        /**
         * Because it is an instance field, toJson writes it as "baseUrl" whenever it is non-null.
         * None of the getUrl implementations here read it.
         */
        protected String baseUrl;//请求地址

        @Deprecated
        public String TRDE_CODE;


    }

    /**
     * Registration request with eleven String fields, each filled by its own setter, covering
     * identity, card, phone, password, code, location and device. Any setter left uncalled drops
     * that key from the JSON. provCode and provinceCode are separate fields, so they travel as two
     * separate keys.
     */
    public static final class Register extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.register;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setProvCode(String provCode) {
            this.provCode = provCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setImeiCode(String imeiCode) {
            this.imeiCode = imeiCode;
        }

        /**
         * Register and CheckInfo share these four field names, so both requests produce identical
         * keys for uname, cardNo, idCardNo and phone.
         */
        @Request
        String uname;
        @Request
        String cardNo;
        @Request
        String idCardNo;
        @Request
        String phone;
        @Request
        String pwd;
        @Request
        String code;

        @Request
        String productType;
        @Request
        String provCode;
        @Request
        String provinceCode;
        @Request
        String cityCode;
        @Request
        String imeiCode;
    }

    /**
     * Login request with seven String fields. Besides phone, pwd, productType and imeiCode, it
     * carries the client's appversion, platform and osversion. IsVip reuses those last three key
     * names.
     */
    public static final class Login extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.login;
        }

        @Request
        String phone;

        @Request
        String pwd;
        @Request
        String productType;
        @Request
        String imeiCode;
        @Request
        String appversion;
        @Request
        String platform;
        @Request
        String osversion;

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setImeiCode(String imeiCode) {
            this.imeiCode = imeiCode;
        }

        public void setAppversion(String appversion) {
            this.appversion = appversion;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setOsversion(String osversion) {
            this.osversion = osversion;
        }

    }

    /**
     * Logout request. Only merchantId and token have setters.
     */
    public static final class Logout extends RequestModel.AppServerRequestModel {

        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.logout;
        }

        /**
         * No setter exists for productType, so each Logout body carries "productType":"miniPosX"
         * unless the field is changed through reflection.
         */
        @Request
        String productType = "miniPosX";
        @Request
        String merchantId;
        @Request
        String token;

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }


    /**
     * Phone-number change request. Its fields are private, unlike most classes here, but Gson
     * reads private fields too, so all of them reach the JSON in the same way.
     */
    public static final class ModifyPhone extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.modify_phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setTrueName(String trueName) {
            this.trueName = trueName;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setCardno(String cardno) {
            this.cardno = cardno;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setOldMerchantAdminTel(String oldMerchantAdminTel) {
            this.oldMerchantAdminTel = oldMerchantAdminTel;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request
        private String phone;//新号码
        @Request
        private String trueName;//真实姓名
        @Request
        private String idCard;//身份证号
        @Request
        private String cardno;//银行卡号
        @Request
        private String merchantId;//商户号或者激活码
        @Request
        private String oldMerchantAdminTel;//旧的手机号码
        @Request
        private String code;//验证码
        /**
         * There is no setter, so each body sends the fixed value "miniPosX" for productType.
         */
        @Request
        private String productType = "miniPosX";//产品类型
        /**
         * token is package-private while its siblings are private. That difference has no effect
         * on toJson.
         */
        @Request//Token
        String    token;


    }


    /**
     * Request with only merchantId and token. With neither set, toJson produces {}.
     */
    public static final class ModifyRecord extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.modify_record;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        @Request
        private String merchantId;
        @Request//Token
        String    token;

        public void setToken(String token) {
            this.token = token;
        }
    }


    /**
     * Single-field request. Only code is sent.
     */
    public static final class CheckImageCode extends RequestModel.AppServerRequestModel {
        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.CHECK_IMAGE_CODE;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Request
        private String code;
    }

    /**
     * Password change request. It sends the old password in pwd and the new one in renewPwd, plus
     * phone, productType, merchantId and token, all as plain strings.
     */
    public static final class ModifyPwd extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.modify_pwd;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setRenewPwd(String renewPwd) {
            this.renewPwd = renewPwd;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request
        String phone;//手机号

        @Request
        String pwd;//原密码
        @Request//新密码
        String renewPwd;
        @Request//产品类型
        String productType;


        @Request//merchantId 商户号
        String merchantId;

        @Request//Token
        String    token;

    }


    /**
     * Device binding request. Unlike DeviceUnbind, it carries productType and phone alongside
     * merchantId, sn and token.
     */
    public static final class DeviceBind extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.device_bind;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }
        public void setToken(String token) {
            this.token = token;
        }



        @Request//merchantId 商户号
        String merchantId;
        @Request//产品类型
        String  productType;
        @Request//手机号
        String  phone;
        @Request//设备SN
        String  sn;
        @Request//Token
        String    token;
    }

    /**
     * Device unbinding request with merchantId, desc, sn and token. DeviceChange has exactly the
     * same four fields and differs only in the URL it returns.
     */
    public static final class DeviceUnbind extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.device_unbind;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setToken(String token) {
            this.token = token;
        }
        @Request//merchantId 商户号
        String merchantId;
        @Request
        String  desc;
        @Request//设备SN
        String  sn;

        @Request//Token
        String token;
    }


    /**
     * Bank card list request filtered by bankName. The filter is omitted from the JSON if its
     * setter is never called.
     */
    public static final class BankCardList extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.bankcard_list;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        @Request//merchantId 商户号
        String merchantId;

        @Request//Token
        String token;
        @Request//银行名称
        String bankName;
    }


    /**
     * Request carrying only merchantId and token.
     */
    public static final class RealName extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.real_name;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request//merchantId 商户号
        String merchantId;
        @Request//Token
        String    token;
    }


    /**
     * Branch bank lookup. Its location keys are provinceId and cityId, not the provinceCode and
     * cityCode used by MccList and similar classes, so the two families are not interchangeable.
     */
    public static final class BankBranchList extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.bankbranch_list;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request//省份Code
        String provinceId;
        @Request//城市Code
        String cityId;
        @Request//银行Code
        String bankCode;
        @Request//merchantId 商户号
        String merchantId;
        @Request//Token
        String    token;
    }

    /**
     * City list request. It names the province with the key provinceId, while ProvCityList sends
     * provinceCode for a similar lookup.
     */
    public static final class CityList extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.city_list;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request//省份Code
        String provinceId;

        @Request//merchantId 商户号
        String merchantId;
        @Request//Token
        String token;
    }


    /**
     * Province list request scoped by merchantId and token only.
     */
    public static final class ProvinceList extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.province_list;
        }


        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request//merchantId 商户号
        String merchantId;
        @Request//Token
        String token;
    }


    /**
     * Settlement card addition with thirteen String fields, each filled by its own setter. The
     * comments on the fields describe bank, location and cardholder data.
     */
    public static final class AddSettleCard extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.add_settle_card;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public void setBranchBankName(String branchBankName) {
            this.branchBankName = branchBankName;
        }

        public void setBranchBankCode(String branchBankCode) {
            this.branchBankCode = branchBankCode;
        }

        public void setDefaultAccount(String defaultAccount) {
            this.defaultAccount = defaultAccount;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        //开户银行名称
        @Request
        String bankName;
        //开户银行code
        @Request
        String bankCode;
        //省份id
        @Request
        String provinceId;
        //城市id
        @Request
        String cityId;
        //身份证号
        @Request
        String idCardNo;

        /**
         * phone sits between the commented fields but has no comment of its own. It is sent like
         * the others.
         */
        @Request
        String phone;
        //真实姓名
        @Request
        String name;
        //银行卡号
        @Request
        String bankCardNo;
        //支行名称
        @Request
        String branchBankName;
        //支行code
        @Request
        String branchBankCode;

        /**
         * defaultAccount is a String, so whatever text the caller passes goes to the server
         * unchanged. No boolean conversion happens.
         */
        @Request
        String defaultAccount;
        @Request
        String merchantId;
        @Request
        String token;
    }


    /**
     * Settlement card list request. It declares token before merchantId, which does not affect
     * which keys are sent.
     */
    public static final class SettleCardList extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.get_settle_card_list;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        //token
        @Request
        String token;
        //商户ID
        @Request
        String merchantId;

    }


    /**
     * Password reset request. It carries no token or merchantId, only productType, phone, code and
     * pwd.
     */
    public static final class RetrievePwd extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.reset_pwd;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        @Request//产品类型
        String productType;
        //手机号
        @Request
        String phone;
        //验证码
        @Request
        String code;
        //密码
        @Request
        String pwd;


    }


    /**
     * Makes a settlement card the default. The card is identified by bankCardNo and uuid, each
     * sent only if set.
     */
    public static final class SetDefaultSettleCard extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.set_default_settle_card;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        //银行卡号
        @Request
        String bankCardNo;
        //uuid
        @Request
        String uuid;
        @Request
        String merchantId;
        @Request
        String token;
    }


    /**
     * Removes a settlement card, sending bankCardNo together with userId, merchantId and token.
     */
    public static final class UnbindSettleCard extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.unbind_settle_card;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        //银行卡号
        @Request
        String bankCardNo;
        //用户ID
        @Request
        String userId;
        //商户号
        @Request
        String merchantId;
        //token
        @Request
        String token;
    }

    /**
     * Fetches the default settlement card with only merchantId and token.
     */
    public static final class GetDefaultSettleCard extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {

            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.get_default_settle_card;
        }


        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request
        String merchantId;
        @Request
        String token;
    }


    /**
     * Requests a list scoped by provinceCode and cityCode, plus merchantId and token.
     */
    public static final class MccList extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {

            return com.jalberen.jdb.utils.ServerUrl.get_mcc_list;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request//省份code
        String provinceCode;
        @Request//城市code
        String cityCode;

        @Request//merchantId 商户号
        String merchantId;
        @Request//Token
        String    token;
    }



    /**
     * Like MccList, but adds an mcc field sent under the key "mcc".
     */
    public static final class MercList extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {

            return com.jalberen.jdb.utils.ServerUrl.get_merc_list;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setMcc(String mcc) {
            this.mcc = mcc;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request//省份code
        String provinceCode;
        @Request//城市code
        String cityCode;
        @Request//MCC
        String mcc;
        @Request//merchantId 商户号
        String merchantId;
        @Request//Token
        String token;
    }


    /**
     * City list request by provinceCode. The key differs from the provinceId used by CityList.
     */
    public static final class ProvCityList extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {

            return com.jalberen.jdb.utils.ServerUrl.get_City_list_By_Prov_Code;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request//省份Code
        String provinceCode;
        @Request//merchantId 商户号
        String merchantId;
        @Request//token
        String token;
    }


    /**
     * The one request whose endpoint is not a ServerUrl constant. The address comes from the url
     * field, set at run time.
     */
    public static final class ProvCode extends RequestModel.AppServerRequestModel {



        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request//省份名称
        String provinceName;
        @Request//城市名称
        String cityName;
        @Request//地区名称
        String areaName;


        @Request//merchantId 商户号
        String merchantId;
        @Request//token
        String token;

        /**
         * Must be called before getUrl is read. Otherwise getUrl returns null.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        //非静态请求！地址独立指定
        String url;

        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        /**
         * Returns whatever setUrl stored last, which is null on a fresh instance.
         */
        @Override
        public String getUrl() {
            return url;
        }
    }


    /**
     * Merchant binding request with location codes, device sn, ideNo, tradeCode, merchantId and
     * token.
     */
    public static final class MerchantBind extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {

            return com.jalberen.jdb.utils.ServerUrl.bind_merchant;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setIdeNo(String ideNo) {
            this.ideNo = ideNo;
        }

        public void setTradeCode(String tradeCode) {
            this.tradeCode = tradeCode;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request//省份code
        String provinceCode;
        @Request//城市code
        String cityCode;
        @Request//设备SN
        String sn;
        @Request//商户身份证
        String ideNo;
        @Request//商户类型
        String tradeCode;
        @Request//merchantId 商户号
        String merchantId;
        @Request//Token
        String    token;
    }


    /**
     * Paged settlement record query. page and size are ints, so they are always in the JSON. An
     * instance without setPage or setSize sends "page":0,"size":0.
     */
    public static final class SettleRecord extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {

            return com.jalberen.jdb.utils.ServerUrl.settle_list;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTransactionCode(String transactionCode) {
            this.transactionCode = transactionCode;
        }

        public void setTransactionDate(String transactionDate) {
            this.transactionDate = transactionDate;
        }

        @Request//merchantId 商户号
        String merchantId;
        @Request//Token
        String token;
        @Request
        int page;
        @Request
        int size;
        @Request
        String transactionCode;
        @Request
        String transactionDate;
    }


    /**
     * Same six fields as SettleRecord, with int page and size always serialized. Only the URL
     * differs.
     */
    public static final class TradeRecord extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {

            return com.jalberen.jdb.utils.ServerUrl.trade_list;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTransactionCode(String transactionCode) {
            this.transactionCode = transactionCode;
        }

        public void setTransactionDate(String transactionDate) {
            this.transactionDate = transactionDate;
        }

        @Request//merchantId 商户号
        String merchantId;
        @Request//Token
        String token;
        @Request
        int page;
        @Request
        int size;
        @Request
        String transactionCode;
        @Request
        String transactionDate;
    }



    /**
     * Detail lookup for one trade by uuid. SettleDetial has the same fields and differs only in
     * its URL.
     */
    public static final class TradeDetial extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {

            return com.jalberen.jdb.utils.ServerUrl.trade_detial;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        @Request//merchantId 商户号
        String merchantId;
        @Request//Token
        String token;

        @Request
        String uuid;

    }


    /**
     * Detail lookup for one settlement by uuid, with merchantId and token.
     */
    public static final class SettleDetial extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {

            return com.jalberen.jdb.utils.ServerUrl.settle_detial;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        @Request//merchantId 商户号
        String merchantId;
        @Request//Token
        String token;

        @Request
        String uuid;

    }

    /**
     * Statistics request. It filters by transactionCode and transactionDate like TradeRecord, but
     * has no paging fields.
     */
    public static final class TradeTotal extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {

            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.trade_statistical;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setTransactionCode(String transactionCode) {
            this.transactionCode = transactionCode;
        }

        public void setTransactionDate(String transactionDate) {
            this.transactionDate = transactionDate;
        }

        @Request//merchantId 商户号
        String merchantId;
        @Request//Token
        String token;
        @Request
        String transactionCode;
        @Request
        String transactionDate;
    }

    /**
     * Paged notice list. The int page and size default to 0 and are always serialized, while the
     * String fields are dropped when unset.
     */
    public static final class NoticeList extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {

            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.app_notice;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setSize(int size) {
            this.size = size;
        }

        @Request
        String token;
        @Request
        String productType;
        @Request
        String merchantId;
        @Request
        int page;
        @Request
        int size;


    }


    /**
     * Information check request using four of Register's field names, so those keys match the
     * registration body.
     */
    public static final class CheckInfo extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {

            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.checkInfo;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        @Request
        String uname;
        @Request
        String cardNo;
        @Request
        String idCardNo;
        @Request
        String phone;


    }

    /**
     * Device list request. Only merchantId and token are settable.
     */
    public static final class PosList extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.get_post_list;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request
        String merchantId;
        @Request
        String token;
        /**
         * There is no setter, so each body sends "productType":"miniPosX".
         */
        @Request
        String productType = "miniPosX";
    }

    /**
     * Trade request with twenty-three String fields and no int fields, each set through its own
     * setter and sent verbatim. It carries neither token nor merchantId. Keys keep the field
     * names' exact case, so setEA fills "EA" and setACQ_COD fills "ACQ_COD".
     */
    public static final class PaymentTrade extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.consume_trade;
        }

        public void setTrack3(String track3) {
            this.track3 = track3;
        }

        public void setPin(String pin) {
            this.pin = pin;
        }

        public void setEA(String EA) {
            this.EA = EA;
        }


        public void setAdcd(String adcd) {
            this.adcd = adcd;
        }

        /**
         * amount is a String, so the caller's formatting reaches the JSON unchanged. Nothing here
         * converts or validates it.
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setBatNo(String batNo) {
            this.batNo = batNo;
        }

        public void setCardExpDate(String cardExpDate) {
            this.cardExpDate = cardExpDate;
        }

        public void setFlowingNo(String flowingNo) {
            this.flowingNo = flowingNo;
        }

        public void setIc55(String ic55) {
            this.ic55 = ic55;
        }

        public void setIcCardSn(String icCardSn) {
            this.icCardSn = icCardSn;
        }

        public void setInputMode(String inputMode) {
            this.inputMode = inputMode;
        }

        public void setIsMposSelect(String isMposSelect) {
            this.isMposSelect = isMposSelect;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setSignatureUUID(String signatureUUID) {
            this.signatureUUID = signatureUUID;
        }

        public void setTradeT0Flag(String tradeT0Flag) {
            this.tradeT0Flag = tradeT0Flag;
        }

        public void setTerminalSn(String terminalSn) {
            this.terminalSn = terminalSn;
        }

        public void setTrack2(String track2) {
            this.track2 = track2;
        }

        public void setTradeAddress(String tradeAddress) {
            this.tradeAddress = tradeAddress;
        }

        public void setTransferTime(String transferTime) {
            this.transferTime = transferTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setACQ_COD(String ACQ_COD) {
            this.ACQ_COD = ACQ_COD;
        }

        @Request
        String adcd;
        @Request
        String amount;
        @Request
        String batNo;
        @Request
        String cardExpDate;
        @Request
        String flowingNo;
        @Request
        String ic55;
        @Request
        String icCardSn;
        @Request
        String inputMode;
        @Request
        String isMposSelect;
        @Request
        String latitude;
        @Request
        String longitude;
        @Request
        String mac;
        @Request
        String signatureUUID;
        @Request
        String tradeT0Flag;
        @Request
        String terminalSn;
        @Request
        String track2;
        @Request
        String tradeAddress;
        @Request
        String transferTime;
        @Request
        String userId;
        @Request
        String ACQ_COD;
        @Request
        String EA;
        @Request
        String track3;
        @Request
        String pin;
    }

    /**
     * Sends signatureBuffer as one JSON string together with userId and terminalSn. Gson escapes
     * characters such as = inside it.
     */
    public static final class UploadSignature extends RequestModel.AppServerRequestModel {

        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.upload_signature;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setTerminalSn(String terminalSn) {
            this.terminalSn = terminalSn;
        }

        public void setSignatureBuffer(String signatureBuffer) {
            this.signatureBuffer = signatureBuffer;
        }

        @Request
        String userId;
        @Request
        String terminalSn;
        @Request
        String signatureBuffer;
    }

    /**
     * Work key request. Its credential field is TOKEN_ID, not token, so the server receives the
     * key "TOKEN_ID".
     */
    public static final class WorkKey extends RequestModel.AppServerRequestModel {

        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.get_signIn_workKey;
        }

        /**
         * The parameter is named tokenId but is stored in TOKEN_ID, and that field name is the key
         * that reaches the JSON.
         */
        public void setTOKEN_ID(String tokenId) {
            this.TOKEN_ID = tokenId;
        }

        public void setTerminalSn(String terminalSn) {
            this.terminalSn = terminalSn;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setBatNo(String batNo) {
            this.batNo = batNo;
        }

        @Request
        String TOKEN_ID;
        @Request
        private String batNo;
        @Request
        private String terminalSn;
        @Request
        private String userId;
    }

    /**
     * Device type lookup using the uppercase TOKEN_ID key like WorkKey, plus merchantId and sn.
     */
    public static final class GetDeviceType extends RequestModel.AppServerRequestModel {

        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.get_device_type;
        }

        public void setTOKEN_ID(String tokenId) {
            this.TOKEN_ID = tokenId;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        @Request
        String TOKEN_ID;
        @Request
        String merchantId;
        @Request
        String sn;
    }


    /**
     * Verification code check with six String fields. Unlike the other classes, it exposes getters
     * for phone and busineType. Gson does not use getters, so they do not affect toJson.
     */
    public static final class VerifyCode extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {

            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.VERIFY_CODE_CHECK;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setChannelNo(String channelNo) {
            this.channelNo = channelNo;
        }

        public String getBusineType() {
            return busineType;
        }

        public void setBusineType(String busineType) {
            this.busineType = busineType;
        }

        public void setIsBrush(String isBrush) {
            this.isBrush = isBrush;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public void setCode(String code) {
            this.code = code;
        }

        @Request
        String phone;
        @Request
        String channelNo;
        @Request
        String busineType;
        @Request
        String isBrush;
        @Request
        String verifyCode;
        @Request
        String code;
    }

    /**
     * Equipment list request with merchantId and token.
     */
    public static final class EquipmentList extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {

            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.get_equipment_list;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request
        String merchantId;
        //当前Token
        @Request
        String token;
    }

    /**
     * Ad list request. This class is not final, so it can be subclassed, and a subclass's extra
     * fields would also go into toJson because the runtime class is used.
     */
    public static class ProjectAdList extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {

            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.get_ad_list;
        }


        public void setType(String type) {
            this.type = type;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setAdvertisementType(String advertisementType) {
            this.advertisementType = advertisementType;
        }

        public void setIdentification(String identification) {
            this.identification = identification;
        }

        @Request
        String type;
        @Request
        String platform;
        @Request
        String advertisementType;
        @Request
        String identification;

    }


    /**
     * Device change request with the same four fields as DeviceUnbind. Only the URL differs.
     */
    public static final class DeviceChange extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {

            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.device_change;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request
        String merchantId;
        @Request
        String desc;
        @Request
        String sn;
        //当前Token
        @Request
        String token;

    }


    /**
     * Update check with no setters. Each body is {"appName":"jdbApp","appType":"A"} unless the
     * inherited fields are set.
     */
    public static final class CheckUpdate extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {

            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.check_update;
        }


        @Request
        String appName = "jdbApp";
        @Request
        String appType = "A";

    }


    /**
     * Card addition request with phone, phoneCode, idCardNo, name, bankCardNo, merchantId and
     * token.
     */
    public static final class AddMagneticCard extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.add_magnetic_card;
        }


        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPhoneCode(String phoneCode) {
            this.phoneCode = phoneCode;
        }

        public void setIdCardNo(String idCardNo) {
            this.idCardNo = idCardNo;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request
        String phone;
        @Request
        String phoneCode;
        @Request
        String idCardNo;
        @Request
        String name;
        @Request
        String bankCardNo;
        @Request
        String merchantId;
        @Request
        String token;

    }


    /**
     * Requests a verification code. The number goes under the key "mobile", not "phone" as in most
     * other classes here.
     */
    public static final class SendVerifyCode extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.send_verify_code;
        }


        public void setIsCheck(String isCheck) {
            this.isCheck = isCheck;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        @Request
        String mobile;
        @Request
        String isCheck;
    }


    /**
     * Saves a routeType for a merchant, together with token and merchantId.
     */
    public static final class SaveRoutType extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.save_rout_type;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setRouteType(String routeType) {
            this.routeType = routeType;
        }

        @Request
        String token;
        @Request
        String merchantId;
        @Request
        String routeType;
    }

    /**
     * Non-final request with provinceCode, cityCode, merchantId and token. SaveMerchantLocation
     * declares the same four fields and differs only in its URL.
     */
    public static class MerchantSelectSwitch extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.merchant_select_switch;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request
        String provinceCode;
        @Request
        String cityCode;
        @Request
        String merchantId;
        @Request
        String token;
    }


    /**
     * Non-final location save request. Its four fields produce the same keys as
     * MerchantSelectSwitch.
     */
    public static class SaveMerchantLocation extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.save_merchant_location;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setToken(String token) {
            this.token = token;
        }

        @Request
        String provinceCode;
        @Request
        String cityCode;
        @Request
        String merchantId;
        @Request
        String token;
    }


    /**
     * Non-final request combining Login's productType, appversion, platform and osversion keys
     * with token and merchantId.
     */
    public static class IsVip extends RequestModel.AppServerRequestModel {


        @Override
        public RequestMethod getRequestMethod() {
            return RequestMethod.POST;
        }

        @Override
        public RequestType getRequestType() {
            return RequestType.TYPE_JSON;
        }

        @Override
        public String getUrl() {
            return com.jalberen.jdb.utils.ServerUrl.is_vip;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setAppversion(String appversion) {
            this.appversion = appversion;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setOsversion(String osversion) {
            this.osversion = osversion;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        @Request
        String productType;
        @Request
        String appversion;
        @Request
        String platform;
        @Request
        String osversion;
        @Request
        String token;
        @Request
        String merchantId;
    }




}
