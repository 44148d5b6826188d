/*
 * Tests merchant management. From Home, with a bound terminal and a card, a Guangdong location
 * opens MerchantManageActivity and stores the province and city codes, while a Sichuan location
 * opens WebViewActivity with region codes in the URL. On the native screen, automatic mode binds
 * the located region; self mode needs a terminal, city, category and merchant chosen through
 * picker popups. placeAndLogin runs before each test. fromHome and located prepare server state,
 * and pick drives a picker by touch; pick, popup, messageShown and submitRefused are static so
 * ServiceSelectTest can reuse them.
 */
package com.jalberen.jdb.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.MainActivity;
import com.jalberen.jdb.activity.MerchantManageActivity;
import com.jalberen.jdb.activity.WebViewActivity;
import com.jalberen.jdb.device.DeviceManageTest;
import com.jalberen.jdb.utils.SPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J17: merchant management from Home: location, region codes, web or native screen, automatic or self binding. */
@RunWith(RobolectricTestRunner.class)
public class MerchantManageTest extends AppTest {

    /** The device is in Tianhe, Guangzhou; the merchant logged in. */
    @Before
    public void placeAndLogin() {
        // Every test starts with this location; tests that need another place call locateAt again
        // before their screen opens.
        locateAt("广东省", "广州市", "天河区", "天河路");
        login(PHONE, PASSWORD);
    }

    /** From Home (terminal bound, settlement card added), taps merchant management and returns what it opened. */
    static Intent fromHome() {
        DeviceManageTest.bindOnServer("AF60001122334455");
        callAsMerchant("bankCard/addDebitCard", "{\"bankCardNo\":\"6222020200112233445\","
                + "\"name\":\"张三\",\"idCardNo\":\"110101199003074514\",\"bankCode\":\"0102\",\"provinceId\":\"440000\",\"cityId\":\"440100\","
                + "\"branchBankCode\":\"102581000013\"}");
        MainActivity main = openMain("5");
        WebView weather = main.findViewById(R.id.web_home_weather);
        // The weather URL comes from the located city, so waiting for it makes sure location has
        // finished before the tap.
        waitForClock(() -> shadowOf(weather).getLastLoadedUrl() != null);
        click(main, R.id.tv_merchant_management);
        Intent[] opened = new Intent[1];
        // The one-element array keeps the intent found by the polling lambda.
        waitForClock(() -> (opened[0] = next(main)) != null);
        return opened[0];
    }

    static MerchantManageActivity located() {
        // Two terminals are bound so the self-mode terminal picker has a second row to choose.
        DeviceManageTest.bindOnServer("AF60001122334455", "M8S001122334477");
        MerchantManageActivity a = start(MerchantManageActivity.class, null);
        // The serial text is filled only after the screen's loads finish, so this wait marks the
        // screen as ready.
        waitForClock(() -> !text(a, R.id.tv_merchant_manage_device_serial_no).isEmpty());
        return a;
    }

    /** Once the picker is open, taps its row at index (counted from the first, selected row), then its finish button. */
    static void pick(int index) {
        waitFor(() -> popup() != null && popup().isShowing());
        PopupWindow window = popup();
        View picker = window.getContentView().findViewById(R.id.picker_single);
        // The centre of the picker is the selected row, and each step down adds 40 dp scaled by
        // density; with density 1.0, a height of 200 and index 2, y = 100 + 80 = 180 px.
        float y = picker.getHeight() / 2f + index * 40 * picker.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart act as a tap on that row; x = 10 is just
        // inside the left edge.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        window.getContentView().findViewById(R.id.btn_single_finish).performClick();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static boolean messageShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Message dialogs are recognised by having a dialog_text_message view.
        return d != null && d.isShowing() && d.findViewById(R.id.dialog_text_message) != null;
    }

    static void submitRefused(MerchantManageActivity a, String message) {
        click(a, R.id.btn_merchant_manage_submit);
        // The refusal is checked only through the latest toast text.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeOpensMerchantManagement() {
        Intent opened = fromHome();
        assertEquals(MerchantManageActivity.class.getName(), opened.getComponent().getClassName());
        // The region codes are stored asynchronously after the screen opens, so the test waits
        // before comparing them.
        waitFor(() -> !SPManager.getString("merc_prov_cd").isEmpty());
        assertEquals("440000", SPManager.getString("merc_prov_cd"));
        assertEquals("440100", SPManager.getString("merc_city_cd"));
    }

    @Test
    public void webRegionOpensThePortal() {
        locateAt("四川省", "成都市", "武侯区", "人民南路");
        Intent opened = fromHome();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        String url = opened.getBundleExtra("Intent_bundle_name").getString(WebViewActivity.HTML_URI);
        // The URL is in the failure message; for the Chengdu fix it must end with provinceCode
        // 510000 and cityCode 510100.
        assertTrue(url, url.contains("welcome.html?") && url.endsWith("&provinceCode=510000&cityCode=510100"));
    }

