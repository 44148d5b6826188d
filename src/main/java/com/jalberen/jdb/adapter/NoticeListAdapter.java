/*
 * Renders notices with title, content and a timestamp that disposeDateString builds from the
 * record's separate date and time strings.
 */
package com.jalberen.jdb.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalberen.jdb.R;
import com.jalberen.jdb.entity.ResponseModel;
import com.jalberen.jdb.utils.DateUtils;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<ResponseModel.Notice, BaseViewHolder> {

    public NoticeListAdapter(@Nullable List<ResponseModel.Notice> data) {
        super(R.layout.layout_notice_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResponseModel.Notice item) {
        helper.setText(R.id.tv_title,item.getTitle())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, disposeDateString(item.getCreateDate(), item.getCreateTime()));
    }

    /**
     * Parses date with DateUtils.pattern_day_no, re-formats it with pattern_day, then appends a
     * space and the time unchanged. The method is static and uses no adapter state.
     */
    public static String disposeDateString(String date, String time) {
        String dateStr = DateUtils.Date2String(
                DateUtils.String2Date(date, DateUtils.pattern_day_no), DateUtils.pattern_day);
        StringBuilder dateTime = new StringBuilder();
        dateTime.append(dateStr).append(" ").append(time);
        return dateTime.toString();
    }
}
