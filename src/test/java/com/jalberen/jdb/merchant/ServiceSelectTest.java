/*
 * Tests ServiceSelectActivity. Its terminal list comes from the serials bound on the server, and
 * DEFAULT_DEVICE_SN preselects one that is still bound or is cleared otherwise. The trade type
 * starts as "消费", and row 1 of its picker is "订单支付". Clicking the service Switch turns it on, and
 * the OK button neither starts a screen nor finishes. Pickers are driven with
 * MerchantManageTest.pick.
 */
package com.jalberen.jdb.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.Switch;

import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.ServiceSelectActivity;
import com.jalberen.jdb.device.DeviceManageTest;
import com.jalberen.jdb.utils.SPManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The service-selection screen: the bound terminals from router/getSn, the trade type and the service switch. */
@RunWith(RobolectricTestRunner.class)
public class ServiceSelectTest extends AppTest {

    @Test
    public void choosesTerminalTradeTypeAndService() {
        login(PHONE, PASSWORD);
        DeviceManageTest.bindOnServer("AF60001122334455", "M8S001122334477");
        // The second serial is made the default, so it is preselected instead of the first bound
        // one.
        SPManager.commitString("DEFAULT_DEVICE_SN", "M8S001122334477");
        ServiceSelectActivity a = start(ServiceSelectActivity.class, null);
        waitFor(() -> !text(a, R.id.tv_pay_select_device).isEmpty());
        assertEquals("M8S001122334477", text(a, R.id.tv_pay_select_device));
        assertEquals("消费", text(a, R.id.tv_pay_select_type));

        click(a, R.id.tv_pay_select_device);
        // Row 0 of the terminal picker is the first bound serial.
        MerchantManageTest.pick(0);
        assertEquals("AF60001122334455", text(a, R.id.tv_pay_select_device));
        click(a, R.id.tv_pay_select_type);
        MerchantManageTest.pick(1);
        assertEquals("订单支付", text(a, R.id.tv_pay_select_type));
        click(a, R.id.tv_service_select_type);
        // A click on the Switch checks it.
        assertEquals(true, ((Switch) a.findViewById(R.id.tv_service_select_type)).isChecked());
        click(a, R.id.ok_button);
        // In this setup OK opens no screen and keeps the activity open.
        assertNull(next(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void defaultTerminalNoLongerBoundIsForgotten() {
        login(PHONE, PASSWORD);
        DeviceManageTest.bindOnServer("AF60001122334455");
        // The default names a serial that is not among the bound terminals.
        SPManager.commitString("DEFAULT_DEVICE_SN", "M8S001122334477");
        ServiceSelectActivity a = start(ServiceSelectActivity.class, null);
        waitFor(() -> !text(a, R.id.tv_pay_select_device).isEmpty());
        // The stale default is cleared and the only bound terminal is shown instead.
        assertEquals("", SPManager.getString("DEFAULT_DEVICE_SN"));
        assertEquals("AF60001122334455", text(a, R.id.tv_pay_select_device));
    }
}
