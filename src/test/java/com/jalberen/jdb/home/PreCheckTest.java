/*
 * Checks that two Home shortcuts first check what the user has. With no bound device, Bluetooth
 * POS asks to bind one and leads to DeviceSettingActivity. With a device but no settlement card,
 * merchant management asks to add a card and opens SettleAccountActivity with "if_add" set to
 * true. confirm reads the latest dialog, so it must be called right after the click that shows
 * that dialog.
 */
package com.jalberen.jdb.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.DeviceSettingActivity;
import com.jalberen.jdb.activity.MainActivity;
import com.jalberen.jdb.activity.SettleAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J32: Bluetooth POS and merchant management first ask for a bound device and a settlement card. */
@RunWith(RobolectricTestRunner.class)
public class PreCheckTest extends AppTest {

    @Test
    public void bluetoothPosWithoutADeviceOffersBindingOne() {
        MainActivity main = openMain("5");
        click(main, R.id.tv_bluetooth_pos);
        confirm("您还未绑定设备，请先绑定");
        assertEquals(DeviceSettingActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void merchantManagementWithADeviceButNoCardOffersAddingOne() {
        login(PHONE, PASSWORD);
        // A terminal is bound on the server before the screen opens, so that only the settlement
        // card is missing.
        callAsMerchant("equipment/bind", "{\"sn\":\"AF60001122334455\"}");
        MainActivity main = openMain("5");
        click(main, R.id.tv_merchant_management);
        confirm("您还未绑定结算账户，请先绑定");
        Intent add = next(main);
        assertEquals(SettleAccountActivity.class.getName(), add.getComponent().getClassName());
        // The default is false, so a missing "if_add" extra fails this check instead of passing
        // it.
        assertTrue(add.getBooleanExtra("if_add", false));
    }

    /** Checks the latest dialog asks this and taps its "去绑定". */
    private static void confirm(String question) {
        // Only the most recent dialog is examined; an older dialog still showing would be ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.dialog_text_message)).getText().toString());
        TextView bind = dialog.findViewById(R.id.button_confirm);
        assertEquals("去绑定", bind.getText().toString());
        bind.performClick();
    }
}
