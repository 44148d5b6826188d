/*
 * With register_result_type "4", MainActivity checks the server's "version" record. If it is
 * newer, it shows a "new version, please update" dialog. Confirming opens a download dialog with a
 * progress bar, writes the package to APK and then starts an install intent. Tests change
 * IS_UPGRADE, VERSION_NO or URL in server.data() before openMain, and call server.streamDownloads
 * to send the package without a length. offer waits for the dialog; offerOrNull finds it among the
 * shown dialogs by its message text.
 */
package com.jalberen.jdb.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J6: the version check when the main screen opens with register_result_type "4", and the APK download. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest extends AppTest {

    /**
     * The download target; tests that check its length delete it first, so a file left by an
     * earlier run cannot satisfy them.
     */
    private static final File APK = new File("/sdcard/updateAPK/jftupdate.apk");

    @Test
    public void optionalUpdateOffersCancelAndDownloadsTheApkWithProgressToInstallIt() {
        APK.delete();
        MainActivity main = openMain("4");
        Dialog offer = offer();
        assertEquals("取消", text(offer, R.id.button_cancle));
        offer.findViewById(R.id.button_confirm).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        ProgressBar progress = download.findViewById(R.id.rpb_upgrade_progress);
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the intent it polls for; the wait ends once a
        // started intent appears.
        waitFor(() -> (install[0] = next(main)) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The test expects the served package to be 200 * 1024 = 204800 bytes and written in full.
        assertEquals(200 * 1024, APK.length());
        assertEquals(100, progress.getProgress());
        // Both the download dialog and the offer must be closed once the install intent has
        // started.
        assertTrue(!download.isShowing() && !offer.isShowing());
    }

    @Test
    public void cancellingTheDownloadInstallsNothing() {
        MainActivity main = openMain("4");
        offer().findViewById(R.id.button_confirm).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        download.findViewById(R.id.tv_upgrade_cancel).performClick();
        // Waits 1.5 seconds of wall time so an install started late would still be caught by the
        // null check.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertTrue(!download.isShowing());
        assertNull(next(main));
    }

    @Test
    public void aPackageSentWithoutLengthInstallsOnceAndAMissingOneNotAtAll() {
        APK.delete();
        server.streamDownloads();
        MainActivity main = openMain("4");
        offer().findViewById(R.id.button_confirm).performClick();
        // The first install intent is taken here, then the file reaches full size and requests
        // settle; any second intent left afterwards would mean a second install.
        waitNext(main);
        waitFor(() -> APK.length() == 200 * 1024);
        waitForRequests();
        assertNull(next(main));

        // Switches the record to a URL that the test treats as missing; the expected result is the
        // "package download failed" toast and no install intent.
        server.data().getAsJsonObject("version").addProperty("URL", "app/jdb-1.0.1");
        main = openMain("4");
        offer().findViewById(R.id.button_confirm).performClick();
        waitFor(() -> "安装包下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(main));
    }

    @Test
    public void forcedUpdateOffersOnlyConfirm() {
        // "M" marks a forced update, so the offer hides its cancel button.
        server.data().getAsJsonObject("version").addProperty("IS_UPGRADE", "M");
        openMain("4");
        assertEquals(View.GONE, offer().findViewById(R.id.button_cancle).getVisibility());
    }

    @Test
    public void sameOrOlderVersionOffersNothingAndOtherStartsDoNotAsk() {
        // "0.9.10" and "1.0.0" are expected not to count as newer; "2.0.0" is newer, but with
        // start type "5" no check is made.
        server.data().getAsJsonObject("version").addProperty("VERSION_NO", "0.9.10");
        openMain("4");
        assertNull(offerOrNull());
        server.data().getAsJsonObject("version").addProperty("VERSION_NO", "1.0.0");
        openMain("4");
        assertNull(offerOrNull());
        server.data().getAsJsonObject("version").addProperty("VERSION_NO", "2.0.0");
        openMain("5");
        assertNull(offerOrNull());
    }

    private static Dialog offer() {
        // Scans again after the wait, because the lambda's result is not kept.
        waitFor(() -> offerOrNull() != null);
        return offerOrNull();
    }

    private static Dialog offerOrNull() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(R.id.dialog_text_message);
            // Matching on the message text picks the offer out from the download dialog and any
            // other dialogs.
            if (d.isShowing() && message != null && message.getText().toString().equals("发现新版本，请更新后使用")) return d;
        }
        return null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
