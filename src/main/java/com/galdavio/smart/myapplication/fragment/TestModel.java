/*
 * Plain tree node whose public fields carry annotations marking the id, parent id, display name,
 * label, serial number and child list; child holds nested nodes of the same type, so one object
 * can carry a whole subtree.
 */
package com.galdavio.smart.myapplication.fragment;

import com.galdavio.smart.myapplication.view.treeview.model.NodeChild;
import com.galdavio.smart.myapplication.view.treeview.model.NodeId;
import com.galdavio.smart.myapplication.view.treeview.model.NodeLabel;
import com.galdavio.smart.myapplication.view.treeview.model.NodeName;
import com.galdavio.smart.myapplication.view.treeview.model.NodePid;
import com.galdavio.smart.myapplication.view.treeview.model.NodeSn;

import java.util.List;

/**
 * One entry of the region tree (a region, a sub-region or a device), read by TreeRecyclerView
 * through its annotations.
 */
public class TestModel {
    @NodeId
    public String id;
    @NodePid
    public String parentId;
    @NodeName
    public String name;
    @NodeLabel
    public String label;
    @NodeSn
    public String sn;
    @NodeChild
    public List<TestModel> child;
}
