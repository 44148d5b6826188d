/*
 * Tests the main screen's Query tab from start to finish. Each test logs in and then makes its own
 * trades by calling the server's bind, card, sign-in, signature and trade endpoints directly
 * through pay. It then opens the tab and checks the trade and settlement lists, the totals, paging
 * and the detail screens. pay keeps batNo and flow between its calls in one test, so only the
 * first call binds the terminal and signs in, and later trades reuse that batch. Every read of
 * list content goes through until, which moves the main looper's clock forward, because the lists
 * apply each page only after a delay.
 */
package com.jalberen.jdb.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.MainActivity;
import com.jalberen.jdb.activity.SettleDetialActivity;
import com.jalberen.jdb.activity.TradeDetialActivity;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.widget.ScrollerNumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** The Query tab against the server stand-in, whose trades come from payments made through it (J20-J23). */
@RunWith(RobolectricTestRunner.class)
public class QueryTabTest extends AppTest {

    /**
     * TERMINAL is the terminal id sent with every signature and trade call. DATETIME matches a
     * time shaped like 2024-01-31 08:05:09.
     */
    private static final String SN = "AF60001122334455", TERMINAL = "A7615AF60" + SN, CARD = "6222020200998877665",
            DATETIME = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
    /**
     * Stays null until the first pay in a test, and that pay signs in to fill it. JUnit builds a
     * new instance for each test method, so each test signs in once.
     */
    private String batNo;
    /**
     * Pre-incremented in pay, so a test's trades carry flowing numbers 1, 2, 3 and so on.
     */
    private int flow;

