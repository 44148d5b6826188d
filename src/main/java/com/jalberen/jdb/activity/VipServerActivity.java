/*
 * Shows a QR code built from a fixed link and lets the user save it as a PNG or share it.
 * initQrCode draws the code once, at 80% of the screen width with the launcher icon passed in as a
 * logo, and keeps it in qr_bitmap. A long press saves it. The right title button saves it and then
 * shares the file. saveQRCodeImage records the written file in mFile, and the share branch reads
 * mFile straight after saving.
 */
package com.jalberen.jdb.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.utils.AppUtils;
import com.jalberen.jdb.utils.BitmapUtils;
import com.jalberen.jdb.utils.LogUtils;
import com.jalberen.jdb.utils.QRCodeUtil;
import com.jalberen.jdb.utils.ShareUtils;
import com.jalberen.jdb.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

public class VipServerActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.img_qrcode)
    ImageView imgQrcode;
    /**
     * Null until initQrCode succeeds; both save paths read this bitmap.
     */
    private Bitmap qr_bitmap;
    /**
     * Set by saveQRCodeImage when a save returns a file, and read right afterwards by the share
     * branch.
     */
    private File mFile;
    private final String qrcode_server_url_test = "http://weixin.qq.com/r/1Dv377nEVuQprf2M927G";//test
    private final String qrcode_server_url_release = "http://weixin.qq.com/r/pzh-Z-7EJqNZrboE9221";//release

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
    }

    @Override
    protected void initViews() {
        tvTitleCenter.setText(getString(R.string.vip_server));
        tvTitleRight.setText("分享");
        initQrCode();
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void initListener() {
        imgQrcode.setOnLongClickListener(this);
    }

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_vip_server;
    }

    private void initQrCode() {
        try {
            // Side length is 80% of the screen width: a 1080-pixel screen gives 864.0, and
            // intValue truncates that to 864 pixels.
            Double qrSize = (AppUtils.getScreenWidth(mContext) * 0.80);
            Bitmap  logo = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher);
            // If anything in this block throws, qr_bitmap is never assigned and the image view
            // stays empty.
            qr_bitmap = QRCodeUtil.createQRCodeBitmap(qrcode_server_url_release,qrSize.intValue(),logo, 0.15F);
            imgQrcode.setImageBitmap(qr_bitmap);
        } catch (Exception e) {
            ToastUtils.showCustomToast(mContext, "生成二维码失败");
            e.printStackTrace();
        }

    }

    /**
     * 保存分享二维码图片
     */
    private void saveQRCodeImage(Bitmap bitmap) {
        // Every save uses the same fixed file name under a jft/images folder.
        File parentDir = BitmapUtils.createNewFile("share_qrcode_image.png", "jft/images");
        try {
            mFile = BitmapUtils.saveBitmapFile(bitmap, parentDir);
            // Only a file that was returned is scanned into the media store and reported to the
            // user with its path.
            if (mFile != null) {
                scanFile(mFile);
                ToastUtils.showCustomToast(mContext, "分享二维码保存成功:\n" + mFile.getPath());
            }

        } catch (IOException e) {
            LogUtils.d("分享二维码保存失败");
            e.printStackTrace();
        }

    }

    /**
     * 更新图库
     *
     * @param file
     */
    private void scanFile(File file) {
        final String filePath = file.getPath();
        // The media scanner indexes the one saved path as an image so it shows up in galleries;
        // the completion callback only logs.
        MediaScannerConnection.scanFile(this, new String[]{filePath}, new String[]{"image/*"}, (path, uri) -> {
            LogUtils.d(" : " + filePath);
        });
    }

    @Override
    public boolean onLongClick(View v) {
        saveQRCodeImage(qr_bitmap);
        // Returning false leaves the long press unconsumed by this listener.
        return false;
    }

    /**
     * Both title buttons reach this method through the generated binding, which attaches debounced
     * click listeners.
     */
    @OnClick({R.id.tv_title_left, R.id.tv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_left:
                finish();
                break;
            case R.id.tv_title_right:
                ToastUtils.showCustomToast(mContext, "分享");
                // Saving has to run first, because the share call below reads mFile, which
                // saveQRCodeImage assigns.
                if (qr_bitmap != null) {
                    saveQRCodeImage(qr_bitmap);
                    // mFile stays null until a save has returned a file, so nothing is shared
                    // before that.
                    if (mFile != null) {
                        ShareUtils.nativeSharePicture(mContext, getString(R.string.vip_server), mFile, () -> {
                            LogUtils.d("已分享二维码");
                        });
                    }
                }
        }
    }
}
