/*
 * Wires WIFIBatchConfigActivity's annotated views. It finds the two RecyclerViews and the scan_new
 * button in a root view, then routes clicks on scan_new and img_back to onViewClicked through
 * debouncing listeners. Both clicked views are kept in fields so unbind can detach their listeners
 * and drop every reference.
 */
package com.galdavio.smart.myapplication.wifiset;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;

public class WIFIBatchConfigActivity_ViewBinding implements Unbinder {
  private WIFIBatchConfigActivity target;

  private View view7f090177;

  private View view7f0900d9;

  /**
   * Uses the window's decor view as the root, so the content view must already be set when this
   * runs.
   */
  public WIFIBatchConfigActivity_ViewBinding(WIFIBatchConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WIFIBatchConfigActivity_ViewBinding(final WIFIBatchConfigActivity target, View source) {
    this.target = target;

    View view;
    target.configDevice = Utils.findRequiredViewAsType(source, R.id.config_device, "field 'configDevice'", RecyclerView.class);
    target.bindingDevice = Utils.findRequiredViewAsType(source, R.id.binding_device, "field 'bindingDevice'", RecyclerView.class);
    // A single lookup serves both the scanNew field and its click listener.
    view = Utils.findRequiredView(source, R.id.scan_new, "field 'scanNew' and method 'onViewClicked'");
    target.scanNew = Utils.castView(view, R.id.scan_new, "field 'scanNew'", ButtonM.class);
    view7f090177 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    WIFIBatchConfigActivity target = this.target;
    // Binding is one-shot: a second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.configDevice = null;
    target.bindingDevice = null;
    target.scanNew = null;

    // Removing the listeners keeps late clicks from calling onViewClicked after the activity's
    // view fields are nulled.
    view7f090177.setOnClickListener(null);
    view7f090177 = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
  }
}
