/*
 * Connects AddDeviceActivity's view fields and its onViewClicked handler to the views of its
 * layout. The constructor looks up each required view by id, fills the four fields, and gives four
 * views a debouncing click listener that forwards to onViewClicked. Those four views are also kept
 * in fields so that unbind can detach their listeners. unbind clears the target's fields and
 * listeners and works only once.
 */
package com.galdavio.smart.myapplication;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  private View view7f0900d9;

  private View view7f0900dc;

  private View view7f090044;

  private View view7f09020b;

  /**
   * Uses the window's decor view as the root when searching for views.
   */
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // tv_increment is both a field and a click target, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tv_increment, "field 'tv_increment' and method 'onViewClicked'");
    target.tv_increment = Utils.castView(view, R.id.tv_increment, "field 'tv_increment'", TextView.class);
    view7f09020b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSn = Utils.findRequiredViewAsType(source, R.id.et_sn, "field 'etSn'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_qr, "method 'onViewClicked'");
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view7f090044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tv_increment = null;
    target.etSn = null;
    target.etName = null;

    view7f09020b.setOnClickListener(null);
    view7f09020b = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f090044.setOnClickListener(null);
    view7f090044 = null;
  }
}