    @Test
    public void tradesByStatusWithSuccessTotals() {
        login(PHONE, PASSWORD);
        // The first two trades succeed, and the 5.00 one fails because of the wrong batch.
        pay(1000, true, false);
        pay(2345, true, false);
        pay(500, false, false);
        MainActivity main = queryTab();
        RecyclerView list = main.findViewById(R.id.tradelist);
        // On opening, the tab lists only successful trades, newest first, and the totals add only
        // those: 10.00 + 23.45 = 33.45.
        until(() -> rows(list) == 2);
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date()), text(main, R.id.tv_trade_month));
        assertEquals("[23.45, 10.00]", texts(list, R.id.tv_trade_amount).toString());
        assertEquals("[消费, 消费]", texts(list, R.id.tv_trade_name).toString());
        assertEquals("[(插卡), (插卡)]", texts(list, R.id.tv_trade_type).toString());
        assertEquals("[交易成功, 交易成功]", texts(list, R.id.tv_trade_result).toString());
        assertTrue(texts(list, R.id.tv_trade_time).get(0).matches(DATETIME));
        assertEquals("总额 ¥33.45", text(main, R.id.tv_total_amount));
        assertEquals("共2笔", text(main, R.id.tv_total_count));

        // Position 0 lists all three trades and hides the totals row; position 2 lists only the
        // failed one.
        tab(main, 0);
        until(() -> rows(list) == 3);
        assertEquals("[5.00, 23.45, 10.00]", texts(list, R.id.tv_trade_amount).toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_trade_total).getVisibility());
        tab(main, 2);
        until(() -> rows(list) == 1);
        assertEquals("[交易失败]", texts(list, R.id.tv_trade_result).toString());
    }

    @Test
    public void loadsPagesOfTenUntilAShortPageAndRefreshGoesBackToPageOne() throws Exception {
        login(PHONE, PASSWORD);
        // Twelve trades of 1.00 to 12.00 make one full page of 10 and a short second page of 2.
        for (int i = 1; i <= 12; i++) pay(100 * i, true, false);
        MainActivity main = queryTab();
        RecyclerView list = main.findViewById(R.id.tradelist);
        until(() -> rows(list) == 10);
        // Scrolling to position 10 loads page two; its 2 rows make a short page, so loading stops
        // at 12.
        list.scrollToPosition(10);
        until(() -> rows(list) == 12);
        list.scrollToPosition(0);
        until(() -> !list.canScrollVertically(-1));
        pull(main.findViewById(R.id.swipeLayout_trade));
        // A refresh swaps the data back to page one alone, so the count drops from 12 to 10.
        until(() -> rows(list) == 10);
    }

    @Test
    public void monthPickerStartsOnThisMonthAndAnEmptyMonthShowsAnEmptyList() {
        login(PHONE, PASSWORD);
        pay(1000, true, false);
        MainActivity main = queryTab();
        RecyclerView list = main.findViewById(R.id.tradelist);
        until(() -> rows(list) == 1);
        click(main, R.id.tv_trade_month);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        View picker = window.getContentView();
        assertEquals(1, ((ViewGroup) picker.findViewById(R.id.picker_year_month)).getChildCount());
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so March gives 2 + 1 and the wheel shows "3月".
        assertEquals(now.get(Calendar.MONTH) + 1 + "月", ((ScrollerNumberPicker) picker.findViewById(R.id.wheelView_month)).getSelectedText());
        // One row down on the year wheel picks the year before; tapping finish reloads a month
        // that has no trades.
        dragOneRowDown(picker.findViewById(R.id.wheelView_year));
        picker.findViewById(R.id.btn_finish).performClick();
        // rows alone could reach 0 before the totals reload, so the wait also requires the count
        // text to have changed.
        until(() -> rows(list) == 0 && !"共1笔".equals(text(main, R.id.tv_total_count)));
        assertFalse(window.isShowing());
        now.add(Calendar.YEAR, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM", Locale.US).format(now.getTime()), text(main, R.id.tv_trade_month));
        // An empty list shows only its empty-view text, which is read with id 0 because that view
        // has no trade row ids.
        assertEquals("[暂无数据]", texts(list, 0).toString());
        assertEquals("总额 ¥0.00", text(main, R.id.tv_total_amount));
        assertEquals("共0笔", text(main, R.id.tv_total_count));
    }

    @Test
    public void aFailedTotalZeroesTheTotalsAndLeavesTheListAndItsPages() {
        login(PHONE, PASSWORD);
        for (int i = 1; i <= 12; i++) pay(100 * i, true, false);
        // When the total endpoint fails, its message appears as a toast and the totals read zero
        // in a spaced form, "共 0 笔". The list and its paging carry on as usual.
        server.refuse("query/getTransactionTotal", "统计服务暂不可用");
        MainActivity main = queryTab();
        RecyclerView list = main.findViewById(R.id.tradelist);
        until(() -> "统计服务暂不可用".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 10);
        assertEquals("总额 ¥0.00", text(main, R.id.tv_total_amount));
        assertEquals("共 0 笔", text(main, R.id.tv_total_count));
        assertEquals(10, rows(list));
        list.scrollToPosition(10);
        until(() -> rows(list) == 12);
    }

    @Test
    public void aTradeRowOpensItsDetail() {
        login(PHONE, PASSWORD);
        // The failed trade is reached through position 2, and its intent carries status "F" and
        // the UUID that the detail screen shows as the order number.
        pay(500, false, false);
        MainActivity main = queryTab();
        tab(main, 2);
        RecyclerView list = main.findViewById(R.id.tradelist);
        until(() -> rows(list) == 1);
        list.getChildAt(0).performClick();
        Intent intent = next(main);
        assertEquals(TradeDetialActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("F", intent.getStringExtra("TRADE_STATUE"));
        TradeDetialActivity detail = start(TradeDetialActivity.class, intent);
        until(() -> text(detail, R.id.tv_trade_time).matches(DATETIME));
        assertEquals("¥5.00", text(detail, R.id.tv_trade_amount));
        assertEquals("交易失败", text(detail, R.id.tv_trade_result));
        assertEquals("消费", text(detail, R.id.tv_trade_name));
        assertEquals("(插卡)", text(detail, R.id.tv_trade_type));
        assertEquals(intent.getStringExtra("UUID"), text(detail, R.id.tv_trade_order_no));
    }

    @Test
    public void settlementsByMonthOpenTheirDetail() {
        login(PHONE, PASSWORD);
        // One T0 trade of 20.00 comes first, then ten trades of 10.00 and one failed trade. The
        // failed trade makes no settlement, so there are 11 settlement rows: 10 on page one and
        // the T0 one alone on page two.
        pay(2000, true, true);
        for (int i = 1; i <= 10; i++) pay(1000, true, false);
        pay(700, false, false);
        MainActivity main = queryTab();
        until(() -> rows(main.findViewById(R.id.tradelist)) == 10);
        RecyclerView list = main.findViewById(R.id.settlelist);
        click(main, R.id.rg_select_settle);
        until(() -> rows(list) == 10);
        // Showing settlements hides the trade-type tabs.
        assertEquals(View.GONE, main.findViewById(R.id.tl_trade_type).getVisibility());
        // The newest settlement is a 10.00 trade, pending, paid out as 9.94.
        assertEquals("[9.94]", texts(list, R.id.tv_settle_amount).subList(0, 1).toString());
        assertEquals("待结算", texts(list, R.id.tv_settle_result).get(0));
        list.scrollToPosition(10);
        until(() -> rows(list) == 11);
        // The data can hold row 10 before layout has made a holder for it, so this waits for the
        // holder separately.
        until(() -> list.findViewHolderForAdapterPosition(10) != null);
        assertEquals("已结算", ((TextView) list.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.tv_settle_result)).getText().toString());
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        Intent intent = next(main);
        assertEquals(SettleDetialActivity.class.getName(), intent.getComponent().getClassName());
        SettleDetialActivity detail = start(SettleDetialActivity.class, intent);
        // The T0 settlement splits its 20.00 as 16.88 paid + 3.00 service + 0.12 fee. The card
        // number shown is the debit card added in pay.
        until(() -> text(detail, R.id.tv_settle_type).equals("T0"));
        assertEquals(CARD, text(detail, R.id.tv_trade_card_no));
        assertEquals("中国工商银行", text(detail, R.id.tv_settle_account_bank_name));
        assertEquals("¥0.12", text(detail, R.id.tv_settle_fee));
        assertEquals("¥16.88", text(detail, R.id.tv_settle_amount));
        assertEquals("¥3.00", text(detail, R.id.tv_settle_service_amount));
        assertEquals("已结算", text(detail, R.id.tv_settle_result));
        assertTrue(text(detail, R.id.tv_trade_time).matches(DATETIME));
        click(detail, R.id.btn_back);
        assertTrue(detail.isFinishing());
    }

    /** Pays cents on the merchant's AF60 through the server's own endpoints; a wrong batch makes it a failed trade. */
    private void pay(long cents, boolean ok, boolean t0) {
        // Both values were saved by login, so pay must run after login.
        String token = SPManager.getString("TOKEN_ID"), merchant = SPManager.getString("MERC_ID");
        // Runs only on a test's first trade: it binds SN, adds CARD as the settlement card, and
        // signs in to get the batch number.
        if (batNo == null) {
            call("equipment/bind", "token", token, "merchantId", merchant, "sn", SN);
            call("bankCard/addDebitCard", "token", token, "merchantId", merchant, "name", "张三", "idCardNo", "110101199003074514",
                    "bankCardNo", CARD, "bankCode", "0102", "provinceId", "440000", "cityId", "440100", "branchBankCode", "102581000013");
            batNo = call("signIn/appSignIn", "TOKEN_ID", token, "userId", merchant, "terminalSn", TERMINAL).get("batNo").getAsString();
        }
        String signature = call("signature/appSignature", "userId", merchant, "terminalSn", TERMINAL, "signatureBuffer", "AA")
                .get("signatureUUID").getAsString();
        // The amount is sent as cents in a string, so 2345 shows as 23.45. tradeT0Flag "1" marks
        // the trade as T0.
        call("consumeTrade/appTrade", "userId", merchant, "terminalSn", TERMINAL, "batNo", ok ? batNo : "999999",
                "signatureUUID", signature, "amount", String.valueOf(cents), "track2", "6222020200112233445=2512",
                "flowingNo", String.valueOf(++flow), "inputMode", "051", "tradeT0Flag", t0 ? "1" : "0");
    }

    private static JsonObject call(String path, String... kv) {
        // Builds a flat JSON object from alternating keys and values. An odd-length kv throws
        // ArrayIndexOutOfBoundsException on the last key.
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return server.call(path, o.toString());
    }

    /** The main screen with its Query tab tapped. */
    private static MainActivity queryTab() {
        MainActivity main = start(MainActivity.class, null);
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void tab(MainActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.tl_trade_type)).getChildAt(position).performClick();
    }

    /** Runs the main looper with its clock (the list applies each page after 500 ms) until done holds. */
    private static void until(BooleanSupplier done) {
        // waitFor repeats this check, and each try first advances the clock by 100 ms, so a 500 ms
        // page delay passes within about five tries.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
        // An extra second lets the last delayed updates land before the caller's assertions read
        // the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static BaseQuickAdapter<?, ?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?, ?>) list.getAdapter();
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data and not the laid-out children, so rows off screen count and an
        // empty-view row does not.
        return adapter(list).getData().size();
    }

    /** The texts shown in the list's laid-out rows under id (0: any text). */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), id, texts);
        return texts;
    }

    private static void collect(View v, int id, List<String> texts) {
        // A matching TextView is added and not searched further. Views that are not VISIBLE are
        // skipped, along with everything under them.
        if (v instanceof TextView && (id == 0 || v.getId() == id) && v.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, texts);
        }
    }

    /** A pull on the list: the layout calls its listener, as it does once its spinner settles (an animation Robolectric does not run). */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // getDeclaredField throws NoSuchFieldException if the layout has no field by this name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** A finger dragging the wheel down by one row, which moves it to the entry before. */
    private static void dragOneRowDown(View wheel) {
        // A row is taken as 40 dp in pixels; at density 1.0 that is 40 px, so the drag goes from y
        // 10 to y 50 in two moves.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10 + row / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10 + row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10 + row, 0));
    }
}
