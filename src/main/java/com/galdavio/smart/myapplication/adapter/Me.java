/*
 * Immutable value holding a menu row's text and its int icon, both fixed at construction and only
 * read back.
 */
package com.galdavio.smart.myapplication.adapter;

/**
 * One row of the "more" menu: its text and icon.
 */
public class Me {
    private String content;
    private int img;

    public Me(String content, int img) {
        this.content = content;
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public int getImg() {
        return img;
    }
}
