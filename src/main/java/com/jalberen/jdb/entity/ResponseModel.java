/*
 * Defines the typed targets for the app's JSON replies as static nested classes, most extending
 * AppServerResponseModel so the status pair comes with them, while beans such as Sns, Notice and
 * the DataBean classes describe inner objects. Gson fills private fields by reflection, so there
 * are almost no setters, and a key missing from the JSON leaves its field null. List and object
 * wrappers mirror the JSON shape level by level, so reading a deep value means null-checking each
 * level. Renaming a field breaks its key match, and renaming a class breaks the by-name lookup,
 * without any compile error.
 */
package com.jalberen.jdb.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every response. NetworkUtils maps RequestModel.X to ResponseModel$X by name and lets Gson
 * fill the whole JSON body into it, so field names here are the JSON keys.
 */
public abstract class ResponseModel implements Serializable {

    /**
     * Every app-server answer carries RETURNCODE ("00"/"0000" = success) and RETURNCON.
     */
    public static class AppServerResponseModel extends ResponseModel {
        /**
         * The upper-case spelling must match the key exactly; a field named returnCode here would
         * simply stay null after parsing.
         */
        private String RETURNCODE;
        private String RETURNCON;

        public String getRETURNCODE() {
            return RETURNCODE;
        }

        public String getRETURNCON() {
            return RETURNCON;
        }
    }

    /**
     * A TYPE_FILE answer is wrapped as {"data": body}.
     */
    public static class FileServerResponseModel extends ResponseModel {
        /**
         * Holds the whole wrapped body as one string; nothing here parses it further, so callers
         * decode it themselves.
         */
        private String data;

        public String getData() {
            return data;
        }
    }

    /**
     * JSON a web page sends through the submitFromWeb bridge.
     */
    public static class DeviceUnbinding extends AppServerResponseModel {
    }

    /**
     * Routing result shared by ProvCode and PosList; posList is a comma-separated SN list.
     */
    public static class Sns {
        /**
         * Sns does not extend AppServerResponseModel, so it declares its own status pair under
         * camel-case keys (returnCode, returnCon), separate from the outer reply's RETURNCODE; it
         * is also not Serializable.
         */
        private String returnCode;
        private String returnCon;
        /**
         * Kept unsplit; splitting on commas gives one SN per entry, e.g. "A1,B2" yields A1 and B2.
         */
        private String posList;

        public String getReturnCode() {
            return returnCode;
        }

        public String getReturnCon() {
            return returnCon;
        }

        public String getPosList() {
            return posList;
        }
    }

    /**
     * One notice; passed between screens as a Parcelable.
     */
    public static class Notice implements Parcelable {
        /**
         * The same class serves Gson (matched by field name) and Parcel (matched by position), so
         * a new field needs a JSON key match and a slot in both the Parcel constructor and
         * writeToParcel.
         */
        private String title;
        private String content;
        private String createDate;
        private String createTime;

        /**
         * Lets Gson and callers build an empty Notice; the Parcel constructor is the one CREATOR
         * uses.
         */
        public Notice() {
        }

        /**
         * Reads strings in exactly the order writeToParcel wrote them; swapping two lines would
         * put, say, the content into title with no error raised.
         */
        protected Notice(Parcel in) {
            title = in.readString();
            content = in.readString();
            createDate = in.readString();
            createTime = in.readString();
        }

