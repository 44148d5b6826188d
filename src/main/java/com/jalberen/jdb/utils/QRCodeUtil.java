/*
 * Renders QR codes as Android bitmaps using ZXing's QRCodeWriter. The four shorter overloads
 * delegate to the full createQRCodeBitmap with UTF-8, error-correction level "H", margin "4", and
 * either the caller's colours or black on white. The full method encodes a square matrix and maps
 * each dark module to the foreground colour, or to a pixel of a scaled background image. It fills
 * an ARGB_8888 bitmap and, when a logo is given, passes the result to addLogo for a centred
 * overlay. Empty content, a non-positive width or a WriterException yields null.
 */
package com.jalberen.jdb.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QRCodeUtil {

    /**
     * 生成二维码
     *
     * @param content 生成二维码的具体内容，不能为空
     * @param width   生成的二维码宽度，单位像素，不能小于0
     * @return 生成的二维码Bitmap，可能为 null
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content, int width) {
        return createQRCodeBitmap(content, width, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, null, 0f);
    }

    /**
     * 生成二维码
     *
     * @param content         生成二维码的具体内容，不能为空
     * @param width           生成的二维码宽度，单位像素，不能小于0
     * @param foregroundColor 默认的二维码前景色值
     * @param backgroundColor 默认的二维码背景色值
     * @return 生成的二维码Bitmap，可能为 null
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content, int width, @ColorInt int foregroundColor, @ColorInt int backgroundColor) {
        return createQRCodeBitmap(content, width, "UTF-8", "H", "4", foregroundColor, backgroundColor, null, null, 0f);
    }


    /**
     * 生成二维码，可以自定义二维码中间的Logo
     *
     * @param content 生成二维码的具体内容，不能为空
     * @param width   生成的二维码宽度，单位像素，不能小于0
     * @param logo    二维码中央要嵌套的logo
     * @param ratio   logo占二维码宽高的比例，超出0~1时按20%显示
     * @return 生成的二维码Bitmap ，可能为 null
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, @Nullable Bitmap logo, float ratio) {
        return createQRCodeBitmap(content, width, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, null, logo, ratio);
    }


    /**
     * 生成二维码
     *
     * @param content    生成二维码的具体内容，不能为空
     * @param width      生成的二维码宽度，单位像素，不能小于0
     * @param background 二维码的前景图，可能为 null
     * @return 生成的二维码Bitmap，注意这里可能为 null
     */
    @Nullable
    public static Bitmap createQRCodeBitmap(String content, int width, Bitmap background) {
        return createQRCodeBitmap(content, width, "UTF-8", "H", "4", Color.BLACK, Color.WHITE, background, null, 0f);
    }

    @Nullable
    public static Bitmap createQRCodeBitmap(@Nullable String content, int width, @Nullable String characterSet, @Nullable String errorCorrectionLevel, @Nullable String margin,
                                            @ColorInt int foregroundColor, @ColorInt int backgroundColor,
                                            @Nullable Bitmap background, @Nullable Bitmap logo, float logoPercent) {
        // Null or empty content returns null before ZXing is called.
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (width <= 0) {
            return null;
        }
        try {
            // 配置参数
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // Null or empty hint strings are left out of the map, so ZXing's own default applies
            // for that setting.
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrectionLevel)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }

            // 生成二维码矩阵信息
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, width, hints);
            Bitmap scaleBackground = null;
            if (background != null) {
                // Scaling the image to width by width, with filtering off, lets getPixel(x, y) use
                // the same coordinates as the matrix. Dark modules then show the image instead of
                // foregroundColor.
                scaleBackground = Bitmap.createScaledBitmap(background, width, width, false);
            }

            // The buffer is row-major: pixel (x, y) sits at y * width + x, matching the stride of
            // width passed to setPixels.
            int[] pixels = new int[width * width];
            // 利用二维码数据创建Bitmap图片，有码点处取前景图像素或前景色，其余取背景色
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        if (scaleBackground != null) {
                            pixels[y * width + x] = scaleBackground.getPixel(x, y);
                        } else {
                            pixels[y * width + x] = foregroundColor;
                        }
                    } else {
                        pixels[y * width + x] = backgroundColor;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, width);

            // 在 Bitmap上添加 logo
            if (logo != null) {
                bitmap = addLogo(bitmap, logo, logoPercent);
            }

            return bitmap;

        } catch (WriterException e) {
            // Only WriterException is caught here; it is printed and the method falls through to
            // return null.
            e.printStackTrace();
        }


        return null;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    @Nullable
    private static Bitmap addLogo(@Nullable Bitmap src, @Nullable Bitmap logo, float percent) {
        if (src == null) {
            return null;
        }

        if (logo == null) {
            return src;
        }

        //获取图片的宽高
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A percent outside 0 to 1 falls back to 0.2, while a percent of 0 scales the logo to
        // nothing.
        if (percent < 0 || percent > 1) {
            percent = 0.2f;
        }
        // Composites onto a new bitmap, leaving src unchanged.
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(src, 0, 0, null);

        float scaleWidth = srcWidth * percent / logoWidth;
        float scaleHeight = srcHeight * percent / logoHeight;
        // Scaling about the centre pivot keeps the logo centred. For a 400-pixel code, a 100-pixel
        // logo and percent 0.2, the scale is 0.8. The logo is drawn at 150 to 250 and shrinks
        // about 200 to 160 to 240: 80 pixels, which is 20% of the width.
        canvas.scale(scaleWidth, scaleHeight, srcWidth / 2, srcHeight / 2);
        canvas.drawBitmap(logo, srcWidth / 2 - logoWidth / 2, srcHeight / 2 - logoHeight / 2, null);

        return bitmap;
    }
}
