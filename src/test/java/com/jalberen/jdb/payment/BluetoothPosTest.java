/*
 * Drives the screen that comes before the terminal search: the terminal picker dialog, the
 * pay-type and smart-service choices, and the next button that opens the search with the chosen
 * serial. The first test starts from a stored last serial, picks the first option in the dialog,
 * and checks what is passed on and saved. The second test binds a terminal through the bind screen
 * and checks that it is preselected.
 */
package com.jalberen.jdb.payment;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.BluetoothListActivity;
import com.jalberen.jdb.activity.BluetoothPosActivity;
import com.jalberen.jdb.activity.DeviceSettingResultActivity;
import com.jalberen.jdb.utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J18b: choosing the terminal, the pay type and the service before the terminal search. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothPosTest extends PosTest {

    /** The view showing text in the tree under v, or null. */
    private static View withText(View v, String text) {
        // Depth-first search in pre-order: each view is tested before its children, so the first
        // match in layout order wins.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void picksTerminalPayTypeAndServiceThenSearches() {
        loginWith(AF60_SN, AF60_B_SN);
        SPManager.commitString("LAST_POS_SN", AF60_B_SN);
        BluetoothPosActivity pos = start(BluetoothPosActivity.class, null);
        waitFor(() -> text(pos, R.id.tv_pos_sn).equals(AF60_B_SN));

        click(pos, R.id.rl_select_pos_sn);
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // The options list is reached from the confirm button as the second child of the button's
        // grandparent, which ties this line to the dialog's layout.
        ListView options = (ListView) ((ViewGroup) withText(root, "确定").getParent().getParent()).getChildAt(1);
        options.setItemChecked(0, true);
        withText(root, "确定").performClick();
        assertEquals(AF60_SN, text(pos, R.id.tv_pos_sn));
        click(pos, R.id.pay_order);
        ((Switch) pos.findViewById(R.id.sw_smart_service)).setChecked(true);
        click(pos, R.id.btn_bluetooth_pos_next);

        Intent search = started(pos, BluetoothListActivity.class);
        assertEquals(AF60_SN, search.getStringExtra("SELECT_POS_SN"));
        assertEquals(AF60_SN, SPManager.getString("LAST_POS_SN"));
        // With pay_order chosen and the smart-service switch on, the stored t0Flag is "0".
        assertEquals("0", SPManager.getString("t0Flag"));
    }

    @Test
    public void terminalJustBoundIsChosenFirst() {
        loginWith(AF60_SN);
        DeviceSettingResultActivity bind = start(DeviceSettingResultActivity.class, new Intent().putExtra("Intent_bundle_name", AF60_B_SN));
        click(bind, R.id.btn_bind);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_confirm).performClick();

        BluetoothPosActivity pos = start(BluetoothPosActivity.class, null);
        // Before the binding only AF60 is bound; the newly bound AF60_B appearing here shows that
        // the latest binding takes precedence.
        waitFor(() -> !text(pos, R.id.tv_pos_sn).isEmpty());
        assertEquals(AF60_B_SN, text(pos, R.id.tv_pos_sn));
    }
}