        /**
         * Android finds a public static field named CREATOR to rebuild Parcelable objects, so its
         * name and modifiers must stay as they are; newArray lets the framework create typed
         * arrays.
         */
        public static final Creator<Notice> CREATOR = new Creator<Notice>() {
            @Override
            public Notice createFromParcel(Parcel in) {
                return new Notice(in);
            }

            @Override
            public Notice[] newArray(int size) {
                return new Notice[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order title, content, createDate, createTime is what the Parcel constructor
            // reads back; writeString accepts null, so unset fields come back as null.
            dest.writeString(title);
            dest.writeString(content);
            dest.writeString(createDate);
            dest.writeString(createTime);
        }

        @Override
        public int describeContents() {
            // 0 means no special contents such as file descriptors are flattened into the parcel.
            return 0;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    /**
     * Empty subclasses like this expose only RETURNCODE and RETURNCON, but must still exist under
     * the request's name so the by-name class lookup finds a target.
     */
    public static class Register extends AppServerResponseModel {
    }

    public static class Login extends AppServerResponseModel {
        /**
         * token and merchantid are matched by their lower-case keys and are null whenever the
         * reply omits them.
         */
        private String token;
        private String merchantid;

        public String getToken() {
            return token;
        }

        public String getMerchantid() {
            return merchantid;
        }
    }

    public static class Logout extends AppServerResponseModel {
    }

    public static class ModifyPhone extends AppServerResponseModel {
    }

    public static class ModifyRecord extends AppServerResponseModel {
        /**
         * The generic element type lets Gson build one PhoneRecord per array entry; a missing data
         * key leaves the list null, not empty.
         */
        private ArrayList<PhoneRecord> data;

        public ArrayList<PhoneRecord> getData() {
            return data;
        }

        public static class PhoneRecord {
            private String mobile;
            private String changeMobile;
            private String updateTime;

            public String getMobile() {
                return mobile;
            }

            public String getChangeMobile() {
                return changeMobile;
            }

            public String getUpdateTime() {
                return updateTime;
            }
        }
    }

    public static class CheckImageCode extends AppServerResponseModel {
    }

    public static class ModifyPwd extends AppServerResponseModel {
    }

    public static class DeviceBind extends AppServerResponseModel {
    }

    public static class DeviceUnbind extends AppServerResponseModel {
    }

    public static class BankCardList extends AppServerResponseModel {
        private ArrayList<BankCard> data;

        public ArrayList<BankCard> getData() {
            return data;
        }

        /**
         * A bank; BNKNM (the name) lives in SimpleItem.
         */
        public static class BankCard extends SimpleItem {
            /**
             * Matched by its exact upper-case key; Gson also binds fields declared in
             * superclasses, so the BNKNM key fills the field inherited from SimpleItem.
             */
            private String BNKCD;

            public String getBNKCD() {
                return BNKCD;
            }

            /**
             * Reads the inherited field directly, so SimpleItem has to keep it visible to
             * subclasses.
             */
            public String getBNKNM() {
                return BNKNM;
            }
        }
    }

    public static class RealName extends AppServerResponseModel {
        private String name;
        private String idcardno;

        public String getName() {
            return name;
        }

        public String getIdcardno() {
            return idcardno;
        }
    }

    public static class BankBranchList extends AppServerResponseModel {
        private ArrayList<BankBranch> data;

        public ArrayList<BankBranch> getData() {
            return data;
        }

        /**
         * A bank branch; BANK_NAME lives in SimpleItem.
         */
        public static class BankBranch extends SimpleItem {
            private String BANK_NUMBER;

            public String getBANK_NUMBER() {
                return BANK_NUMBER;
            }

            /**
             * SimpleItem thus declares fields for both bank lists, and in any one reply the key
             * not present stays null.
             */
            public String getBANK_NAME() {
                return BANK_NAME;
            }
        }
    }

    public static class CityList extends AppServerResponseModel {
        private ArrayList<City> data;

        public ArrayList<City> getData() {
            return data;
        }

        public static class City {
            /**
             * A flat code/name pair read with upper-case snake keys, e.g. {"CITY_CODE": ...,
             * "CITY_NAME": ...}.
             */
            private String CITY_CODE;
            private String CITY_NAME;

            public String getCITY_CODE() {
                return CITY_CODE;
            }

            public String getCITY_NAME() {
                return CITY_NAME;
            }
        }
    }

    public static class ProvinceList extends AppServerResponseModel {
        private ArrayList<Province> data;

        public ArrayList<Province> getData() {
            return data;
        }

        public static class Province {
            /**
             * Same shape as City under PROVINCE_ keys; ProvCityList below returns cities under
             * camel-case cityCd/cityNm keys instead, so the two city types are not
             * interchangeable.
             */
            private String PROVINCE_CODE;
            private String PROVINCE_NAME;

            public String getPROVINCE_CODE() {
                return PROVINCE_CODE;
            }

            public String getPROVINCE_NAME() {
                return PROVINCE_NAME;
            }
        }
    }

    public static class AddSettleCard extends AppServerResponseModel {
    }

    public static class SettleCardList extends AppServerResponseModel {
        /**
         * Declared as List rather than ArrayList; Gson supplies an ArrayList for it either way.
         */
        private List<SettleCard> data;

        public List<SettleCard> getData() {
            return data;
        }

        /**
         * A settlement card; defaultFlg "01" marks the default one. bankIconUrl is filled in
         * locally by BankCardController.
         */
        public static class SettleCard {
            private String uuid;
            private String usrId;
            private String actNo;
            private String bnkCd;
            private String bnkNm;
            private String defaultFlg;
            /**
             * Unless the JSON carries it, stays null after parsing until setBankIconUrl runs; it
             * is the only SettleCard field with a setter.
             */
            private String bankIconUrl;

            public String getUuid() {
                return uuid;
            }

            public String getUsrId() {
                return usrId;
            }

            public String getActNo() {
                return actNo;
            }

            public String getBnkCd() {
                return bnkCd;
            }

            public String getBnkNm() {
                return bnkNm;
            }

            public String getDefaultFlg() {
                return defaultFlg;
            }

            public String getBankIconUrl() {
                return bankIconUrl;
            }

            public void setBankIconUrl(String bankIconUrl) {
                this.bankIconUrl = bankIconUrl;
            }
        }
    }

    public static class RetrievePwd extends AppServerResponseModel {
    }

    public static class SetDefaultSettleCard extends AppServerResponseModel {
    }

    public static class UnbindSettleCard extends AppServerResponseModel {
    }

    public static class GetDefaultSettleCard extends AppServerResponseModel {
        /** null when the merchant has no default card. */
        private DefaultSettleCard data;

        public DefaultSettleCard getData() {
            return data;
        }

        public static class DefaultSettleCard {
            private String actNm;
            private String actNo;
            private String bnkNm;

            public String getActNm() {
                return actNm;
            }

            public String getActNo() {
                return actNo;
            }

            public String getBnkNm() {
                return bnkNm;
            }
        }
    }

    public static class MccList extends AppServerResponseModel {
        /**
         * The list sits two levels down, {"mcc": {"mccList": [...]}}, so getMcc() and then
         * getMccList() may each return null.
         */
        private MccBean mcc;

        public MccBean getMcc() {
            return mcc;
        }

        public static class MccBean {
            private ArrayList<Mcc> mccList;

            public ArrayList<Mcc> getMccList() {
                return mccList;
            }
        }

        public static class Mcc {
            private String CODE;
            private String CONTENT;

            public String getCODE() {
                return CODE;
            }

            public String getCONTENT() {
                return CONTENT;
            }
        }
    }

    public static class MercList extends AppServerResponseModel {
        /**
         * Nested twice as well, {"mercList": {"data": [...]}}; the IDENAME/IDENO pairs come from
         * data.
         */
        private MercListBean mercList;

        public MercListBean getMercList() {
            return mercList;
        }

        public static class MercListBean {
            private List<Merc> data;

            public List<Merc> getData() {
                return data;
            }
        }

        public static class Merc {
            private String IDENAME;
            private String IDENO;

            public String getIDENAME() {
                return IDENAME;
            }

            public String getIDENO() {
                return IDENO;
            }
        }
    }

    public static class ProvCityList extends AppServerResponseModel {
        /**
         * Nested as {"cityList": {"cdeBnkCityList": [...]}}; being static at every level lets Gson
         * build the inner beans without an outer instance.
         */
        private CityListBean cityList;

        public CityListBean getCityList() {
            return cityList;
        }

        public static class CityListBean {
            private List<CdeBnkCityListBean> cdeBnkCityList;

            public List<CdeBnkCityListBean> getCdeBnkCityList() {
                return cdeBnkCityList;
            }

            public static class CdeBnkCityListBean {
                private String cityNm;
                private String cityCd;

                public String getCityNm() {
                    return cityNm;
                }

                public String getCityCd() {
                    return cityCd;
                }
            }
        }
    }

    /**
     * Region codes for a located province/city/area, plus the merchant's bound POS SNs.
     */
    public static class ProvCode extends AppServerResponseModel {
        /**
         * Two independent inner objects, either of which can be null on its own; the SN list is
         * read through getSns() and then getPosList().
         */
        private Prov provCodes;
        private Sns sns;

        public Prov getProvCodes() {
            return provCodes;
        }

        public Sns getSns() {
            return sns;
        }

        public static class Prov {
            private String provinceCode;
            private String cityCode;
            private String provCapName;
            private String provCapCode;

            public String getProvinceCode() {
                return provinceCode;
            }

            public String getCityCode() {
                return cityCode;
            }

            public String getProvCapName() {
                return provCapName;
            }

            public String getProvCapCode() {
                return provCapCode;
            }
        }
    }

    public static class MerchantBind extends AppServerResponseModel {
    }

    public static class SettleRecord extends AppServerResponseModel {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String SETTLEMENT_ORDER_NUMBER;
            /**
             * Amounts and times arrive as strings and are kept unparsed, so formatting and
             * arithmetic are left to callers.
             */
            private String AMOUNT;
            private String DATETIME;
            private String STATUS;

            public String getSETTLEMENT_ORDER_NUMBER() {
                return SETTLEMENT_ORDER_NUMBER;
            }

            public String getAMOUNT() {
                return AMOUNT;
            }

            public String getDATETIME() {
                return DATETIME;
            }

            public String getSTATUS() {
                return STATUS;
            }
        }
    }

    public static class TradeRecord extends AppServerResponseModel {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One trade; TRADETYPE reads like "Name (Detail)", STATUS "S" = success.
         */
        public static class DataBean {
            private String UUID;
            private String TRADETYPE;
            private String TRADE_AMOUNT;
            private String DATETIME;
            private String STATUS;

            public String getUUID() {
                return UUID;
            }

            public String getTRADETYPE() {
                return TRADETYPE;
            }

            public String getTRADE_AMOUNT() {
                return TRADE_AMOUNT;
            }

            public String getDATETIME() {
                return DATETIME;
            }

            public String getSTATUS() {
                return STATUS;
            }
        }
    }

    /**
     * Detail of one trade, with the same keys as a trade list row.
     */
    public static class TradeDetial extends AppServerResponseModel {
        /**
         * Reuses TradeRecord.DataBean, so adding or renaming a key there also changes how a detail
         * reply parses.
         */
        private TradeRecord.DataBean data;

        public TradeRecord.DataBean getData() {
            return data;
        }
    }

    public static class SettleDetial extends AppServerResponseModel {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String DATETIME;
            private String CARDNO;
            private String BANK_NAME;
            /**
             * Like the list rows, every value here, fees and surcharge included, stays a raw
             * string.
             */
            private String FEE_AMOUNT;
            private String T0_TYPE;
            private String AMOUNT;
            private String STATUS;
            private String SURCHARGE;

            public String getDATETIME() {
                return DATETIME;
            }

            public String getCARDNO() {
                return CARDNO;
            }

            public String getBANK_NAME() {
                return BANK_NAME;
            }

            public String getFEE_AMOUNT() {
                return FEE_AMOUNT;
            }

            public String getT0_TYPE() {
                return T0_TYPE;
            }

            public String getAMOUNT() {
                return AMOUNT;
            }

            public String getSTATUS() {
                return STATUS;
            }

            public String getSURCHARGE() {
                return SURCHARGE;
            }
        }
    }

    public static class TradeTotal extends AppServerResponseModel {
        private TotalBean total;

        public TotalBean getTotal() {
            return total;
        }

        public static class TotalBean {
            /**
             * Both totals are strings inside a "total" object; a reply without that object makes
             * getTotal() null.
             */
            private String TOTAL_TRADE_AMOUNT;
            private String TOTAL;

            public String getTOTAL_TRADE_AMOUNT() {
                return TOTAL_TRADE_AMOUNT;
            }

            public String getTOTAL() {
                return TOTAL;
            }
        }
    }

    public static class NoticeList extends AppServerResponseModel {
        /**
         * Entries parse straight into the Parcelable Notice, so a parsed notice can be handed to
         * another screen without conversion.
         */
        private List<Notice> data;

        public List<Notice> getData() {
            return data;
        }
    }

    public static class CheckInfo extends AppServerResponseModel {
    }

    public static class PosList extends AppServerResponseModel {
        /**
         * Shares Sns with ProvCode, so both replies expose the SN list the same way.
         */
        private Sns sns;

        public Sns getSns() {
            return sns;
        }
    }

    /**
     * Result of a card trade; amount is in cents.
     */
    public static class PaymentTrade extends AppServerResponseModel {
        /**
         * Kept as the raw string; under the cents rule, "1250" means 12.50 in currency units.
         */
        private String amount;
        private String pan;

        public String getAmount() {
            return amount;
        }

        public String getPan() {
            return pan;
        }
    }

    public static class UploadSignature extends AppServerResponseModel {
        private String signatureUUID;

        public String getSignatureUUID() {
            return signatureUUID;
        }
    }

    /**
     * Terminal sign-in: batch and flow numbers, no-PIN limits and the work keys (wk, hex).
     */
    public static class WorkKey extends AppServerResponseModel {
        private String batNo;
        private String flowNo;
        private String mqAmt;
        private String mmAmt;
        /**
         * Holds the hex text itself; no decoding happens in this model.
         */
        private String wk;

        public String getBatNo() {
            return batNo;
        }

        public String getFlowNo() {
            return flowNo;
        }

        public String getMqAmt() {
            return mqAmt;
        }

        public String getMmAmt() {
            return mmAmt;
        }

        public String getWk() {
            return wk;
        }
    }

    public static class GetDeviceType extends AppServerResponseModel {
        private DataBean data;

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            /**
             * Both values are strings and are not parsed here.
             */
            private String serviceCollectFlag;
            private String serviceAmount;

            public String getServiceCollectFlag() {
                return serviceCollectFlag;
            }

            public String getServiceAmount() {
                return serviceAmount;
            }
        }
    }

