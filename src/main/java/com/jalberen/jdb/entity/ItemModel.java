package com.jalberen.jdb.entity;

/**
 * A generic row or cell: title, code, content and icon resource (mine grid, keyboard keys,
 * year/month pickers).
 */
public class ItemModel {
    private int mImage;
    private String mTitle;
    private String mCode;
    private String mContent;

    public ItemModel() {
    }

    public ItemModel(int imageRes, String title) {
        mImage = imageRes;
        mTitle = title;
    }

    public int getmImage() {
        return mImage;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmCode() {
        return mCode;
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }
}
