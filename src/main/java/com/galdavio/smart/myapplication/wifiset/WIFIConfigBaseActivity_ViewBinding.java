/*
 * Hooks WIFIConfigBaseActivity's four clickable views to its onViewClicked through debouncing
 * listeners: back, description page, system Wi-Fi settings and the go-to-Wi-Fi check. No view
 * fields are bound, so the activity uses the clicked view only through the argument. Each view is
 * stored here so unbind can detach its listener, and unbind throws if bindings were already
 * cleared.
 */
package com.galdavio.smart.myapplication.wifiset;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;

public class WIFIConfigBaseActivity_ViewBinding implements Unbinder {
  private WIFIConfigBaseActivity target;

  private View view7f0900d9;

  private View view7f09020e;

  private View view7f09020f;

  private View view7f0900ca;

  /**
   * Roots the lookups at the window's decor view, so the content view must be set before this
   * constructor runs.
   */
  public WIFIConfigBaseActivity_ViewBinding(WIFIConfigBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WIFIConfigBaseActivity_ViewBinding(final WIFIConfigBaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when an id is missing, so the layout must contain all four clickable
    // ids.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f0900d9 = view;
    // Debouncing drops rapid repeat taps, so one quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_page, "method 'onViewClicked'");
    view7f09020e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_set, "method 'onViewClicked'");
    view7f09020f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_wifi, "method 'onViewClicked'");
    view7f0900ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads and clears target first; a second call finds it null and throws IllegalStateException.
    WIFIConfigBaseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching every listener means no later click can call onViewClicked on a finished activity.
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f09020e.setOnClickListener(null);
    view7f09020e = null;
    view7f09020f.setOnClickListener(null);
    view7f09020f = null;
    view7f0900ca.setOnClickListener(null);
    view7f0900ca = null;
  }
}
