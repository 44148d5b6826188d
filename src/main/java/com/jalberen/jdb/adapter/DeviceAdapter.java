/*
 * Renders each bound device as a row with its type, serial number and bind time, plus an unbind
 * label and a change label whose text, colour and clickability come from string flags on the
 * record. An enabled label is registered through the base adapter's child-click mechanism with
 * addOnClickListener, so the hosting screen receives the tap and performs the request. getModel,
 * getUnBindFlage, getChangeModel and getUnChangeFlage must be non-null, because equals is called
 * on each directly.
 */
package com.jalberen.jdb.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalberen.jdb.R;
import com.jalberen.jdb.entity.ResponseModel;

import java.util.ArrayList;

public class DeviceAdapter extends BaseQuickAdapter<ResponseModel.EquipmentList.Equipment,BaseViewHolder> {

    private Context mContext;

    public DeviceAdapter(@Nullable ArrayList<ResponseModel.EquipmentList.Equipment> data,Context context) {
        super(R.layout.listitem_device, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseModel.EquipmentList.Equipment item) {
        helper.setText(R.id.tv_device_type, item.getType())
                .setText(R.id.tv_device_sn, "序列号：" + item.getSn())
                .setText(R.id.tv_device_bind_time, "绑定时间：" + item.getDate());

        TextView tvDeviceUnbind = helper.getView(R.id.tv_device_unbind);
        TextView tvDeviceChange = helper.getView(R.id.tv_device_change);

        // model的值为“YES”时，解绑按钮不可点击
        if(item.getModel().equals("YES")) {
            tvDeviceUnbind.setText(R.string.device_charged);
            tvDeviceUnbind.setTextColor(mContext.getResources().getColor(R.color.textcolor_device_gray));
            tvDeviceUnbind.setOnClickListener(null);
        }
        else {
            // Any flag other than exactly "01" is treated as an unbind already applied for.
            // Clearing the listener matters because rows are recycled and this view may have been
            // clickable for an earlier item.
            if(!item.getUnBindFlage().equals("01")){
                tvDeviceUnbind.setText(R.string.device_unbind_applied);
                tvDeviceUnbind.setTextColor(mContext.getResources().getColor(R.color.textcolor_device_gray));
                tvDeviceUnbind.setOnClickListener(null);
            }else {
                tvDeviceUnbind.setText(R.string.device_unbind_apply);
                tvDeviceUnbind.setTextColor(mContext.getResources().getColor(R.color.textcolor_device_list));
                helper.addOnClickListener(R.id.tv_device_unbind);
            }
        }

        // The change label follows the same pattern with its own flags; when getChangeModel is
        // "YES" it keeps the apply text but turns grey and gets no click handler.
        if(item.getChangeModel().equals("YES")) {
            tvDeviceChange.setText(R.string.device_change_apply);
            tvDeviceChange.setTextColor(mContext.getResources().getColor(R.color.textcolor_device_gray));
            tvDeviceChange.setOnClickListener(null);
        }
        else {
            // Here only exactly "00" disables the label, the reverse of the unbind test, and the
            // label then reuses the unbind-applied string.
            if(item.getUnChangeFlage().equals("00")){
                tvDeviceChange.setText(R.string.device_unbind_applied);
                tvDeviceChange.setTextColor(mContext.getResources().getColor(R.color.textcolor_device_gray));
                tvDeviceChange.setOnClickListener(null);
            }else {
                tvDeviceChange.setText(R.string.device_change_apply);
                tvDeviceChange.setTextColor(mContext.getResources().getColor(R.color.textcolor_device_list));
                helper.addOnClickListener(R.id.tv_device_change);
            }
        }
    }
}