    /**
     * phoneNo is set by VerifyCodeController to the number that was checked.
     */
    public static class VerifyCode extends AppServerResponseModel {
        private String phoneNo;

        public String getPhoneNo() {
            return phoneNo;
        }

        /**
         * One of the few setters here because the value is written after parsing; this class is
         * what SendCallBack.onVerify delivers.
         */
        public void setPhoneNo(String phoneNo) {
            this.phoneNo = phoneNo;
        }
    }

    public static class EquipmentList extends AppServerResponseModel {
        private ArrayList<Equipment> data;

        public ArrayList<Equipment> getData() {
            return data;
        }

        /**
         * A bound POS. model/changeModel "YES" lock unbind/change; unBindFlage "01" = may apply
         * for unbind, unChangeFlage "00" = change already applied.
         */
        public static class Equipment {
            /**
             * All nine fields are strings, flags included, so checks against "YES", "01" or "00"
             * are case-sensitive string comparisons.
             */
            private String sn;
            private String terminalId;
            private String factId;
            private String type;
            private String date;
            private String model;
            private String unBindFlage;
            private String changeModel;
            private String unChangeFlage;

            public String getSn() {
                return sn;
            }

            public String getTerminalId() {
                return terminalId;
            }

            public String getFactId() {
                return factId;
            }

