/*
 * Fills each view field of a Fragment3 from the inflated layout by id, with
 * Utils.findRequiredViewAsType raising an error if a view is missing or has another type. unbind
 * sets those same fields back to null.
 */
package com.galdavio.smart.myapplication.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.treeview.TreeRecyclerView;

public class Fragment3_ViewBinding implements Unbinder {
  private Fragment3 target;

  public Fragment3_ViewBinding(Fragment3 target, View source) {
    this.target = target;

    // The quoted field name goes into the error message if this lookup fails.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.img_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'img_add'", ImageView.class);
    target.tvUnassignedDevice = Utils.findRequiredViewAsType(source, R.id.tv_unassigned_device, "field 'tvUnassignedDevice'", TextView.class);
    target.treeView = Utils.findRequiredViewAsType(source, R.id.tree_view, "field 'treeView'", TreeRecyclerView.class);
    target.rc_device = Utils.findRequiredViewAsType(source, R.id.device_view, "field 'rc_device'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    Fragment3 target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.img_add = null;
    target.tvUnassignedDevice = null;
    target.treeView = null;
    target.rc_device = null;
    target.refreshLayout = null;
  }
}
