/*
 * Generic result callback: onSuccess gets a typed value, onError a message.
 */
package com.jalberen.jdb.listener;

/**
 * 通用请求结果回调
 */
public interface CommonCallBack<T> {
    void onSuccess(T t);

    void onError(String msg);
}
