/*
 * Builds request models for merchant location and binding calls, sends each through the shared
 * NetworkUtils singleton, and hands the results to the MerchantCallback given at construction.
 * Every request carries the merchant id and token read from SPManager under "MERC_ID" and
 * "TOKEN_ID" at call time, so values stored after those keys change are picked up by the next
 * call. Results arrive asynchronously in OnResponse handlers. Failures are logged and, except in
 * saveMerchantLocation, reported through onError. Some success paths also write to SPManager: a
 * device flag after a province lookup that returns a non-empty POS list, the bound serial after
 * binding, and the province and city codes after a location save.
 */
package com.jalberen.jdb.controller.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalberen.jdb.controller.IMerchantController;
import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.SPManager;

public class MerchantController implements IMerchantController {
    /**
     * Receives every result and error from this controller; all response handlers but
     * saveMerchantLocation's call it, so it has to be non-null before a request completes.
     */
    private MerchantCallback callBack;
    private Context context;

    public MerchantController(Context context, MerchantCallback callback) {
        this.context = context;
        this.callBack = callback;
    }

    @Override
    public void getProvCode(String provName, String cityName, String areaName) {
        // Unlike the other calls here, this model gets its URL set explicitly, to
        // ServerUrl.get_prov_code; RegisterController sends the same model type to a different
        // URL.
        RequestModel.ProvCode model = new RequestModel.ProvCode();
        model.setProvinceName(provName);
        model.setCityName(cityName);
        model.setAreaName(areaName);
        model.setMerchantId(SPManager.getString("MERC_ID"));
        model.setToken(SPManager.getString("TOKEN_ID"));
        model.setUrl(com.jalberen.jdb.utils.ServerUrl.get_prov_code);
        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.ProvCode>() {
            @Override
            public void onSuccess(ResponseModel.ProvCode response) {
                // Closes the loading dialog on both success and failure, although this method does
                // not open one itself.
                DialogUtils.closeLoadingDialog();
                // A non-empty POS list sets HAS_BIND_DEVICE to true; an empty or null list leaves
                // the stored flag as it was, so this path never resets it to false.
                if (!TextUtils.isEmpty(response.getSns().getPosList())) {
                    SPManager.commitBoolean("HAS_BIND_DEVICE", true);//具备过终端
                }
                callBack.onGetProvCode(response);
            }

            @Override
            public void onFailed(String code, String msg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("getProvCode：" + code + ", " + msg);
                callBack.onError(msg);
            }
        });
    }

    @Override
    public void getCityByProvCd(String provCode) {
        RequestModel.ProvCityList model = new RequestModel.ProvCityList();
        model.setToken(SPManager.getString("TOKEN_ID"));
        model.setMerchantId(SPManager.getString("MERC_ID"));
        model.setProvinceCode(provCode);

        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.ProvCityList>() {
            @Override
            public void onSuccess(ResponseModel.ProvCityList response) {
                DialogUtils.closeLoadingDialog();
                // When the response has no city list, neither onGetCityByProvCd nor onError is
                // called, so the caller gets no callback in that case.
                if (response.getCityList() != null) {
                    callBack.onGetCityByProvCd(response.getCityList());
                }
            }

            @Override
            public void onFailed(String code, String msg) {
                DialogUtils.closeLoadingDialog();
                LogUtils.e("getCityByProvCd：" + code + ", " + msg);
                callBack.onError(msg);
            }
        });
    }

    @Override
    public void getMcc(String provCd, String cityCd) {
        RequestModel.MccList model = new RequestModel.MccList();
        model.setProvinceCode(provCd);
        model.setCityCode(cityCd);
        model.setMerchantId(SPManager.getString("MERC_ID"));
        model.setToken(SPManager.getString("TOKEN_ID"));

        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.MccList>() {
            @Override
            public void onSuccess(ResponseModel.MccList response) {
                // The response is forwarded without a null check and without touching the loading
                // dialog, unlike the two lookups above.
                callBack.onGetMcc(response);
            }

            @Override
            public void onFailed(String code, String msg) {
                LogUtils.e("getMcc：" + code + ", " + msg);
                callBack.onError(msg);
            }
        });
    }

    @Override
    public void getMercList(String provCd, String cityCd, String busType) {
        RequestModel.MercList model = new RequestModel.MercList();
        model.setProvinceCode(provCd);
        model.setCityCode(cityCd);
        // busType is sent in the mcc field alongside the province and city codes.
        model.setMcc(busType);
        model.setMerchantId(SPManager.getString("MERC_ID"));
        model.setToken(SPManager.getString("TOKEN_ID"));

        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.MercList>() {
            @Override
            public void onSuccess(ResponseModel.MercList response) {
                callBack.onGetMercList(response);
            }

            @Override
            public void onFailed(String code, String msg) {
                LogUtils.e("getMercList：" + code + ", " + msg);
                callBack.onError(msg);
            }
        });
    }

    @Override
    public void bindMerchant(String provCd, String cityCd, String sn, String idCard, String tradeCode) {
        RequestModel.MerchantBind model = new RequestModel.MerchantBind();
        model.setProvinceCode(provCd);
        model.setCityCode(cityCd);
        model.setSn(sn);
        model.setIdeNo(idCard);
        model.setTradeCode(tradeCode);
        model.setMerchantId(SPManager.getString("MERC_ID"));
        model.setToken(SPManager.getString("TOKEN_ID"));

        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.MerchantBind>() {
            @Override
            public void onSuccess(ResponseModel.MerchantBind response) {
                // sn is the method parameter captured by this handler; a non-empty serial becomes
                // DEFAULT_DEVICE_SN only after the server accepts the bind, so a failed bind
                // leaves the previous default in place.
                if (!TextUtils.isEmpty(sn)) {
                    SPManager.commitString("DEFAULT_DEVICE_SN", sn);
                }
                callBack.onBindMerchant();
            }

            @Override
            public void onFailed(String code, String msg) {
                LogUtils.e("bindMerchant：" + code + ", " + msg);
                callBack.onError(msg);
            }
        });
    }


    @Override
    public void checkMerchantSwitch(String provCd, String cityCd) {
        RequestModel.MerchantSelectSwitch model = new RequestModel.MerchantSelectSwitch();
        model.setProvinceCode(provCd);
        model.setCityCode(cityCd);
        model.setMerchantId(SPManager.getString("MERC_ID"));
        model.setToken(SPManager.getString("TOKEN_ID"));

        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.MerchantSelectSwitch>() {
            @Override
            public void onSuccess(ResponseModel.MerchantSelectSwitch response) {
                // Any successful response reports false, whatever the response contains.
                callBack.onMerchantSelectSwitch(false);
            }

            @Override
            public void onFailed(String code, String msg) {
                LogUtils.e("checkMerchantSwitch：" + code + ", " + msg);
                // A failure whose code is exactly "0001" is not treated as an error: it reports
                // true to onMerchantSelectSwitch. For example, code "0001" gives
                // onMerchantSelectSwitch(true), while code "0002" gives onError(msg).
                if (code.equals("0001")) {
                    callBack.onMerchantSelectSwitch(true);
                } else {
                    callBack.onError(msg);
                }
            }
        });
    }

    @Override
    public void saveMerchantLocation(String provCd, String cityCd) {
        RequestModel.SaveMerchantLocation model = new RequestModel.SaveMerchantLocation();
        model.setProvinceCode(provCd);
        model.setCityCode(cityCd);
        model.setMerchantId(SPManager.getString("MERC_ID"));
        model.setToken(SPManager.getString("TOKEN_ID"));

        NetworkUtils.getInstance().sendRequest(model, new NetworkUtils.OnResponse<ResponseModel.SaveMerchantLocation>() {
            @Override
            public void onSuccess(ResponseModel.SaveMerchantLocation response) {
                LogUtils.d("saveMerchantLocation：success");
                // Nothing is reported to the callback on either path; the codes are cached under
                // merc_prov_cd and merc_city_cd only after the server confirms, and a failure is
                // just logged, leaving any earlier cached codes in place.
                SPManager.commitString("merc_prov_cd", provCd);
                SPManager.commitString("merc_city_cd", cityCd);
            }

            @Override
            public void onFailed(String code, String msg) {
                LogUtils.e("saveMerchantLocation：" + code + ", " + msg);
            }
        });
    }
}
