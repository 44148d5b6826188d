/*
 * Declares the terminal requests: binding, changing and unbinding by serial number, fetching a
 * work key, saving a route type, and loading POS and equipment lists. Results are reported through
 * DeviceBindCallback, and onError is shared by every request.
 */
package com.jalberen.jdb.controller;

import com.jalberen.jdb.entity.RequestModel;
import com.jalberen.jdb.entity.ResponseModel;

/**
 * 终端绑定、换绑、解绑、工作密钥及设备列表
 */
public interface DeviceController {
    void bind(RequestModel.DeviceBind deviceBind);

    void change(String sn, String desc);

    void unbind(String sn, String desc);

    void getWorkKey(String terminalNo, String snText);

    void saveRoutType(String type);

    void getPosList();

    void getEquipmentList();

    /**
     * A class, not an interface: implementers override only what they need and may call super.onError.
     */
    abstract class DeviceBindCallback {
        public void bindSuccess() {
        }

        public void changeSuccess() {
        }

        public void onUnbind() {
        }

        public void onWorkKeySuccess(String workKey) {
        }

        public void onSaveRoutType() {
        }

        public void onGetPosList(ResponseModel.PosList posList) {
        }

        public void onGetEquipmentList(ResponseModel.EquipmentList equipmentList) {
        }

        /**
         * Empty by default, so a subclass that does not override it ignores failures.
         */
        public void onError(String msg) {
        }
    }
}
