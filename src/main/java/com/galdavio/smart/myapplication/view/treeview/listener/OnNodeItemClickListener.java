/*
 * Click callback for a tree node of generic type T, plus a follow-up hook after the click.
 */
package com.galdavio.smart.myapplication.view.treeview.listener;

/**
 * 点击事件
 */
public interface OnNodeItemClickListener<T> {

    /**
     *点击事件
     * @param node
     */
    void onItemClick(T node);

    void onPostItemClick();
}
