package com.jalberen.jdb.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalberen.jdb.R;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.GlideImageLoader;
import com.jalberen.jdb.utils.NetworkUtils;
import com.jalberen.jdb.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Binds each AD to a caption and an image. The image is downloaded to local storage first and
 * shown only once that file exists.
 */
public class ADListAdapter extends BaseQuickAdapter<ResponseModel.ProjectAdList.AD, BaseViewHolder> {

    private Context mContext;

    public ADListAdapter(Context context, @Nullable ArrayList<ResponseModel.ProjectAdList.AD> data) {
        super(R.layout.layout_item_ad, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseModel.ProjectAdList.AD item) {
        helper.setText(R.id.text_ad, item.getPictureDescription());
        setImageResource(helper.getView(R.id.image_ad),item);
    }

    /**
     * Every bind starts a new download into "/sdcard/updateAPK/" under the item's file name. On
     * success the file goes into this ImageView unless the view has since been bound to another
     * item, on failure a toast is shown, and progress is ignored.
     */
    private void setImageResource(ImageView imageView, ResponseModel.ProjectAdList.AD ad) {
        imageView.setTag(R.id.image_ad, ad);
        NetworkUtils.getInstance().downloadFile(ad.getPromotionImgURL(), "/sdcard/updateAPK/",
                ad.getFileName(), new NetworkUtils.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                if (imageView.getTag(R.id.image_ad) == ad)
                    GlideImageLoader.displayImage(mContext, file, imageView,0);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                ToastUtils.showCustomToast(mContext, "\u5e7f\u544a\u56fe\u7247\u52a0\u8f7d\u5931\u8d25");
            }

            @Override
            public void onDownloading(int progress) {
            }
        });
    }
}
