/*
 * Builds a tree of Node objects by reflection, keeps a flat list of the rows currently visible,
 * and feeds that list to an inner adapter. refresh is the one path that rebuilds visibleNodes,
 * walking roots depth-first and descending only into expanded nodes, then redraws everything.
 * setData and the expand and collapse callbacks all end in refresh. Checking a row only updates
 * the Node's flag and triggers no refresh. The row type for each position comes from whether that
 * node has children.
 */
package com.galdavio.smart.myapplication.view.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.treeview.listener.OnNodeCheckListener;
import com.galdavio.smart.myapplication.view.treeview.listener.OnNodeSwitchListener;
import com.galdavio.smart.myapplication.view.treeview.model.Node;
import com.galdavio.smart.myapplication.view.treeview.model.NodeChild;
import com.galdavio.smart.myapplication.view.treeview.model.NodeId;
import com.galdavio.smart.myapplication.view.treeview.model.NodeLabel;
import com.galdavio.smart.myapplication.view.treeview.model.NodeName;
import com.galdavio.smart.myapplication.view.treeview.model.NodePid;
import com.galdavio.smart.myapplication.view.treeview.model.NodeSn;
import com.galdavio.smart.myapplication.view.treeview.viewholder.TreeLeafViewHolder;
import com.galdavio.smart.myapplication.view.treeview.viewholder.TreeNodeViewHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * A tree list. setData reads each object's @NodeId, @NodePid, @NodeName, @NodeLabel and @NodeSn
 * fields into a Node and its @NodeChild list into the Node's children, one level deeper (roots are
 * level 0). Nodes above expandLevel start expanded. An entry with children is shown as a node row
 * that expands and collapses on a tap; one without as a leaf row that toggles its checked state.
 */
public class TreeRecyclerView extends RecyclerView {
    private static final int TYPE_NODE = 0;
    private static final int TYPE_LEAF = 1;
    /**
     * Top-level nodes built by setData; each node holds its own children.
     */
    private final List<Node> roots = new ArrayList<>();
    /**
     * The rows shown, in display order: each node followed by its descendants when it is expanded.
     * Positions given to the view holders index into this list.
     */
    private final List<Node> visibleNodes = new ArrayList<>();

    /**
     * Handed to every node row. An expand or collapse changes only that node's flag and rebuilds
     * the visible list, so the children of a collapsed node keep their own expanded state for when
     * it opens again.
     */
    private final OnNodeSwitchListener switchListener = new OnNodeSwitchListener() {
        @Override
        public void onExpand(Node node, int position) {
            node.setExpanded(true);
            refresh();
        }

        @Override
        public void onShrink(Node node, int position) {
            node.setExpanded(false);
            refresh();
        }
    };

    /**
     * The position is not used; the node itself carries the checked state, so no refresh is
     * needed.
     */
    private final OnNodeCheckListener checkListener = new OnNodeCheckListener() {
        @Override
        public void onCheck(boolean checked, int position, Node node) {
            node.setChecked(checked);
        }
    };

    public TreeRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public TreeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TreeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout manager and adapter are set here, so callers only supply data through
        // setData.
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new TreeAdapter());
    }

    /**
     * Replaces the tree with the given objects as roots.
     */
    public void setData(List<?> data, int expandLevel) {
        // Cleared first so repeated calls replace the tree rather than add to it.
        roots.clear();
        for (Object item : data) {
            // A node is expanded when its level is below expandLevel. So 0 leaves everything
            // collapsed, 1 opens only the roots, and 2 opens the roots and their children.
            roots.add(toNode(item, 0, expandLevel));
        }
        refresh();
    }

    private Node toNode(Object item, int level, int expandLevel) {
        String id = null, pId = null, name = null, label = null, sn = null;
        List<?> child = null;
        try {
            // Only fields declared on the object's own class are read, not inherited ones. A field
            // with more than one of these annotations goes to the first test that matches, in the
            // order id, pid, name, label, sn, child. Non-null values become Strings through
            // toString, and fields without an annotation are read and ignored.
            for (Field field : item.getClass().getDeclaredFields()) {
                field.setAccessible(true);
                Object value = field.get(item);
                if (field.isAnnotationPresent(NodeId.class)) {
                    id = value == null ? null : value.toString();
                } else if (field.isAnnotationPresent(NodePid.class)) {
                    pId = value == null ? null : value.toString();
                } else if (field.isAnnotationPresent(NodeName.class)) {
                    name = value == null ? null : value.toString();
                } else if (field.isAnnotationPresent(NodeLabel.class)) {
                    label = value == null ? null : value.toString();
                } else if (field.isAnnotationPresent(NodeSn.class)) {
                    sn = value == null ? null : value.toString();
                } else if (field.isAnnotationPresent(NodeChild.class)) {
                    // The child field must hold a List or null; each element is converted
                    // recursively one level deeper.
                    child = (List<?>) value;
                }
            }
        } catch (IllegalAccessException e) {
            // Rethrown unchecked so setData does not have to declare it.
            throw new IllegalStateException(e);
        }
        Node node = new Node(id, pId, name, label, sn, level);
        node.setExpanded(level < expandLevel);
        // A missing or null child list leaves the node with no children, which makes it a leaf
        // row.
        if (child != null) {
            for (Object item2 : child) {
                node.getChildren().add(toNode(item2, level + 1, expandLevel));
            }
        }
        return node;
    }

    private void refresh() {
        visibleNodes.clear();
        addVisible(roots);
        // The whole list is redrawn because one expand can insert any number of rows.
        getAdapter().notifyDataSetChanged();
    }

    private void addVisible(List<Node> nodes) {
        for (Node node : nodes) {
            visibleNodes.add(node);
            if (node.isExpanded()) {
                // Recursion covers any depth, but only beneath nodes that are expanded.
                addVisible(node.getChildren());
            }
        }
    }

    private class TreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // An empty children list makes a leaf row. The type decides both the layout inflated
            // and the view holder class.
            return visibleNodes.get(position).getChildren().isEmpty() ? TYPE_LEAF : TYPE_NODE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_NODE) {
                return new TreeNodeViewHolder(inflater.inflate(R.layout.listitem_tree_node, parent, false));
            }
            return new TreeLeafViewHolder(inflater.inflate(R.layout.listitem_tree_leaf, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Node node = visibleNodes.get(position);
            // The holder class follows the view type, so only node rows receive the switch
            // listener.
            if (holder instanceof TreeNodeViewHolder) {
                ((TreeNodeViewHolder) holder).bindView(node, position, switchListener, checkListener);
            } else {
                ((TreeLeafViewHolder) holder).bindView(node, position, checkListener);
            }
        }

        @Override
        public int getItemCount() {
            return visibleNodes.size();
        }
    }
}
