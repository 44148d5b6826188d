package com.zenrebex.pos.library.model;

import com.zenrebex.pos.library.util.AFCharUtils;

/**
 * Connects on a worker thread and reports 1 or 0 to the listener. A throwing connect is printed
 * and reported as 0; the secondary connector path never reports state.
 */
final class ConnectTask implements Runnable {

	private BlueManager manager;
	private String deviceAddress;
	private long timeout;

	ConnectTask(BlueManager manager, String deviceAddress, long timeout) {
		this.manager = manager;
		this.deviceAddress = deviceAddress;
		this.timeout = timeout;
	}

	@Override
	public final void run() {
		try {
			if (BlueManager.access$7300(manager)) {
				manager.secondaryConnector.connect(this.deviceAddress);
			} else {
				manager.connector.connect(this.deviceAddress, BlueManager.contextRef.get(), timeout);
				if (manager.connector.isConnected()) {
					AFCharUtils.showLogD("BlueManager", "connect success:" + this.deviceAddress);
					// Stored before the callback so the listener, and later disconnect events, see
					// the new device.
					manager.connectedDevice = manager.connector.getDevice();
					manager.listener.conDeviceState(1, manager.connectedDevice);
					return;
				}

				AFCharUtils.showLogD("BlueManager", "connect failed:" + this.deviceAddress);
				manager.listener.conDeviceState(0, manager.connectedDevice);
			}
		} catch (Exception e) {
			e.printStackTrace();
			manager.listener.conDeviceState(0, manager.connectedDevice);
		}
	}
}
