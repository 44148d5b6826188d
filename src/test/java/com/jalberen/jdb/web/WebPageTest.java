/*
 * Opens pages in WebViewActivity and checks the title, address and title-bar colour each page
 * gets. It also checks how the screen handles messages a page posts through its jdbBridge
 * interface. Each posted message brings a sure/cancel dialog that post confirms. Depending on
 * RETURNCODE, the screen then stays, goes back in history, or clears the token and sends the user
 * to login.
 */
package com.jalberen.jdb.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.LoginActivity;
import com.jalberen.jdb.activity.MainActivity;
import com.jalberen.jdb.activity.WebViewActivity;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.widget.ProgressWebView;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J19, J26, J33: help and merchant-info pages in the web screen, and what pages post back through its bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends AppTest {

    @Test
    public void helpAndCompleteInfoPagesOpenWithTheirTitleAndAddress() {
        MainActivity main = openMain("5");
        click(main, R.id.tv_help);
        WebViewActivity help = start(WebViewActivity.class, next(main));
        assertEquals("帮助中心", text(help, R.id.tv_title_center));
        assertEquals(server.baseUrl() + "helpindex.html", shadowOf((ProgressWebView) help.findViewById(R.id.webView)).getLastLoadedUrl());
        // The help page's title bar is the solid colour 0xFF3B8CFF.
        assertEquals(0xFF3B8CFF, ((ColorDrawable) help.findViewById(R.id.ll_title).getBackground()).getColor());

        // The container id is looked up by name when the test runs; its child 2 is the mine tab.
        ViewGroup tabs = main.findViewById(main.getResources().getIdentifier("bottom_navigation_bar_item_container", "id", main.getPackageName()));
        tabs.getChildAt(2).performClick();
        waitFor(() -> main.findViewById(R.id.rv_mine) != null);
        ((RecyclerView) main.findViewById(R.id.rv_mine)).findViewHolderForAdapterPosition(5).itemView.performClick();
        Bundle page = next(main).getBundleExtra("Intent_bundle_name");
        assertEquals("商户", page.getString("webview_title"));
        String url = page.getString("html_uri");
        // Dots in the base address are escaped for the regex. platform and osversion may be any
        // values without "&", and the token must be the one stored at login.
        assertTrue(url, url.matches(server.baseUrl().replace(".", "\\.") + "bussInfo\\.html\\?appversion=1\\.0\\.0&platform=[^&]+&osversion=[^&]+"
                + "&merchantId=888000000000001&token=" + SPManager.getString("TOKEN_ID")));
    }

    @Test
    public void pageMessagesShowTheirTextAndGoBackExceptE9999AndCode1004LogsOut() {
        login(PHONE, PASSWORD);
        Bundle page = new Bundle();
        page.putString("webview_title", "商户");
        page.putString("html_uri", server.baseUrl() + "welcome.html");
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("Intent_bundle_name", page));
        ProgressWebView view = web.findViewById(R.id.webView);
        // Two history entries give goBack somewhere to return to.
        shadowOf(view).pushEntryToHistory(server.baseUrl() + "welcome.html");
        shadowOf(view).pushEntryToHistory(server.baseUrl() + "bussInfo.html");
        ProgressWebView bridge = (ProgressWebView) shadowOf(view).getJavascriptInterface("jdbBridge");

        // E9999 shows its text but does not go back, while 0000 shows its text and goes back once.
        assertEquals("请稍后再试", post(bridge, "{\"RETURNCODE\":\"E9999\",\"RETURNCON\":\"请稍后再试\"}"));
        assertEquals(0, shadowOf(view).getGoBackInvocations());
        assertEquals("提交成功", post(bridge, "{\"RETURNCODE\":\"0000\",\"RETURNCON\":\"提交成功\"}"));
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        // Code 1004 shows a fixed re-login text instead of RETURNCON, clears the token and starts
        // LoginActivity.
        assertEquals("登录已失效，请重新登录", post(bridge, "{\"RETURNCODE\":\"1004\",\"RETURNCON\":\"token失效\"}"));
        assertEquals("", SPManager.getString("TOKEN_ID"));
        assertEquals(LoginActivity.class.getName(), next(web).getComponent().getClassName());
    }

    /** Posts a message as the page does, confirms the dialog it brings and returns the dialog's text. */
    private static String post(ProgressWebView bridge, String message) {
        bridge.callHandler("submitFromWeb", message);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RxDialogSureCancel && ShadowDialog.getLatestDialog().isShowing());
        RxDialogSureCancel dialog = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        // Taps sure and lets the click's work run before the text is read.
        dialog.getSureView().performClick();
        waitFor(() -> true);
        return dialog.getContentView().getText().toString();
    }
}
