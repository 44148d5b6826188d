/*
 * Stores cookies for OkHttp in memory, one list per host name. Each response's cookie list
 * replaces that host's earlier list as a whole, and each request gets the last stored list, or an
 * empty one if none exists.
 */
package com.jalberen.jdb.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieManager implements CookieJar {

    /**
     * The key is url.host() alone, so every path and port on one host shares a single list.
     */
    private final Map<String, List<Cookie>> cookiesMap = new ConcurrentHashMap<>();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        String host = url.host();
        List<Cookie> okHttpCookies = cookiesMap.get(host);

        // 清除该主机旧的 Cookie
        if (okHttpCookies != null) {
            cookiesMap.remove(host);
        }

        //保存新的 Cookie
        cookiesMap.put(host, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // 获取 Cookie
        List<Cookie> cookiesList = cookiesMap.get(url.host());

        // An empty list is returned instead of null when the host has no entry.
        if (cookiesList == null) {
            cookiesList = new ArrayList<>();
        }

        return cookiesList;
    }
}
