/*
 * Declares the merchant setup requests: turning province, city and area names into codes, loading
 * cities, MCC codes and merchants for a region, binding a merchant to a terminal sn, and checking
 * or saving the merchant selection setting for a region. Results return through MerchantCallback,
 * whose default methods let callers handle only what they need.
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.ResponseModel;

/**
 * 商户地区编码、MCC、商户列表、商户绑定与选择开关
 */
public interface IMerchantController {
    void getProvCode(String provName, String cityName, String areaName);

    void getCityByProvCd(String provCode);

    void getMcc(String provCd, String cityCd);

    void getMercList(String provCd, String cityCd, String busType);

    void bindMerchant(String provCd, String cityCd, String sn, String idCard, String tradeCode);

    void checkMerchantSwitch(String provCd, String cityCd);

    void saveMerchantLocation(String provCd, String cityCd);

    interface MerchantCallback {
        default void onGetProvCode(ResponseModel.ProvCode provCode) {
        }

        default void onGetCityByProvCd(ResponseModel.ProvCityList.CityListBean cityList) {
        }

        default void onGetMcc(ResponseModel.MccList mccList) {
        }

        default void onGetMercList(ResponseModel.MercList mercList) {
        }

        default void onBindMerchant() {
        }

        default void onMerchantSelectSwitch(boolean isOpen) {
        }

        default void onError(String msg) {
        }
    }
}
