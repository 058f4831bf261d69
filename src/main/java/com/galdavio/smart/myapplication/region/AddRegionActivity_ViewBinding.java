/*
 * Binds the views of AddRegionActivity into its fields from a root view and routes clicks on four
 * views to the activity's single onViewClicked handler through debouncing listeners. It keeps its
 * own references to the clickable views so that unbind can detach their listeners. unbind then
 * clears every bound field and marks the binding as spent.
 */
package com.galdavio.smart.myapplication.region;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoLinearLayout;

public class AddRegionActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, and that null is also the marker that
   * the bindings were already cleared.
   */
  private AddRegionActivity target;

  /**
   * This field and the three below hold the clickable views only so that unbind can remove their
   * listeners; img_back has no activity field, so this is its only reference.
   */
  private View view7f09018e;

  private View view7f090044;

  private View view7f090045;

  private View view7f0900d9;

  public AddRegionActivity_ViewBinding(AddRegionActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    // The activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddRegionActivity_ViewBinding(final AddRegionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // Views that are both a field and a click target are looked up once as a plain View and then
    // cast, so the stored field and the listener's view are the same instance.
    view = Utils.findRequiredView(source, R.id.selection_area, "field 'selectionArea' and method 'onViewClicked'");
    target.selectionArea = Utils.castView(view, R.id.selection_area, "field 'selectionArea'", TextView.class);
    view7f09018e = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap reaches the handler
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same onViewClicked, which has to tell the sources apart from
        // the view passed in, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.etAreaName = Utils.findRequiredViewAsType(source, R.id.et_area_name, "field 'etAreaName'", EditText.class);
    target.etAreaDescribe = Utils.findRequiredViewAsType(source, R.id.et_area_describe, "field 'etAreaDescribe'", EditText.class);
    target.rcDevice = Utils.findRequiredViewAsType(source, R.id.rc_device, "field 'rcDevice'", RecyclerView.class);
    target.llMianArea = Utils.findRequiredViewAsType(source, R.id.ll_mian_area, "field 'llMianArea'", AutoLinearLayout.class);
    target.llDescribe = Utils.findRequiredViewAsType(source, R.id.ll_describe, "field 'llDescribe'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", ButtonM.class);
    view7f090044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", ButtonM.class);
    view7f090045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a click handler is wired for img_back; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddRegionActivity target = this.target;
    // A second unbind call fails here instead of dereferencing views that were already dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.selectionArea = null;
    target.etAreaName = null;
    target.etAreaDescribe = null;
    target.rcDevice = null;
    target.llMianArea = null;
    target.llDescribe = null;
    target.btnConfirm = null;
    target.btnDel = null;

    // Each listener is removed before its view reference is dropped, so the views stop holding
    // anonymous listeners that capture target.
    view7f09018e.setOnClickListener(null);
    view7f09018e = null;
    view7f090044.setOnClickListener(null);
    view7f090044 = null;
    view7f090045.setOnClickListener(null);
    view7f090045 = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
  }
}
