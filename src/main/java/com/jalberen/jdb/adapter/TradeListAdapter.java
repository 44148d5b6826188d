/*
 * Renders trade records, splits each trade type string into a name and a bracketed detail, and
 * colours the result by status.
 */
package com.jalberen.jdb.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalberen.jdb.R;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.ConstantUtils;
import com.vondear.rxtool.RxDataTool;

import java.util.List;

public class TradeListAdapter extends BaseQuickAdapter<ResponseModel.TradeRecord.DataBean, BaseViewHolder> {


    public TradeListAdapter(@Nullable List<ResponseModel.TradeRecord.DataBean> data) {
        super(R.layout.layout_trade_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseModel.TradeRecord.DataBean item) {
        String tradeTypeStr = item.getTRADETYPE();
        String tradeType = item.getTRADETYPE();
        String tradeTypeDetail = "";

        // Only a type that contains " (" is split: the text before it becomes the name, and the
        // text between it and the first ")" is wrapped again in plain brackets. For example
        // "Consume (Card)" gives "Consume" and "(Card)". Without " (" the whole string is the name
        // and the detail is empty. When it is split, a ")" must follow " (" or substring throws.
        if (tradeTypeStr.indexOf(" (") != -1) {
            tradeType = tradeTypeStr.substring(0, tradeTypeStr.indexOf(" ("));
            tradeTypeDetail = "(" + tradeTypeStr.substring(tradeTypeStr.indexOf(" (") + 2, tradeTypeStr.indexOf(")")) + ")";
        }
        helper.setText(R.id.tv_trade_name, tradeType)
                .setText(R.id.tv_trade_type, tradeTypeDetail)
                .setText(R.id.tv_trade_amount, RxDataTool.format2Decimals(item.getTRADE_AMOUNT() + ""))
                .setText(R.id.tv_trade_time, item.getDATETIME());

        TextView tvTradeResult = helper.getView(R.id.tv_trade_result);
        // Only a status equal to TYPE_SUCCESS counts as success; any other value is shown as a
        // failure. mContext is the base adapter's field, since this class declares none.
        if (ConstantUtils.TransactionType.TYPE_SUCCESS.equals(item.getSTATUS())) {
            tvTradeResult.setText("交易成功");
            tvTradeResult.setTextColor(ContextCompat.getColor(mContext, R.color.trade_result_success));
        } else {
            tvTradeResult.setText("交易失败");
            tvTradeResult.setTextColor(ContextCompat.getColor(mContext, R.color.trade_result_fail));
        }
    }


}
