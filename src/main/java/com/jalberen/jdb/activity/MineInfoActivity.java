/*
 * Shows the signed-in merchant's profile and default settlement card. initData shows values stored
 * in SPManager under the keys MERC_ID, real_name, username and idcard_no, passing most of them
 * through Utils masking helpers. It also asks a BankCardController for the default settle card,
 * and the result reaches bankCardCallback, which fills the three settlement views. The callback
 * writes to ButterKnife-bound TextViews, so it relies on those views still being bound when the
 * result arrives.
 */
package com.jalberen.jdb.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.controller.IBankCardController;
import com.jalberen.jdb.controller.impl.BankCardController;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.Utils;

public class MineInfoActivity extends BaseActivity {

    @BindView(R.id.tv_mine_merc_no)
    TextView tvMineMercNo;
    @BindView(R.id.tv_mine_merc_name)
    TextView tvMineMercName;
    @BindView(R.id.tv_mine_phone)
    TextView tvMinePhone;
    @BindView(R.id.tv_mine_id_no)
    TextView tvMineIdNo;
    @BindView(R.id.tv_settle_info_name)
    TextView tvSettleInfoName;
    @BindView(R.id.tv_settle_info_bank_num)
    TextView tvSettleInfoBankNum;
    @BindView(R.id.tv_settle_info_bank_name)
    TextView tvSettleInfoBankName;

    /**
     * Fills the settlement section from the default card. When the response carries no data, the
     * three views are left untouched.
     */
    private IBankCardController.BankCardCallback bankCardCallback = new IBankCardController.BankCardCallback() {
        @Override
        public void onGetDefaultSettleCard(ResponseModel.GetDefaultSettleCard data) {
            if (data.getData() != null) {
                ResponseModel.GetDefaultSettleCard.DefaultSettleCard defaultSettleCard = data.getData();
                // The holder name and card number are masked before display; the bank name is
                // shown as it comes.
                tvSettleInfoName.setText(Utils.hideRealName(defaultSettleCard.getActNm()));
                tvSettleInfoBankNum.setText(Utils.hideBankNum(defaultSettleCard.getActNo()));
                tvSettleInfoBankName.setText(defaultSettleCard.getBnkNm());
            }
        }

        @Override
        public void onError(String message) {
            // Delegates to the inherited onError; no view on this screen changes on failure.
            super.onError(message);
        }
    };
    private BankCardController mBankController;

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {
        // The controller is built with this activity and the callback, and the request is sent at
        // once; the profile fields below are filled without waiting for it.
        mBankController = new BankCardController(this, bankCardCallback);
        mBankController.getDefaultSettleCard();

        tvMineMercNo.setText(SPManager.getString("MERC_ID"));
        tvMineMercName.setText(Utils.hideRealName(SPManager.getString("real_name")));
        // The stored username is formatted by Utils.phoneNumber, while the merchant number is
        // shown unmasked.
        tvMinePhone.setText(Utils.phoneNumber(SPManager.getString("username")));
        tvMineIdNo.setText(Utils.hideIdNum(SPManager.getString("idcard_no")));
    }

    @Override
    protected void initViews() {
        setBackVisibility(View.VISIBLE);
        setTitleCenterText(R.string.title_mine_info);
    }

    @Override
    protected void initListener() {

    }
}