    @Test
    public void automaticModeBindsTheLocatedRegion() {
        MerchantManageActivity a = located();
        assertEquals("AF60001122334455", text(a, R.id.tv_merchant_manage_device_serial_no));
        // The city field joins province, city and district with ", " and leaves out the street.
        assertEquals("广东省, 广州市, 天河区", text(a, R.id.tv_merchant_manage_city));
        click(a, R.id.btn_merchant_manage_submit);
        waitFor(() -> "商户绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        // Automatic binding leaves DEFAULT_DEVICE_SN empty; self mode, at the end of the next
        // test, stores the chosen terminal there.
        assertEquals("", SPManager.getString("DEFAULT_DEVICE_SN"));
    }

    @Test
    public void defaultTerminalNoLongerBoundGivesWayToABoundOne() {
        // A serial that is not among the terminals bound on the server.
        SPManager.commitString("DEFAULT_DEVICE_SN", "AF60001122334466");
        MerchantManageActivity a = located();
        assertEquals("AF60001122334455", text(a, R.id.tv_merchant_manage_device_serial_no));
        assertEquals("", SPManager.getString("DEFAULT_DEVICE_SN"));
    }

    @Test
    public void selfModeBindsTheChosenMerchant() {
        MerchantManageActivity a = located();
        click(a, R.id.tv_merchant_self);
        // In self mode, submitting with no category is refused, and opening the merchant list
        // before a category asks for one first.
        submitRefused(a, "未选择类型，请选择后再继续");
        click(a, R.id.tv_merchant_manage_name);
        assertEquals("请选择类别", ShadowToast.getTextOfLatestToast());

        click(a, R.id.tv_merchant_manage_device_serial_no);
        // Row 1 is the second bound terminal.
        pick(1);
        assertEquals("M8S001122334477", text(a, R.id.tv_merchant_manage_device_serial_no));
        // Foshan has no merchants to bind to, so no categories
        click(a, R.id.tv_merchant_manage_city);
        // In this test's data, city row 2 is 佛山市 and row 1 is 深圳市.
        pick(2);
        assertEquals("佛山市", text(a, R.id.tv_merchant_manage_city));
        click(a, R.id.tv_merchant_manage_mcc);
        // The category list for this city is empty, so a message dialog saying the category list
        // is empty appears instead of a picker.
        Dialog empty = waitDialog(R.id.dialog_text_message);
        assertEquals("类别信息为空", ((TextView) empty.findViewById(R.id.dialog_text_message)).getText().toString());
        empty.findViewById(R.id.button_confirm).performClick();

        click(a, R.id.tv_merchant_manage_city);
        pick(1);
        assertEquals("深圳市", text(a, R.id.tv_merchant_manage_city));
        click(a, R.id.tv_merchant_manage_mcc);
        pick(0);
        assertEquals("[5311]百货商店", text(a, R.id.tv_merchant_manage_mcc));
        // With a category chosen but no merchant, submitting is still refused.
        submitRefused(a, "未选择商户，请选择后再继续");
        click(a, R.id.tv_merchant_manage_name);
        pick(0);
        assertEquals("深圳东门百货", text(a, R.id.tv_merchant_manage_name));

        click(a, R.id.btn_merchant_manage_submit);
        waitFor(() -> "商户绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
        assertEquals("M8S001122334477", SPManager.getString("DEFAULT_DEVICE_SN"));
    }

    @Test
    public void noTerminalShowsTheServersMessage() {
        // No terminal is bound in this test, so the screen shows the server's message and closes
        // after the confirm tap.
        MerchantManageActivity a = start(MerchantManageActivity.class, null);
        waitForClock(MerchantManageTest::messageShown);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("您还未绑定终端设备", ((TextView) d.findViewById(R.id.dialog_text_message)).getText().toString());
        d.findViewById(R.id.button_confirm).performClick();
        assertTrue(a.isFinishing());
    }

    /** Unlocated, the screen offers to locate again, and then falls back to the last address the app saved. */
    @Test
    public void unlocatedFallsBackToTheSavedAddress() {
        // A terminal is bound, but all location parts are null, so the screen first hits a failed
        // location.
        DeviceManageTest.bindOnServer("AF60001122334455");
        locateAt(null, null, null, null);
        MerchantManageActivity a = start(MerchantManageActivity.class, null);
        waitForClock(MerchantManageTest::messageShown);
        Dialog retry = ShadowDialog.getLatestDialog();
        assertEquals("重新定位", ((TextView) retry.findViewById(R.id.button_confirm)).getText().toString());
        // The address is saved before retry is tapped, so the fallback can read it; the city field
        // then shows its first three parts.
        SPManager.commitString("tradeAddress", "广东省,深圳市,福田区,深南大道");
        retry.findViewById(R.id.button_confirm).performClick();
        waitForClock(() -> !text(a, R.id.tv_merchant_manage_device_serial_no).isEmpty());
        assertEquals("广东省, 深圳市, 福田区", text(a, R.id.tv_merchant_manage_city));
    }
}
