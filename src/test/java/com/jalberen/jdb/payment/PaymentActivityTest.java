/*
 * Exercises the amount-entry screen by clicking keypad keys by their labels and reading the amount
 * field and the dialogs. The first test moves the amount from below the minimum to beyond the
 * maximum and checks what is saved for the trade. The second checks that the trade starts on the
 * default terminal and obtains a batch number. The third covers a merchant with no bound terminal
 * and one with no location.
 */
package com.jalberen.jdb.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalberen.jdb.JDBApplication;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.PaymentActivity;
import com.jalberen.jdb.utils.PosIsNeedSign;
import com.jalberen.jdb.utils.SPManager;
import com.vondear.rxui.view.dialog.RxDialogLoading;
import com.vondear.rxui.view.dialog.RxDialogSure;
import com.vondear.rxui.view.dialog.RxDialogSureCancel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J34: the keypad amount entry with its limits, and the start of a trade on the terminal shown. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends PosTest {

    private static void keys(PaymentActivity a, String... keys) {
        RecyclerView pad = a.findViewById(R.id.pay_keyboard);
        waitFor(() -> pad.getAdapter() != null);
        // The keypad is measured and laid out at 900×800 so that the RecyclerView creates its
        // child views; without a layout it has no children to click.
        pad.measure(0, 0);
        pad.layout(0, 0, 900, 800);
        for (String k : keys) {
            // For each key in the list, every child whose label matches is clicked.
            for (int i = 0; i < pad.getChildCount(); i++) {
                View key = pad.getChildAt(i);
                if (k.equals(((TextView) key.findViewById(R.id.griditem_title)).getText().toString())) key.performClick();
            }
        }
    }

    private static String shownMessage() {
        return ((RxDialogSure) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    @Test
    public void keypadAmountWithItsLimits() {
        loginWith(AF60_SN);
        // The stored default names a serial that is no longer bound, so the screen falls back to
        // the bound AF60 and clears the stored default to an empty string.
        SPManager.commitString("DEFAULT_DEVICE_SN", "A7615AF60" + AF60_B_SN);   // a terminal since unbound
        PaymentActivity pay = start(PaymentActivity.class, null);
        waitFor(() -> text(pay, R.id.tv_pay_select_device).equals("A7615AF60" + AF60_SN));
        assertEquals("", SPManager.getString("DEFAULT_DEVICE_SN"));
        // Keys enter cents from the right, so 9 shows 0.09, which is below the 10-yuan minimum.
        keys(pay, "9");
        assertEquals("0.09", text(pay, R.id.input_sum_edtv));
        click(pay, R.id.ok_button);
        assertEquals("交易金额不能小于10元", shownMessage());

        // 9, 1, 2, 3, 4 make 91234 cents and the back arrow drops the last digit, leaving 9123,
        // shown as 91.23.
        keys(pay, "1", "2", "3", "4", "←");
        assertEquals("￥：91.23", text(pay, R.id.input_sum_edtv));
        // 00 gives 912300, 0 gives 9123000 and 5 gives 91230005, that is 912,300.05. The final 6
        // would make 9,123,000.56, so the limit message appears and the amount stays as it was.
        keys(pay, "00", "0", "5", "6");
        assertEquals("交易金额超出限制", shownMessage());
        assertEquals("912,300.05", text(pay, R.id.input_sum_edtv));
        click(pay, R.id.ok_button);
        // The saved trade amount is the cents value padded with zeros to twelve digits, so
        // 91230005 becomes 000091230005.
        assertEquals("000091230005", JDBApplication.getInstance().get("tradeAmount"));
        assertEquals("A7615AF60" + AF60_SN, SPManager.getString("Pos_Sn"));
    }

    /** The trade starts on the terminal shown, the default one, and signs in for it. */
    @Test
    public void tradeStartsOnTheTerminalShown() {
        loginWith(AF60_SN, M8S_SN);
        SPManager.commitString("DEFAULT_DEVICE_SN", "A7616M8S" + M8S_SN);
        locateAt("广东省", "广州市", "天河区", "天河路");
        PaymentActivity pay = start(PaymentActivity.class, null);
        waitFor(() -> text(pay, R.id.tv_pay_select_device).equals("A7616M8S" + M8S_SN));
        keys(pay, "1", "0", "0", "0");
        click(pay, R.id.ok_button);
        assertEquals("A7616M8S" + M8S_SN, SPManager.getString("Pos_Sn"));
        // The wait ends either when the terminal no longer needs a batch number or when a toast
        // appears, so a failed sign-in also ends it.
        waitForClock(() -> !PosIsNeedSign.needBatNo(M8S_SN) || ShadowToast.getTextOfLatestToast() != null);
        assertEquals("000001", PosIsNeedSign.getCurPosBatNo(M8S_SN));
    }

    /** Without a bound terminal the screen says so; unlocated, the question leaves no loading dialog behind. */
    @Test
    public void noTerminalOrNoLocationLeavesTheScreenUsable() {
        loginWith();
        PaymentActivity none = start(PaymentActivity.class, null);
        waitForRequests();
        assertEquals("", text(none, R.id.tv_pay_select_device));
        keys(none, "1", "0", "0", "0");
        click(none, R.id.ok_button);
        assertEquals("没有绑定机具", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text_message)).getText().toString());

        loginWith(AF60_SN);
        // With no location, confirming ends in a dialog whose sure view reads 退出; after it is
        // clicked, no loading dialog may still be showing.
        locateAt(null, null, null, null);
        PaymentActivity pay = start(PaymentActivity.class, null);
        waitFor(() -> !text(pay, R.id.tv_pay_select_device).isEmpty());
        keys(pay, "1", "0", "0", "0");
        click(pay, R.id.ok_button);
        waitForClock(() -> ShadowDialog.getLatestDialog() instanceof RxDialogSureCancel);
        RxDialogSureCancel failed = (RxDialogSureCancel) ShadowDialog.getLatestDialog();
        assertEquals("退出", failed.getSureView().getText().toString());
        failed.getSureView().performClick();
        waitFor(() -> true);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d instanceof RxDialogLoading && d.isShowing());
        }
    }
}
