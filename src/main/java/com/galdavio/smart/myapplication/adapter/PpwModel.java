/*
 * Mutable popup entry: text and icon are fixed at construction, while setSelcet flips the selected
 * flag that GroupAdapter reads to decide whether a row's icon shows.
 */
package com.galdavio.smart.myapplication.adapter;

/**
 * One entry of a title-bar popup: its text, its icon and whether it is the selected one.
 */
public class PpwModel {
    private String content;
    private int img;
    private boolean selcet;

    /**
     * Entries built this way start unselected.
     */
    public PpwModel(String content, int img) {
        this(content, img, false);
    }

    public PpwModel(String content, int img, boolean selcet) {
        this.content = content;
        this.img = img;
        this.selcet = selcet;
    }

    public String getContent() {
        return content;
    }

    public int getImg() {
        return img;
    }

    public boolean isSelcet() {
        return selcet;
    }

    public void setSelcet(boolean selcet) {
        this.selcet = selcet;
    }
}
