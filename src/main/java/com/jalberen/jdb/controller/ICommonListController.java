/*
 * Loads the province, city, bank and branch choice lists. Each answer comes through
 * CommonListCallback, whose default methods let a caller implement only the ones it asked for.
 * onGetCityList also passes back a province code along with the cities.
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.ResponseModel;

/**
 * 省、市、银行、支行列表
 */
public interface ICommonListController {
    void getProvinceList();

    void getCityList(String provinceId);

    void getBankcardList(String keyword);

    void getBankBranch(String provinceId, String cityId, String bankCode);

    interface CommonListCallback {
        default void onGetProvinceList(ResponseModel.ProvinceList provinceList) {
        }

        default void onGetCityList(String provinceCode, ResponseModel.CityList cityList) {
        }

        default void onGetBankcardList(ResponseModel.BankCardList bankCardList) {
        }

        default void onGetBankBranch(ResponseModel.BankBranchList bankBranchList) {
        }

        default void onError(String msg) {
        }
    }
}
