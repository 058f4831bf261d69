/*
 * Callback for a tree row's check toggle, given the requested checked state, adapter position and
 * node.
 */
package com.galdavio.smart.myapplication.view.treeview.listener;

import com.galdavio.smart.myapplication.view.treeview.model.Node;

public interface OnNodeCheckListener {

    /**
     * 节点选中监听器
     *
     * @param checked
     * @param position
     */
    void onCheck(boolean checked, int position, Node node);
}
