/*
 * Drives the terminal search screen by announcing discovered devices and tapping rows, then reads
 * the outcome from toasts, dialogs, finishing state and started activities. It covers filtering
 * out non-terminal devices and the search-again prompt. It also covers refusing a terminal other
 * than the chosen serial, a sign-in refused by the server, and three connection failures. All
 * three failures end in the same toast with the loading dialog dismissed.
 */
package com.jalberen.jdb.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.itron.protol.android.BLETerminal;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.BluetoothListActivity;
import com.zenrebex.pos.library.inter.AFTerminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J18c: the terminal search, the connection and its serial check. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothListTest extends PosTest {

    @Test
    public void listsOnlyPosTerminalsAndOffersToSearchAgain() {
        BluetoothListActivity list = start(BluetoothListActivity.class, new Intent().putExtra("SELECT_POS_SN", AF60_SN));
        BaseQuickAdapter<?, ?> rows = (BaseQuickAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
        found("00:11:22:33:44:99", "Headset");
        // With only a headset found, the end of discovery leaves the list empty and raises the
        // search-again prompt.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        waitFor(() -> true);
        assertEquals(0, rows.getData().size());
        // On this prompt it is the cancel view that restarts discovery.
        dialog("当前未搜索到pos机,是否重新搜索?").getCancelView().performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isDiscovering());

        found(AF60, "AF60-4455");
        found(M8S, "M8S-4477");
        assertEquals(2, rows.getData().size());
        assertFalse(list.isFinishing());
    }

    @Test
    public void refusesATerminalOtherThanTheChosenOne() {
        loginWith(AF60_SN, AF60_B_SN);
        BluetoothListActivity list = search(AF60_SN);
        found(AF60_B, "AF60-4466");
        tapRow(list, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.vondear.rxui.view.dialog.RxDialogSureCancel);
        // The chosen serial is AF60_SN but the device found is AF60_B, so the connection is
        // refused; confirming the prompt closes the screen.
        dialog("请选择与SN后8位相同的蓝牙名称").getSureView().performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void refusedSignInShowsItsMessage() {
        loginWith(AF60_SN);
        server.refuse("signIn/appSignIn", "签到失败");
        BluetoothListActivity list = search(AF60_SN);
        found(AF60, "AF60-4455");
        tapRow(list, 0);
        waitFor(() -> "签到失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No activity was started after the refusal, so the flow stays on the list.
        assertEquals(null, next(list));
    }

    @Test
    public void unreachableOrUnreadableTerminalIsReported() {
        loginWith(AF60_SN, M8S_SN);
        BluetoothListActivity list = search(AF60_SN);
        AFTerminal.of(AF60).reachable = false;
        found(AF60, "AF60-4455");
        tapRow(list, 0);
        waitFor(() -> "链接pos机失败,请重新连接".equals(ShadowToast.getTextOfLatestToast()));

        ShadowToast.reset();
        // An empty serial read back from the M8S counts as a failed connection, just like an
        // unreachable terminal.
        BLETerminal.of(M8S).sn = "";
        found(M8S, "M8S-4477");
        tapRow(list, 1);
        waitFor(() -> "链接pos机失败,请重新连接".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the Bluetooth link fails with an error while connecting
        ShadowToast.reset();
        AFTerminal.of(AF60).reachable = true;
        AFTerminal.of(AF60).connectFails = true;
        tapRow(list, 0);
        waitFor(() -> "链接pos机失败,请重新连接".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
