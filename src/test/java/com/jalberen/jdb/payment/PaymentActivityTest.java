package com.jalberen.jdb.payment;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalberen.jdb.JDBApplication;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.PaymentActivity;
import com.jalberen.jdb.utils.SPManager;
import com.vondear.rxui.view.dialog.RxDialogSure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J34: the keypad amount entry with its limits. */
@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest extends PosTest {

    private static void keys(PaymentActivity a, String... keys) {
        RecyclerView pad = a.findViewById(R.id.pay_keyboard);
        waitFor(() -> pad.getAdapter() != null);
        pad.measure(0, 0);
        pad.layout(0, 0, 900, 800);
        for (String k : keys) {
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
        PaymentActivity pay = start(PaymentActivity.class, null);
        waitFor(() -> text(pay, R.id.tv_pay_select_device).equals("A7615AF60" + AF60_SN));
        keys(pay, "9");
        assertEquals("0.09", text(pay, R.id.input_sum_edtv));
        click(pay, R.id.ok_button);
        assertEquals("交易金额不能小于10元", shownMessage());

        keys(pay, "1", "2", "3", "4", "←");
        assertEquals("￥：91.23", text(pay, R.id.input_sum_edtv));
        keys(pay, "00", "0", "5", "6");
        assertEquals("交易金额超出限制", shownMessage());
        assertEquals("912,300.05", text(pay, R.id.input_sum_edtv));
        click(pay, R.id.ok_button);
        assertEquals("000091230005", JDBApplication.getInstance().get("tradeAmount"));
        assertEquals("A7615AF60" + AF60_SN, SPManager.getString("Pos_Sn"));
    }
}
