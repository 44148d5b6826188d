/*
 * Tests adding a settlement card. Bank and branch are chosen on SimpleListActivity, and province
 * and city on two wheels in a popup. pick follows the intent a field starts, runs the list screen,
 * optionally searches, clicks the matching row and delivers the list's result back to the form
 * with receiveResult. pickCity opens the popup, taps wheel rows by index with synthetic touches
 * and commits with the finish button. The form wants bank and city before branch, and changing
 * either clears the branch. The first test runs from the settlement list through saving as default
 * to the reloaded list; the others cover clearing the branch, cancelling the popup and choosing a
 * city after switching province.
 */
package com.jalberen.jdb.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.AddSettleCardActivity;
import com.jalberen.jdb.activity.SettleAccountActivity;
import com.jalberen.jdb.activity.SimpleListActivity;
import com.jalberen.jdb.utils.SPManager;
import com.jalberen.jdb.widget.ScrollerNumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J14: add a settlement card: bank and branch from the list screen, province and city from the wheels, card number. */
@RunWith(RobolectricTestRunner.class)
public class AddSettleCardActivityTest extends AppTest {

    @Before
    public void signIn() {
        login(PHONE, PASSWORD);
        // The holder's masked name shown on the form comes from the real-name data stored here.
        storeRealName();
    }

