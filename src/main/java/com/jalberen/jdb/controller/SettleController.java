/*
 * Declares a paged settlement-list query and a per-uuid settlement-detail query.
 */
package com.jalberen.jdb.controller;

/**
 * 结算记录与详情；结果经 listener.CommonCallBack 返回
 */
public interface SettleController {
    void getSettleList(int page, int size, String code, String date);

    void getSettleDetialById(String uuid);
}