            public String getType() {
                return type;
            }

            public String getDate() {
                return date;
            }

            public String getModel() {
                return model;
            }

            public String getUnBindFlage() {
                return unBindFlage;
            }

            public String getChangeModel() {
                return changeModel;
            }

            public String getUnChangeFlage() {
                return unChangeFlage;
            }
        }
    }

    public static class ProjectAdList extends AppServerResponseModel {
        private List<AD> resultList;

        public List<AD> getResultList() {
            return resultList;
        }

        /**
         * A banner ad; linkSubpages "1" opens sublist, "2" opens urlLinkaddress.
         */
        public static class AD implements Serializable {
            private String promotionImgURL;
            private String pictureDescription;
            private String fileName;
            private String linkSubpages;
            private String urlLinkaddress;
            /**
             * Recursive: each sublist entry is another AD with its own link fields, and since AD
             * is Serializable with String and list fields, a whole tree can be serialized
             * together.
             */
            private List<AD> sublist;

            public String getPromotionImgURL() {
                return promotionImgURL;
            }

            public String getPictureDescription() {
                return pictureDescription;
            }

            public String getFileName() {
                return fileName;
            }

            public String getLinkSubpages() {
                return linkSubpages;
            }

            public String getUrlLinkaddress() {
                return urlLinkaddress;
            }