    /** Runs the list screen the tap on field started, searches (if given), picks the row with text and hands the result back. */
    private static void pick(AddSettleCardActivity add, int field, String search, String text) {
        click(add, field);
        Intent intent = next(add);
        // Both fields start the same list screen; only the title tells the bank list from the
        // branch list.
        assertEquals(SimpleListActivity.class.getName(), intent.getComponent().getClassName());
        SimpleListActivity list = start(SimpleListActivity.class, intent);
        assertEquals(field == R.id.tv_add_settle_card_bank_type ? "支持的银行" : "选择支行", text(list, R.id.tv_title_center));
        // Rows come from a request, so the list is read only once pending requests are done.
        waitForRequests();
        if (search != null) {
            ((EditText) list.findViewById(R.id.et_simple_search)).setText(search);
            click(list, R.id.tv_simple_search);
            waitForRequests();
        }
        RecyclerView rows = list.findViewById(R.id.rv_simple_list);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition gives null for a row that is not laid out, so every
            // row of these lists has to fit on screen.
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            String shown = ((TextView) row.findViewById(R.id.tv_single_content)).getText().toString();
            // With a search applied, every row shown must contain the search text.
            assertTrue(shown, search == null || shown.contains(search));
            // All rows are checked; the one equal to text is clicked, which finishes the list, as
            // asserted after the loop.
            if (text.equals(shown)) {
                row.performClick();
            }
        }
        assertTrue(list.isFinishing());
        // Delivers the list's result code and intent to the form, as onActivityResult would, keyed
        // by the intent that started the list.
        shadowOf(add).receiveResult(intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    /** Taps the row at index of a wheel, as a finger would. */
    private static void tapWheel(View wheel, int index) {
        // Rows are taken to be 40 dp apart from the wheel's centre, so index 0 is the middle row;
        // at density 1.5, index 2 lies 2 × 40 × 1.5 = 120 px below the centre.
        float y = wheel.getHeight() / 2f + index * 40 * wheel.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point, with no movement between them, form a
        // tap.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Idles the main looper so anything the tap posted runs before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int wheels(View v) {
        // Counts ScrollerNumberPicker views in the tree; the loop condition stops at views that
        // are not groups.
        int n = v instanceof ScrollerNumberPicker ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += wheels(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    /** Picks province and city on the wheels (by index) and commits them with "finish". */
    private static void pickCity(AddSettleCardActivity add, int province, int city) {
        click(add, R.id.tv_add_settle_card_bank_city);
        waitForRequests();   // the window asks for the first province's cities
        // The popup is found through the application shadow, which records the latest popup window
        // shown.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        View content = window.getContentView();
        // Guards the index taps that follow: exactly two wheels are expected.
        assertEquals("the province and the city wheel", 2, wheels(content));
        tapWheel(content.findViewById(R.id.province), province);
        // Choosing a province loads its cities, so the city wheel is tapped only after that
        // request completes.
        waitForRequests();
        tapWheel(content.findViewById(R.id.city), city);
        content.findViewById(R.id.btn_city_finish).performClick();
        assertFalse(window.isShowing());
    }

    @Test
    public void addsCardFromSettlementListAndListsIt() {
        // Another card is added first, so the new card is expected at position 1 of a two-card
        // list.
        SettleAccountActivityTest.addCard("6222020200556677889", "01");
        ActivityController<SettleAccountActivity> settle = Robolectric.buildActivity(SettleAccountActivity.class).setup();
        waitForRequests();
        click(settle.get(), R.id.fl_settle_account_add);
        Intent form = next(settle.get());
        // The list screen is paused and stopped while the form is in front, and restarted at the
        // end so it reloads.
        settle.pause().stop();
        AddSettleCardActivity add = start(AddSettleCardActivity.class, form);
        waitForRequests();
        assertEquals("张*", text(add, R.id.tv_add_settle_card_name));
        // Choosing a branch before a bank is refused with a toast.
        click(add, R.id.tv_add_settle_card_bank_branch);
        assertEquals("请选择开户行", ShadowToast.getTextOfLatestToast());

        pick(add, R.id.tv_add_settle_card_bank_type, "工商", "中国工商银行");
        assertEquals("中国工商银行", text(add, R.id.tv_add_settle_card_bank_type));
        click(add, R.id.tv_add_settle_card_bank_branch);
        assertEquals("请选择开户行城市", ShadowToast.getTextOfLatestToast());
        // Index 2 on the province wheel and index 1 on the city wheel give the text asserted next.
        pickCity(add, 2, 1);
        assertEquals("广东省, 深圳市", text(add, R.id.tv_add_settle_card_bank_city));
        pick(add, R.id.tv_add_settle_card_bank_branch, null, "中国工商银行深圳分行营业部");
        assertEquals("中国工商银行深圳分行营业部", text(add, R.id.tv_add_settle_card_bank_branch));

        EditText number = add.findViewById(R.id.et_add_settle_card_bankno);
        // Twelve digits, spaced as a user would type them, fall short of the 13-digit minimum.
        number.setText("6222 0202 0011");
        click(add, R.id.btn_add_settle_card_next);
        assertEquals("请输入13到23位的银行卡号", ShadowToast.getTextOfLatestToast());
        // Nineteen digits once spaces are ignored, which is within 13 to 23.
        number.setText("6222 0202 0011 2233 445");
        // Turning the switch on saves the card as default, recorded as HAS_DEFAULT_SETTLE_CARD.
        click(add, R.id.sw_add_settle_card_default);
        click(add, R.id.btn_add_settle_card_next);
        waitForRequests();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        assertTrue(SPManager.getBoolean("HAS_DEFAULT_SETTLE_CARD", false));

        // Restarting and resuming the list screen reloads it, so the new card appears.
        settle.restart().resume();
        waitForRequests();
        RecyclerView cards = settle.get().findViewById(R.id.rv_settle_account);
        assertEquals(2, cards.getAdapter().getItemCount());
        View added = cards.findViewHolderForAdapterPosition(1).itemView;
        // The number is masked to its first four and last three digits.
        assertEquals("6222 **** **** **** 445", ((TextView) added.findViewById(R.id.tv_settle_account_bank_num)).getText().toString());
        assertEquals("设为默认", ((TextView) added.findViewById(R.id.tv_settle_account_default)).getText().toString());
    }

    @Test
    public void changingBankOrCityClearsBranch() {
        AddSettleCardActivity add = start(AddSettleCardActivity.class, null);
        waitForRequests();
        ((EditText) add.findViewById(R.id.et_add_settle_card_bankno)).setText("6222020200112233445");
        pick(add, R.id.tv_add_settle_card_bank_type, null, "中国工商银行");
        pickCity(add, 2, 0);
        pick(add, R.id.tv_add_settle_card_bank_branch, null, "中国工商银行广州第一支行");
        // With bank, city, branch and number all set, next is enabled.
        assertTrue(add.findViewById(R.id.btn_add_settle_card_next).isEnabled());

        // reopened and finished before the first province's cities are in: the choice stays
        add.findViewById(R.id.tv_add_settle_card_bank_city).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_city_finish).performClick();
        assertEquals("广东省, 广州市", text(add, R.id.tv_add_settle_card_bank_city));
        // The city did not change, so the branch is kept.
        assertEquals("中国工商银行广州第一支行", text(add, R.id.tv_add_settle_card_bank_branch));

        click(add, R.id.tv_add_settle_card_bank_city);
        // Cancel closes the popup without touching city or branch.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_cancel).performClick();
        assertEquals("广东省, 广州市", text(add, R.id.tv_add_settle_card_bank_city));
        assertEquals("中国工商银行广州第一支行", text(add, R.id.tv_add_settle_card_bank_branch));

        // A different city clears the branch, and next stays disabled until a branch is picked
        // again.
        pickCity(add, 2, 1);
        assertEquals("", text(add, R.id.tv_add_settle_card_bank_branch));
        assertFalse(add.findViewById(R.id.btn_add_settle_card_next).isEnabled());
        pick(add, R.id.tv_add_settle_card_bank_branch, null, "中国工商银行深圳分行营业部");
        // Switching the bank also clears the branch.
        pick(add, R.id.tv_add_settle_card_bank_type, null, "中国建设银行");
        assertEquals("", text(add, R.id.tv_add_settle_card_bank_branch));
    }

    @Test
    public void theSameCityRowInAnotherProvinceIsTaken() {
        AddSettleCardActivity add = start(AddSettleCardActivity.class, null);
        waitForRequests();
        click(add, R.id.tv_add_settle_card_bank_city);
        waitForRequests();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Choose a province and one of its cities, then switch to another province.
        tapWheel(content.findViewById(R.id.province), 2);
        waitForRequests();
        tapWheel(content.findViewById(R.id.city), 1);
        tapWheel(content.findViewById(R.id.province), 1);
        waitForRequests();   // the city wheel is back on its first row
        // Row 1 again, the same index as before but now in the new province, must select that
        // province's city instead of being treated as unchanged.
        tapWheel(content.findViewById(R.id.city), 1);
        content.findViewById(R.id.btn_city_finish).performClick();
        assertEquals("浙江省, 宁波市", text(add, R.id.tv_add_settle_card_bank_city));
    }
}
