/*
 * Checks the device management list against devices bound directly on the server. bindOnServer and
 * serverDevice talk to the server without the UI, and row forces a layout so bound row views exist
 * to inspect. apply walks one application through the unbind screen, then cycles the list activity
 * from pause back to resume so it reloads. A merchant must be logged in before any of these
 * helpers run.
 */
package com.jalberen.jdb.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalberen.jdb.AppTest;
import com.jalberen.jdb.R;
import com.jalberen.jdb.activity.DeviceManageActivity;
import com.jalberen.jdb.activity.DeviceUnbindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** J16: the bound devices with their unbind and change applications. */
@RunWith(RobolectricTestRunner.class)
public class DeviceManageTest extends AppTest {

    /** Binds the serials to the logged-in merchant on the server. */
    public static void bindOnServer(String... sns) {
        // Each serial is bound with its own call, and the tests expect rows and serverDevice
        // indexes in the order the serials were given.
        for (String sn : sns) {
            callAsMerchant("equipment/bind", "{\"sn\":\"" + sn + "\"}");
        }
    }

    static JsonObject serverDevice(int i) {
        // Fetches the whole device list for each call, so it reflects the server's state after the
        // latest application.
        return callAsMerchant("equipment/list", "{}").getAsJsonArray("data").get(i).getAsJsonObject();
    }

    static View row(DeviceManageActivity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rv_device_manage);
        rv.measure(0, 0);
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView create and bind
        // child views for the current data, so getChildAt finds rows even after the adapter
        // changed; the child index equals the adapter position while nothing is scrolled.
        rv.layout(0, 0, 1080, 1920);
        return rv.getChildAt(i);
    }

    static String rowText(DeviceManageActivity a, int i, int id) {
        return ((TextView) row(a, i).findViewById(id)).getText().toString();
    }

    /** Applies on the unbind screen the row's button opened, then comes back to the reloaded list. */
    static void apply(ActivityController<DeviceManageActivity> list, int i, int button, String type, String toast) {
        row(list.get(), i).findViewById(button).performClick();
        Intent open = next(list.get());
        assertEquals(DeviceUnbindActivity.class.getName(), open.getComponent().getClassName());
        // The unbind screen gets a type code, U0 for an unbind and C0 for a change application in
        // these tests.
        assertEquals(type, open.getStringExtra("intent_device_type"));
        DeviceUnbindActivity unbind = start(DeviceUnbindActivity.class, open);
        // Submit stays disabled until a reason is typed.
        assertFalse(unbind.findViewById(R.id.btn_device_unbind_submit).isEnabled());
        type(unbind, R.id.et_device_unbind_reason, "坏了");
        click(unbind, R.id.btn_device_unbind_submit);
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unbind.isFinishing());
        // Cycling the list through pause, stop, restart, start and resume makes it reload on
        // return, so the applied state shows in fresh rows.
        list.pause().stop().restart().start().resume();
    }

    @Test
    public void applicationsShowInTheList() {
        login(PHONE, PASSWORD);
        bindOnServer("AF60001122334455", "M8S001122334477");
        ActivityController<DeviceManageActivity> list = Robolectric.buildActivity(DeviceManageActivity.class).setup();
        waitFor(() -> list.get().findViewById(R.id.rv_device_manage).getVisibility() == View.VISIBLE);
        DeviceManageActivity a = list.get();
        assertEquals("序列号：AF60001122334455", rowText(a, 0, R.id.tv_device_sn));
        assertEquals("AF60", rowText(a, 0, R.id.tv_device_type));
        assertEquals(a.getString(R.string.device_unbind_apply), rowText(a, 0, R.id.tv_device_unbind));
        assertEquals(a.getString(R.string.device_change_apply), rowText(a, 1, R.id.tv_device_change));

        apply(list, 0, R.id.tv_device_unbind, "U0", "解绑申请已提交");
        // The server marks the pending unbind application as "00" on the device.
        assertEquals("00", serverDevice(0).get("unBindFlage").getAsString());
        waitFor(() -> a.getString(R.string.device_unbind_applied).equals(rowText(a, 0, R.id.tv_device_unbind)));

        apply(list, 1, R.id.tv_device_change, "C0", "更换申请已提交");
        assertEquals("00", serverDevice(1).get("unChangeFlage").getAsString());
        // Both kinds of pending application show the same applied text.
        waitFor(() -> a.getString(R.string.device_unbind_applied).equals(rowText(a, 1, R.id.tv_device_change)));
        // applied buttons no longer open the application screen
        row(a, 0).findViewById(R.id.tv_device_unbind).performClick();
        row(a, 1).findViewById(R.id.tv_device_change).performClick();
        // Once applied, neither button starts the application screen; row 1's unbind button still
        // offers an application because only its change was applied.
        assertEquals(null, next(a));
        assertEquals(a.getString(R.string.device_unbind_apply), rowText(a, 1, R.id.tv_device_unbind));
    }

    @Test
    public void noDevicesShowsTheEmptyView() {
        login(PHONE, PASSWORD);
        DeviceManageActivity a = start(DeviceManageActivity.class, null);
        // With no bound devices, the empty view is shown and the list hidden.
        waitFor(() -> a.findViewById(R.id.tv_device_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.rv_device_manage).getVisibility());
    }
}
