/*
 * Shows each settlement card with its bank logo, bank name, masked account number and default and
 * unbind controls, and tints the row background with colours taken from the logo. A logo is found
 * in three tiers: the in-memory bitmap and colour caches shared by all rows, then a PNG named
 * after the bank code in /sdcard/updateAPK/, then a download into that file. The file and download
 * paths both end in loadIconImage, which fills the caches, so later rows for the same bank hit the
 * first tier.
 */
package com.jalberen.jdb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalberen.jdb.R;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.ConstantUtils;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.Utils;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxImageTool;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class SettleAccountAdapter extends BaseQuickAdapter<ResponseModel.SettleCardList.SettleCard,BaseViewHolder> {

    private Context mContext;
    private HashMap<String, Integer[]> mBankBgMap; // 暂存已经下载过的图片的背景色
    private HashMap<String, Bitmap> mBankIconMap; // 暂存已经下载过的图片

    public SettleAccountAdapter(Context context, @Nullable List<ResponseModel.SettleCardList.SettleCard> data) {
        super(R.layout.listitem_settle_account, data);
        mContext = context;
        mBankBgMap = new HashMap<>();
        mBankIconMap = new HashMap<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseModel.SettleCardList.SettleCard item) {
        // Registered on every bind; for the default card the unbind label is hidden below, so its
        // clicks reach the host only on other rows.
        helper.addOnClickListener(R.id.tv_settle_account_unbind);

        RelativeLayout rlBg = helper.getView(R.id.rl_settle_card_bg);
        ImageView ivBankIcon = helper.getView(R.id.iv_settle_account_bank);
        String bankCode = item.getBnkCd();
        // A recycled row may still have a download or palette callback pending for its previous
        // card; the tag lets those callbacks see that the row now shows another bank.
        ivBankIcon.setTag(bankCode);

        // The colour map decides a cache hit because it is written last, in the Palette callback
        // after the bitmap is cached. A bank whose colours are not ready yet takes the file or
        // download path again.
        if(mBankBgMap.containsKey(item.getBnkCd())) {
            ivBankIcon.setImageBitmap(mBankIconMap.get(item.getBnkCd()));
            Integer[] bgColor = mBankBgMap.get(item.getBnkCd());
            rlBg.setBackground(Utils.getBankListItemBg(mContext, bgColor[0], bgColor[1]));
            rlBg.setVisibility(View.VISIBLE);
        }else {
            // The file name depends only on the bank code, so all cards of one bank share one
            // file: bank code X maps to /sdcard/updateAPK/X.png.
            String iconImageFileName = bankCode + ".png";
            String iconImagePath = "/sdcard/updateAPK/" + iconImageFileName;
            if (RxFileTool.fileExists(iconImagePath)) {
                File iconImageFile = new File(iconImagePath);
                loadIconImage(iconImageFile, ivBankIcon, bankCode, rlBg);
            } else {
                NetworkUtils.getInstance().downloadFile(item.getBankIconUrl(), "/sdcard/updateAPK/",
                        iconImageFileName, new NetworkUtils.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // Rows rebound to another bank skip the update, but the file stays on
                        // disk, and the next bind for this bank finds it through fileExists.
                        if (bankCode.equals(ivBankIcon.getTag()))
                            loadIconImage(file, ivBankIcon, bankCode, rlBg);
                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        if (bankCode.equals(ivBankIcon.getTag()))
                            ivBankIcon.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_bank_logo_default));
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }
                });
            }
        }

        helper.setText(R.id.tv_settle_account_bank_name,item.getBnkNm())
                .setText(R.id.tv_settle_account_bank_num,Utils.hideBankNum(item.getActNo()));

        // On the default card the label reads as default, its listener is cleared so a recycled
        // row keeps no click handler, and the unbind label is hidden.
        if(item.getDefaultFlg().equals(ConstantUtils.global.DEFAULT_CARD)){
            helper.setText(R.id.tv_settle_account_default,"默认");
            helper.getView(R.id.tv_settle_account_default).setOnClickListener(null);
            helper.getView(R.id.tv_settle_account_unbind).setVisibility(View.GONE);
        }else {
            helper.addOnClickListener(R.id.tv_settle_account_default);
            helper.setText(R.id.tv_settle_account_default,"设为默认");
            helper.getView(R.id.tv_settle_account_unbind).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the bitmap at once and caches it. Palette.generate runs asynchronously, and its
     * callback stores the colours and, if the row still shows this bank, sets the gradient and
     * only then makes the background visible.
     * Missing swatches fall back to colorPrimary.
     */
    private void loadIconImage(File iconImageFile, ImageView ivBankIcon, String bankCode, RelativeLayout rlBg) {
        try {
            Bitmap bitmap = RxImageTool.getBitmap(iconImageFile);
            ivBankIcon.setImageBitmap(bitmap);
            mBankIconMap.put(bankCode, bitmap);

            Palette.from(bitmap).generate(palette -> {
                int vibrantColor = palette.getVibrantColor(mContext.getResources().getColor(R.color.colorPrimary));
                int lightVibrantColor = palette.getLightVibrantColor(mContext.getResources().getColor(R.color.colorPrimary));
                mBankBgMap.put(bankCode, new Integer[]{vibrantColor, lightVibrantColor});
                if (bankCode.equals(ivBankIcon.getTag())) {
                    rlBg.setBackground(Utils.getBankListItemBg(mContext, vibrantColor, lightVibrantColor));
                    rlBg.setVisibility(View.VISIBLE);
                }
            });
        }catch (Exception e) {
            ivBankIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_bank_logo_default));
        }
    }
}
