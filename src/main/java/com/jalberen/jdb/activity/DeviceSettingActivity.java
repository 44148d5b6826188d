/*
 * Scans a device QR code and passes the decoded text to DeviceSettingResultActivity. The camera
 * scanner starts from initListener through startScan, which also prepares the beep player and
 * registers this activity as the scan callback. When scanResult fires, scanning stops, a beep
 * plays if the ringer is normal, and the text goes to handleScanResult. A gallery image returned
 * under request code 100 is decoded with ZXing instead. A decode failure opens a dialog that
 * either restarts scanning or closes the screen. onPause stops the scanner and finishes the
 * activity, and onDestroy releases the MediaPlayer.
 */
package com.jalberen.jdb.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.eiozzgh.barcode.core.BarcodeScannerView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalberen.jdb.R;
import com.jalberen.jdb.base.BaseActivity;
import com.jalberen.jdb.utils.DialogUtils;
import com.jalberen.jdb.utils.NavigationUtils;
import com.jalberen.jdb.utils.Utils;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.Hashtable;

public class DeviceSettingActivity extends BaseActivity implements BarcodeScannerView.Callback {
    // 调用系统相册-选择图片
    private static final int REQUEST_CHOOSE_QRCODE_IMAGE = 100;
    @BindView(R.id.tv_title_left)
    TextView tvTitleLeft;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    @BindView(R.id.scanner)
    BarcodeScannerView mScannerView;

    @BindView(R.id.ll_title)
    RelativeLayout llTitle;

    // 是否有声音
    private boolean mPlayBeep = false;
    /**
     * Created once on the first startScan and reused for every beep. It is null if preparing the
     * raw beep resource failed.
     */
    private MediaPlayer mPlayer;
    /**
     * Left and right channel volume, as a fraction of the music stream volume, set through
     * MediaPlayer.setVolume.
     */
    private static final float BEEP_VOLUME = 0.10f;

    @Override
    protected int getRootViewLayout() {
        return R.layout.activity_device_manager;
    }

