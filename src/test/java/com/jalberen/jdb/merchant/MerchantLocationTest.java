/*
 * Starts MerchantLocationActivity with a title and a URL in the "Intent_bundle_name" bundle, then
 * checks the title bar text, the loaded URL and the bar's colour. A title equal to the help_center
 * string switches to the help colours. post sends JSON through the WebView bridge handler
 * "submitFromWeb" and waits for the sure/cancel dialog the screen shows in reply. RETURNCODE
 * "0000" keeps the screen open after the confirm tap; "1004" clears TOKEN_ID and opens
 * LoginActivity.
 */
package com.jalberen.jdb.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.LoginActivity;
import com.jalberen.jdb.activity.MerchantLocationActivity;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.widget.ProgressWebView;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The store-location web screen: shows its page, styles the help centre, answers the page's messages. */
@RunWith(RobolectricTestRunner.class)
public class MerchantLocationTest extends AppTest {

    /**
     * Package-visible and static, so other tests can open the screen the same way with their own
     * title and URL.
     */
    static MerchantLocationActivity open(String title, String url) {
        Bundle page = new Bundle();
        page.putString(MerchantLocationActivity.TITLE, title);
        page.putString(MerchantLocationActivity.HTML_URI, url);
        return start(MerchantLocationActivity.class, new Intent().putExtra("Intent_bundle_name", page));
    }

    static RxDialogSureCancel post(MerchantLocationActivity a, String json) {
        ((ProgressWebView) a.findViewById(R.id.webView)).callHandler("submitFromWeb", json);
        // The reply arrives asynchronously; instanceof is false for null, so the wait also covers
        // the time before any dialog exists.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RxDialogSureCancel && ShadowDialog.getLatestDialog().isShowing());
        return (RxDialogSureCancel) ShadowDialog.getLatestDialog();
    }

    @Test
    public void showsThePageAndItsMessages() {
        String url = server.baseUrl() + "welcome.html";
        MerchantLocationActivity a = open("店面定位", url);
        assertEquals("店面定位", text(a, R.id.tv_title_center));
        assertEquals(url, shadowOf((ProgressWebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        // With an ordinary title, the title bar background is the colorPrimary colour.
        assertEquals(a.getColor(R.color.colorPrimary), ((ColorDrawable) a.findViewById(R.id.ll_title).getBackground()).getColor());

        RxDialogSureCancel result = post(a, "{\"RETURNCODE\":\"0000\",\"RETURNCON\":\"定位已提交\"}");
        assertEquals("定位已提交", result.getContentView().getText().toString());
        result.getSureView().performClick();
        assertFalse(a.isFinishing());

        // A token is set first so that clearing it by the "1004" reply can be seen.
        SPManager.commitString("TOKEN_ID", "t");
        post(a, "{\"RETURNCODE\":\"1004\",\"RETURNCON\":\"登录超时\"}").getSureView().performClick();
        assertEquals("", SPManager.getString("TOKEN_ID"));
        assertEquals(LoginActivity.class.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void helpCentreTitleIsStyled() {
        // Using the help_center string as the title selects the styled variant: help_top_start
        // background and white title text.
        MerchantLocationActivity a = open(RuntimeEnvironment.getApplication().getString(R.string.help_center), server.baseUrl() + "helpindex.html");
        assertEquals(a.getColor(R.color.help_top_start), ((ColorDrawable) a.findViewById(R.id.ll_title).getBackground()).getColor());
        assertEquals(a.getColor(R.color.white), ((TextView) a.findViewById(R.id.tv_title_center)).getCurrentTextColor());
    }
}
