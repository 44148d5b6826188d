/*
 * Requests one page of notices by page and size, or a single notice by its uuid.
 */
package com.jalberen.jdb.controller;

/**
 * 通知公告；结果经 listener.CommonCallBack 返回
 */
public interface INoticeController {
    void getNoticeList(int page, int size);

    void getNoticeDetailById(String uuid);
}
