/*
 * Verifies the VIP service screen by reading back its QR code. The bitmap in the image view is
 * decoded with ZXing and compared with the expected link, and its centre pixel is compared with
 * the centre of the launcher icon, so the icon must be drawn over the middle of the code. The
 * second test long-presses the code to save it as a PNG on external storage, deletes the file, and
 * then taps the share action. It checks that the file is written again and handed to a chooser as
 * a content URI.
 */
package com.jalberen.jdb.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.VipServerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J30: the VIP service QR code, saved on a long press and handed to the share sheet. */
@RunWith(RobolectricTestRunner.class)
public class VipServerActivityTest extends AppTest {

    private static final String SERVICE_URL = "http://weixin.qq.com/r/pzh-Z-7EJqNZrboE9221";

    /**
     * Copies the bitmap into an ARGB pixel array, binarizes it and runs the QR reader; the reader
     * throws if it finds no code, which fails the test.
     */
    private static String decode(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }

    @Test
    public void drawsServiceQrCode() throws Exception {
        VipServerActivity vip = start(VipServerActivity.class, null);
        assertEquals("VIP服务", text(vip, R.id.tv_title_center));
        Bitmap qr = ((BitmapDrawable) ((ImageView) vip.findViewById(R.id.img_qrcode)).getDrawable()).getBitmap();
        assertEquals(SERVICE_URL, decode(qr));
        Bitmap logo = BitmapFactory.decodeResource(vip.getResources(), R.mipmap.ic_launcher);
        assertEquals(logo.getPixel(logo.getWidth() / 2, logo.getHeight() / 2), qr.getPixel(qr.getWidth() / 2, qr.getHeight() / 2));
    }

    @Test
    public void longPressSavesImageAndShareSendsIt() throws Exception {
        VipServerActivity vip = start(VipServerActivity.class, null);
        File saved = new File(Environment.getExternalStorageDirectory(), "jft/images/share_qrcode_image.png");
        vip.findViewById(R.id.img_qrcode).performLongClick();
        assertEquals("分享二维码保存成功:\n" + saved.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals(SERVICE_URL, decode(BitmapFactory.decodeFile(saved.getPath())));

        // Deleting the file first proves that sharing writes the image again rather than reusing
        // the saved copy.
        assertTrue(saved.delete());
        click(vip, R.id.tv_title_right);
        assertTrue(saved.exists());
        Intent chooser = next(vip);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI comes from the app's file provider, which maps the external-storage root to the
        // path segment external.
        assertEquals("content://com.jalberen.jdb.fileprovider/external/jft/images/share_qrcode_image.png", image.toString());
    }
}
