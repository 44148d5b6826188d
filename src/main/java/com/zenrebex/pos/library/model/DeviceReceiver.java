/*
 * Turns Bluetooth broadcasts into callbacks on the shared BlueManager's listener. Discovery
 * finishing reports scan state 0, and each newly found device that passes the UUID and name
 * filters is appended to foundDevices and reported as scan state 1. A disconnect of the recorded
 * device reports connection state 2, while the other handled actions are only logged. Fields of
 * the manager are read and written directly, and foundDevices serves as the de-duplication list
 * across repeated found broadcasts.
 */
package com.zenrebex.pos.library.model;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.ParcelUuid;
import android.util.Log;

import com.zenrebex.pos.library.inter.AFDevice;
import com.zenrebex.pos.library.util.AFCharUtils;

import java.util.Iterator;

final class DeviceReceiver extends BroadcastReceiver {

	/**
	 * Overwritten by each found or disconnect broadcast, so it only ever holds the device from the
	 * latest such broadcast.
	 */
	private BluetoothDevice bluetoothDevice;

	DeviceReceiver(BlueManager manager) {
		this.manager = manager;
	}

	private BlueManager manager;
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String deviceName;
		Log.e("actionOnReceive", action);

		// Tested outside the else-if chain below, so this check runs for every action before the
		// chain is entered.
		if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
			manager.listener.scanDeviceState(0, null);
		}

		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			bluetoothDevice = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

			// A repeat broadcast for an address already in foundDevices ends here, so each device
			// is reported at most once per list.
			if (AFCharUtils.ifAddressExist(bluetoothDevice.getAddress(),
					manager.foundDevices)) {
				return;
			}
			AFCharUtils.showLogD(
					"BlueManager",
					"Found Device>>>Name::"
							+ bluetoothDevice.getName() + ">>>Address::getAddress::"
							+ bluetoothDevice.getAddress());

			// With a UUID filter set, the device must advertise at least one of the filtered UUIDs
			boolean fFilterMatch = true;
			if (manager.uuidFilters != null) {
				ParcelUuid[] uuids = bluetoothDevice.getUuids();
				// With filters set, a device that advertises no UUIDs is dropped without being
				// reported.
				if (uuids == null) {
					return;
				}
				for (int i = 0; i < uuids.length; i++) {
					AFCharUtils.showLogD("BlueManager",
							"i::" + i + ">>>Uuid::" + uuids[i]);
				}
				fFilterMatch = false;
				// Stops at the first case-insensitive match, e.g. uuids [A, B] against filters
				// {b}: A matches nothing, B matches, and the flag stays true.
				for (int i = 0; i < uuids.length; i++) {
					String uuidString = uuids[i].toString();
					Iterator<String> it = manager.uuidFilters.iterator();
					while (it.hasNext()) {
						String filterUuid = it.next();
						if (uuidString.equalsIgnoreCase(filterUuid)) {
							fFilterMatch = true;
							break;
						}
					}
					if (fFilterMatch) {
						break;
					}
				}
			}

			AFCharUtils.showLogD("BlueManager", "fFilterMatch::"
					+ fFilterMatch);
			if ((fFilterMatch)
					&& (!AFCharUtils.ifAddressExist(
							bluetoothDevice.getAddress(), manager.foundDevices))) {
				AFCharUtils.showLogD(
						"BlueManager",
						"onDeviceDiscovered...");
				deviceName = bluetoothDevice.getName();
				if (deviceName == null) {
					AFCharUtils.showLogE(
							"BlueManager",
							"设备名称为空...地址::"
									+ bluetoothDevice.getAddress());
					// Falls back to the address without colons, e.g. 00:11:22:33:44:55 becomes
					// 001122334455.
					deviceName = bluetoothDevice.getAddress()
							.replace(":", "");
					AFCharUtils.showLogD("BlueManager",
							"获得设备名称::" + deviceName);
				}
				AFDevice mAFDevice = new AFDevice(deviceName,
						bluetoothDevice.getAddress(), "");
				// A device rejected by the name filter is not added to foundDevices, so a later
				// broadcast for it is evaluated again.
				if (AFCharUtils.isMatchFilter(
						mAFDevice.getDeviceName(), manager.nameFilters)) {
					manager.foundDevices.add(mAFDevice);
					manager.listener.scanDeviceState(1, mAFDevice);
				}
			}
		} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
			AFCharUtils.showLogD("BlueManager",
					"蓝牙连接断开");
			// Only the recorded device's ACL disconnect reports state 2; other devices' are ignored.
			bluetoothDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (manager.connectedDevice != null
					&& bluetoothDevice.getAddress().equalsIgnoreCase(manager.connectedDevice.getAddress())) {
				manager.listener.conDeviceState(2, manager.connectedDevice);
			}
		} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
			AFCharUtils.showLogD("BlueManager",
					"ACTION_BOND_STATE_CHANGED。。。");
		} else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
			AFCharUtils.showLogD("BlueManager",
					"ACTION_SCAN_MODE_CHANGED");
		} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
			// Reads 0 when the broadcast carries no state extra.
			int bleState = intent.getIntExtra(
					BluetoothAdapter.EXTRA_STATE, 0);
			AFCharUtils.showLogD("BlueManager",
					"ACTION_STATE_CHANGED>>>bleState::"
							+ bleState);
		} else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
			AFCharUtils.showLogD("BlueManager",
					"PAIRING_REQUEST...");
		}
	}

}
