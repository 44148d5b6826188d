/*
 * Declares the settlement card requests: listing, adding, making one the default, reading the
 * default and unbinding, plus adding a magnetic card with a phone code. addSettleCard takes the
 * bank, branch, province and city objects picked from list responses, not just their codes.
 * Results return through BankCardCallback, whose empty methods let a subclass override only the
 * requests it makes, with one onError shared by all.
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.ResponseModel;

/**
 * 结算卡管理
 */
public interface IBankCardController {
    void getSettleCardList();

    void addSettleCard(String name, String bankCardNo, String defaultAccount, ResponseModel.BankCardList.BankCard bankCard,
                       ResponseModel.BankBranchList.BankBranch bankBranch, ResponseModel.ProvinceList.Province province,
                       ResponseModel.CityList.City city);

    void setDefaultSettleCard(String bankCardNo, String uuid);

    void getDefaultSettleCard();

    void unbindSettleCard(String bankCardNo, String userId);

    void addMagneticCard(String name, String idCardNo, String bankCardNo, String phone, String phoneCode);

    /**
     * A class, not an interface: implementers override only what they need and may call super.onError.
     */
    abstract class BankCardCallback {
        public void onGetSettleCardList(ResponseModel.SettleCardList settleCardList) {
        }

        public void onAddSettleCard() {
        }

        public void onSetDefaultSettleCard() {
        }

        public void onGetDefaultSettleCard(ResponseModel.GetDefaultSettleCard defaultSettleCard) {
        }

        public void onUnbindSettleCard() {
        }

        public void onAddMagneticCard() {
        }

        public void onError(String msg) {
        }
    }
}