    @Override
    protected void initParms(Bundle parms, Bundle savedInstanceState) {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // The status bar is tinted the same color as the title bar and the scan mask, so the top
        // of the screen reads as one surface.
        steepStatusBar(R.color.scan_mask);
        llTitle.setBackgroundColor(ContextCompat.getColor(mContext, R.color.scan_mask));
        tvTitleCenter.setText(getString(R.string.home_device_setting));

        tvTitleLeft.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvTitleLeft.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(mContext, R.mipmap.icon_back_white), null, null, null);
        tvTitleCenter.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        tvTitleRight.setText(getString(R.string.help));
        tvTitleRight.setTextColor(ContextCompat.getColor(mContext, R.color.white));
    }

    @Override
    protected void initListener() {

        // Scanning is started here, so it begins as soon as the screen's listeners are set up.
        startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen also finishes when paused. Any move away from it ends the activity instead of
        // leaving it to resume scanning.
        mScannerView.stopScanner();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }


    @OnClick({R.id.tv_title_left, R.id.tv_title_right})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title_right:
                // The help button opens the help-center web page. Other ids fall through to the
                // base class handling called just above.
                NavigationUtils.getInstance().jumpToWebUrl(getString(R.string.help_center), com.jalberen.jdb.utils.ServerUrl.app_help);
                break;
        }
    }


    @Override
    public void scanResult(Result result) {
        // Scanning stops before the beep and the navigation, so the camera is no longer reading
        // codes while the next screen opens.
        mScannerView.stopScanner();
        playBeepSound();
        handleScanResult(result.getText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored. Only request code 100 is handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_QRCODE_IMAGE:
                    Uri uri = data.getData();
                    identifyQRcodeImage(uri);
                    break;
            }
        }
    }

    /**
     * 识别二维码
     */
    private void identifyQRcodeImage(Uri uri) {
        try {
            DialogUtils.showLoadingDialog(DeviceSettingActivity.this, getResources().getString(R.string.scan_qrcode_waiting));
            // getBitmap throws IOException if the image cannot be read. That is caught by the
            // outer catch, which shows a toast and restarts camera scanning.
            Bitmap image = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            Matrix matrix = new Matrix();
            // The image is shrunk to 30% on each side before decoding. For example, a 3000×4000
            // photo becomes 900×1200, so the pixel array below holds 1,080,000 ints instead of
            // 12,000,000.
            matrix.setScale(0.3f, 0.3f);
            //要操作的图片
            Bitmap bitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
                    image.getHeight(), matrix, true);
            Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
            // Tells ZXing to read the code's text as UTF-8.
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");

            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] data = new int[w * h];
            bitmap.getPixels(data, 0, w, 0, 0, w, h);
            // RGBLuminanceSource turns the ARGB pixels into the luminance values ZXing decodes
            // from. HybridBinarizer then converts them to black and white.
            RGBLuminanceSource source = new RGBLuminanceSource(w, h, data);

            //数据转换处理
            BinaryBitmap bbitmap = new BinaryBitmap(new HybridBinarizer(
                    source));
            QRCodeReader mReader = new QRCodeReader();
            Result result = null;
            try {
                // QRCodeReader.decode throws when no QR code is found or it cannot be read. That
                // path is handled by the catch below, the same as a null result.
                result = mReader.decode(bbitmap, hints);
                if (result != null) {
                    // The image path passes result.toString(), while the camera path passes
                    // result.getText().
                    handleScanResult(result.toString());
                } else {
                    //未识别出具体类型的码或识别失败
                    showRetryDialog(R.string.dialog_prompt_qrcode_msg_fail);
                }
            } catch (Exception e) {
                e.printStackTrace();
                showRetryDialog(R.string.dialog_prompt_qrcode_msg_fail);
            } finally {
                DialogUtils.closeLoadingDialog();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "图片获取失败", Toast.LENGTH_SHORT).show();
            // After an unreadable image, scanning falls back to the live camera.
            startScan();
        } finally {
            DialogUtils.closeLoadingDialog();
        }
    }

    /**
     * 开始扫码
     */
    private void startScan() {
        // Runs on every start, including retries, so the ringer mode is checked again each time.
        // The player itself is built only once.
        initBeepSound();
        mScannerView.addCallback(this);
        mScannerView.startScanner(-1);
    }

    /**
     * 加载声音
     */
    private void initBeepSound() {

        // 默认声音
        mPlayBeep = true;

        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Silent or vibrate mode turns the beep off.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            mPlayBeep = false;
        }

        if (mPlayer == null) {
            // Points the hardware volume keys at the music stream, which the beep plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mPlayer = new MediaPlayer();
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Rewinds after each play so the next start() plays the sound from the beginning.
            mPlayer.setOnCompletionListener(mediaPlayer -> mediaPlayer.seekTo(0));

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // The raw resource is read through its file descriptor with an offset and length,
                // because it sits inside the APK rather than as a separate file.
                mPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mPlayer.prepare();
            } catch (IOException ioe) {
                // If preparing fails, the player is dropped. playBeepSound then skips silently,
                // and the next startScan tries to build it again.
                mPlayer = null;
            }
        }
    }

    /**
     * 播放声音
     */
    private void playBeepSound() {
        // A beep needs both a normal ringer mode and a prepared player.
        if (mPlayBeep && mPlayer != null) {
            mPlayer.start();
        }
    }

    /**
     * 处理扫描结果
     *
     * @param scanResult 扫描内容
     */
    private void handleScanResult(String scanResult) {
        Logger.e("scanResult = " + scanResult);
        // An empty or null result is ignored. No navigation happens and the scanner stays stopped.
        if (!TextUtils.isEmpty(scanResult)) {
            Bundle bundle = new Bundle();
            // The key must match the one DeviceSettingResultActivity reads in initParms.
            bundle.putString("Intent_bundle_name", scanResult);
            NavigationUtils.getInstance().jumpTo(DeviceSettingResultActivity.class, bundle, false);
        }
    }

    /**
     * 显示重新扫码对话框
     */
    public void showRetryDialog(int id) {
        // Confirm starts the camera scan again, and cancel closes this screen.
        DialogUtils.ShowConfirmCancelDialog(mContext,
                Utils.getResourceString(this, R.string.dialog_title_text),
                Utils.getResourceString(this, id),
                Utils.getResourceString(this, R.string.dialog_prompt_qrcode_confirm),
                Utils.getResourceString(this, R.string.dialog_prompt_qrcode_cancel),
                new DialogUtils.DialogCallBack() {
                    @Override
                    public void onConfirm() {
                        startScan();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                    }
                });
    }
}
