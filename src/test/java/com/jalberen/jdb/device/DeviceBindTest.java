/*
 * Exercises binding a payment terminal by handing a generated QR image straight to the scanner
 * view's decoder instead of a camera frame. scan chains the scan screen to the result screen it
 * launches. The bind tests then check the server's device list, the stored preferences and the
 * follow-up navigation. The last test covers the disabled bind button, the title help link on both
 * screens, and the release of the scanner's media player when the screen is left.
 */
package com.jalberen.jdb.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.eiozzgh.barcode.core.BarcodeScannerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.DeviceSettingActivity;
import com.jalberen.jdb.activity.DeviceSettingResultActivity;
import com.jalberen.jdb.activity.MainActivity;
import com.jalberen.jdb.activity.WebViewActivity;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.utils.ServerUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** J15: a terminal's QR code is scanned on the device-setting screen and the terminal bound to the merchant. */
@RunWith(RobolectricTestRunner.class)
public class DeviceBindTest extends AppTest {

    /** The scanner's beep: Robolectric's player has to be told what the sound file holds. */
    @Before
    public void knowBeep() {
        // MediaInfo(200, 0) reports every source as 200 ms long and ready without preparation
        // delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    static Bitmap qr(String text) throws Exception {
        // QRCodeWriter scales the code with its quiet zone to fill 200x200, so the matrix maps
        // one-to-one onto the bitmap's pixels.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Each cell becomes an opaque pixel, black where set and white elsewhere, which
                // the decoder reads like a camera frame.
                b.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return b;
    }

    /** Shows sn's QR code to the scanner and opens the result screen it started. */
    static DeviceSettingResultActivity scan(String sn) throws Exception {
        DeviceSettingActivity scanner = start(DeviceSettingActivity.class, null);
        ((BarcodeScannerView) scanner.findViewById(R.id.scanner)).decodeFrame(qr(sn));
        // next gives the intent the scanner started after decoding; the same intent, extras
        // included, then starts the result screen.
        Intent i = next(scanner);
        assertEquals(DeviceSettingResultActivity.class.getName(), i.getComponent().getClassName());
        return start(DeviceSettingResultActivity.class, i);
    }

    @Test
    public void scannedTerminalIsBound() throws Exception {
        login(PHONE, PASSWORD);
        DeviceSettingResultActivity result = scan("AF60001122334455");
        // The serial decoded from the code is shown as is on the result screen, and the bind
        // button is enabled for it.
        assertEquals("AF60001122334455", text(result, R.id.tv_device_sn));
        assertTrue(result.findViewById(R.id.btn_bind).isEnabled());
        click(result, R.id.btn_bind);
        // waitDialog waits for a dialog holding the message view, which appears once the bind
        // request succeeds.
        Dialog bound = waitDialog(R.id.dialog_text_message);
        assertEquals(result.getString(R.string.device_binded), ((TextView) bound.findViewById(R.id.dialog_text_message)).getText().toString());
        // The bind flag is already stored before the dialog is confirmed.
        assertTrue(SPManager.getBoolean("HAS_BIND_DEVICE", false));
        bound.findViewById(R.id.button_confirm).performClick();
        // stored whole, as the Bluetooth POS screen looks it up among the bound serials
        assertEquals("AF60001122334455", SPManager.getString("LAST_POS_SN"));
        // Confirming the dialog leads back to the main screen.
        assertEquals(MainActivity.class.getName(), next(result).getComponent().getClassName());
        // The server now lists this serial as the merchant's first device.
        assertEquals("AF60001122334455", callAsMerchant("equipment/list", "{}").getAsJsonArray("data").get(0).getAsJsonObject().get("sn").getAsString());
    }

    @Test
    public void unknownSerialIsRefused() throws Exception {
        login(PHONE, PASSWORD);
        DeviceSettingResultActivity result = scan("XX99001122334455");
        // The server refuses this serial; the refusal shows only as a toast, with no dialog left
        // showing and no bind flag or serial stored.
        click(result, R.id.btn_bind);
        waitFor(() -> "设备序列号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(SPManager.getBoolean("HAS_BIND_DEVICE", false));
        assertEquals("", SPManager.getString("LAST_POS_SN"));
    }

    /** Bind needs a serial; the title's help link on both screens opens the help page; leaving the scanner closes it and frees its beep. */
    @Test
    public void bindNeedsSerialAndHelpOpens() throws Exception {
        // An empty serial under the bundle key leaves the bind button disabled; no login is made,
        // because nothing here reaches the server.
        Intent empty = new Intent().putExtra("Intent_bundle_name", "");
        DeviceSettingResultActivity result = start(DeviceSettingResultActivity.class, empty);
        assertFalse(result.findViewById(R.id.btn_bind).isEnabled());
        click(result, R.id.tv_title_right);
        Intent help = next(result);
        assertEquals(WebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(ServerUrl.app_help, help.getBundleExtra("Intent_bundle_name").getString(WebViewActivity.HTML_URI));

        android.media.MediaPlayer[] beep = new android.media.MediaPlayer[1];
        // The create listener captures the beep player as the scanner builds it, so its final
        // state can be read after destroy.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> beep[0] = player);
        // A controller is used instead of start so that the test drives pause, stop and destroy
        // itself.
        org.robolectric.android.controller.ActivityController<DeviceSettingActivity> c =
                org.robolectric.Robolectric.buildActivity(DeviceSettingActivity.class).setup();
        click(c.get(), R.id.tv_title_right);
        assertEquals(ServerUrl.app_help, next(c.get()).getBundleExtra("Intent_bundle_name").getString(WebViewActivity.HTML_URI));
        c.pause();
        // Pausing the scanner finishes it, so leaving the screen closes it rather than keeping it
        // on the back stack.
        assertTrue(c.get().isFinishing());
        c.stop().destroy();
        // END means release() was called on the player while the scanner stopped or was destroyed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(beep[0]).getState());
    }
}
