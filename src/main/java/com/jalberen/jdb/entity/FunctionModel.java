package com.jalberen.jdb.entity;

import java.util.List;

/**
 * Home menu read from R.raw.homepage_menu_list: {"list": [ ...menu entries... ]}. Only the size of
 * the list is used, so the entries are kept as parsed.
 */
public class FunctionModel {
    private List<Object> list;

    public List<Object> getList() {
        return list;
    }
}
