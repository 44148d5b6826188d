// Stand-in for the barcode scanner SDK's BarcodeScannerView: stands where the camera preview would be; frames are
// handed in through decodeFrame(Bitmap), decoded as QR codes with ZXing and reported to the callbacks while scanning.
package com.eiozzgh.barcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class BarcodeScannerView extends View {

    public interface Callback {
        void scanResult(Result result);
    }

    private final List<Callback> mCallbacks = new ArrayList<>();
    private boolean mScanning;
    private int mCameraId = -1;

    public BarcodeScannerView(Context context) {
        this(context, null);
    }

    public BarcodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(Callback callback) {
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    /** Starts delivering decoded frames; cameraId -1 means the default (back) camera. */
    public void startScanner(int cameraId) {
        mCameraId = cameraId;
        mScanning = true;
    }

    public void stopScanner() {
        mScanning = false;
    }

    /**
     * One camera frame. While scanning, a QR code found in it is reported to every callback and returned; otherwise,
     * or when no code is found, returns null.
     */
    public Result decodeFrame(Bitmap frame) {
        if (!mScanning || frame == null) {
            return null;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        Result result;
        try {
            result = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
        } catch (ReaderException e) {
            return null;
        }
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.scanResult(result);
        }
        return result;
    }
}
