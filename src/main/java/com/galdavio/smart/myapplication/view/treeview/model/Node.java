/*
 * Holds one tree entry built by TreeRecyclerView. The strings and level are fixed at construction,
 * while expanded and checked are mutable view state that start as false. children starts as an
 * empty list that the builder fills through getChildren, so an empty list marks a leaf.
 */
package com.galdavio.smart.myapplication.view.treeview.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the tree: the values of the data object's @Node* fields, its depth (0 for a root)
 * and its children, plus whether it is expanded and checked.
 */
public class Node {
    private String id;
    private String pId;
    private String name;
    private String label;
    private String sn;
    private int level;
    private boolean expanded;
    private boolean checked;
    /**
     * getChildren returns this list itself, which is how TreeRecyclerView adds children; it is
     * never null.
     */
    private List<Node> children = new ArrayList<>();

    public Node(String id, String pId, String name, String label, String sn, int level) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.label = label;
        this.sn = sn;
        this.level = level;
    }

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<Node> getChildren() {
        return children;
    }
}