            public List<AD> getSublist() {
                return sublist;
            }
        }
    }

    public static class DeviceChange extends AppServerResponseModel {
    }

    public static class CheckUpdate extends AppServerResponseModel {
        private VersionBean version;

        public VersionBean getVersion() {
            return version;
        }

        /**
         * IS_UPGRADE "F" = optional, "M" = forced.
         */
        public static class VersionBean {
            /**
             * Version and upgrade flag are compared as text; nothing here orders version numbers.
             */
            private String VERSION_NO;
            private String IS_UPGRADE;
            private String URL;

            public String getVERSION_NO() {
                return VERSION_NO;
            }

            public String getIS_UPGRADE() {
                return IS_UPGRADE;
            }

            public String getURL() {
                return URL;
            }
        }
    }

    public static class AddMagneticCard extends AppServerResponseModel {
    }

    /**
     * This is the payload IVerifyCodeController.SendCallBack.onSuccess hands over; it carries only
     * the status pair.
     */
    public static class SendVerifyCode extends AppServerResponseModel {
    }

    public static class SaveRoutType extends AppServerResponseModel {
    }

    public static class MerchantSelectSwitch extends AppServerResponseModel {
    }

    public static class SaveMerchantLocation extends AppServerResponseModel {
    }

    public static class IsVip extends AppServerResponseModel {
        /**
         * Both kept as the server's strings; isvip is not turned into a boolean here.
         */
        private String isvip;
        private String endTime;

        public String getIsvip() {
            return isvip;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
