/*
 * Disables the default Bluetooth adapter, starts the platform activity, and checks that the
 * adapter is afterwards both enabled and discovering.
 */
package com.jalberen.jdb.payment;

import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;

import com.jalberen.jdb.AppTest;
import com.jalberen.posplat.MainPosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** posplat.MainPosActivity: opens Bluetooth when it is off and starts the terminal search. */
@RunWith(RobolectricTestRunner.class)
public class MainPosActivityTest extends AppTest {

    @Test
    public void opensBluetoothAndSearches() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Disabling the adapter first gives the enabled check meaning, because the activity then
        // has to turn the adapter on itself.
        adapter.disable();
        start(MainPosActivity.class, null);
        assertTrue(adapter.isEnabled());
        assertTrue(adapter.isDiscovering());
    }
}
