/*
 * Tests the Mine tab of the main screen. openMineTab starts MainActivity, waits for "real_name" to
 * be stored, selects tab 2 and runs the main looper. The header shows a masked name and phone
 * number; the VIP badge and due date show for the default merchant and are hidden for a newly
 * registered one. The grid has nine items: the first seven open known screens and the last two
 * open nothing. Tapping the header opens MineInfoActivity.
 */
package com.jalberen.jdb.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.DeviceManageActivity;
import com.jalberen.jdb.activity.MainActivity;
import com.jalberen.jdb.activity.MineInfoActivity;
import com.jalberen.jdb.activity.ModifyPhoneActivity;
import com.jalberen.jdb.activity.NoticeListActivity;
import com.jalberen.jdb.activity.SettleAccountActivity;
import com.jalberen.jdb.activity.VipServerActivity;
import com.jalberen.jdb.activity.WebViewActivity;
import com.jalberen.jdb.utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J24: the Mine tab of the main screen: header, VIP state and the shortcut grid. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends AppTest {

    private MainActivity openMineTab() {
        MainActivity main = start(MainActivity.class, null);
        // The tab is selected only after the start-up data holding the real name is stored.
        waitFor(() -> !SPManager.getString("real_name").isEmpty());
        ((BottomNavigationBar) main.findViewById(R.id.navigate_main)).selectTab(2);
        // Runs the tasks queued on the main thread so the tab switch is applied before views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void showsMaskedNameAndVipBadge() {
        login(PHONE, PASSWORD);
        MainActivity main = openMineTab();
        waitFor(() -> main.findViewById(R.id.iv_mine_vip).getVisibility() == View.VISIBLE);
        // The name keeps its first character, "张" becomes "张*"; the phone keeps its first 3 and
        // last 4 digits.
        assertEquals("张*", text(main, R.id.tv_mine_realname));
        assertEquals("138****8000", text(main, R.id.tv_mine_account));
        assertEquals("服务到期日：2030-12-31", text(main, R.id.tv_vip_due));
    }

    @Test
    public void hidesBadgeForMerchantWithoutVip() {
        String phone = "13900139000";
        // Registers a second merchant step by step: info check, SMS code, then register with the
        // received code and the password passed through cipher.
        server.call("appUser/checkInfo", "{uname:'李四',cardNo:'6222020200998877665',idCardNo:'11010119850101123X',phone:'" + phone + "'}");
        server.call("sms/sendsms", "{mobile:'" + phone + "'}");
        server.call("appUser/register", "{uname:'李四',cardNo:'6222020200998877665',idCardNo:'11010119850101123X',phone:'" + phone
                + "',pwd:'" + cipher(PASSWORD) + "',code:'" + server.lastSms(phone) + "'}");
        login(phone, PASSWORD);
        MainActivity main = openMineTab();
        // A GONE badge cannot be waited for, so the test lets outstanding requests finish before
        // checking that both views are hidden.
        waitForRequests();
        assertEquals("李*", text(main, R.id.tv_mine_realname));
        assertEquals(View.GONE, main.findViewById(R.id.iv_mine_vip).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_vip_due).getVisibility());
    }

    @Test
    public void gridAndHeaderOpenTheirScreens() {
        login(PHONE, PASSWORD);
        MainActivity main = openMineTab();
        RecyclerView grid = main.findViewById(R.id.rv_mine);
        assertEquals(9, grid.getAdapter().getItemCount());
        // Expected screens by grid position; positions 7 and 8 lie past the array's end and must
        // open nothing.
        Class<?>[] screens = {DeviceManageActivity.class, SettleAccountActivity.class, ModifyPhoneActivity.class,
                NoticeListActivity.class, WebViewActivity.class, WebViewActivity.class, VipServerActivity.class};
        for (int i = 0; i < 9; i++) {
            // findViewHolderForAdapterPosition gives null for an item that is not laid out, so all
            // nine items must be on screen.
            grid.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Position 2 first shows a dialog, and a screen opens only after it is confirmed.
            if (i == 2) {
                ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();
            }
            Intent next = next(main);
            if (i >= screens.length) {
                assertNull(next);
                continue;
            }
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Positions 4 and 5 both open WebViewActivity; the title and URL tell them apart: the
            // help index, or the merchant page with merchantId and token in the query.
            if (i == 4 || i == 5) {
                Bundle web = next.getBundleExtra("Intent_bundle_name");
                assertEquals(i == 4 ? "帮助中心" : "商户", web.getString(WebViewActivity.TITLE));
                assertTrue(web.getString(WebViewActivity.HTML_URI), web.getString(WebViewActivity.HTML_URI)
                        .matches(i == 4 ? ".*/helpindex\\.html" : ".*/bussInfo\\.html\\?.*merchantId=888000000000001&token=\\w+"));
            }
        }
        click(main, R.id.ll_mine_info);
        assertEquals(MineInfoActivity.class.getName(), next(main).getComponent().getClassName());
    }
}
