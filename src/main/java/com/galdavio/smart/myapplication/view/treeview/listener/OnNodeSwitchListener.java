/*
 * Callbacks fired when a tree row is tapped to expand or collapse, each passing the node and its
 * adapter position.
 */
package com.galdavio.smart.myapplication.view.treeview.listener;

import com.galdavio.smart.myapplication.view.treeview.model.Node;

public interface OnNodeSwitchListener {

    /**
     * 展开节点监听器
     *
     * @param node
     * @param position
     */
    void onExpand(Node node, int position);

    /**
     * 收缩节点监听器
     *
     * @param node
     * @param position
     */
    void onShrink(Node node, int position);
}
