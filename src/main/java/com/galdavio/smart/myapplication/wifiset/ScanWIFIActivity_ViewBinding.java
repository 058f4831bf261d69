/*
 * Wires ScanWIFIActivity's img_back view to onViewClicked with ButterKnife helpers, and unbind
 * removes that listener again.
 */
package com.galdavio.smart.myapplication.wifiset;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;

public class ScanWIFIActivity_ViewBinding implements Unbinder {
  private ScanWIFIActivity target;

  private View imgBack;

  public ScanWIFIActivity_ViewBinding(ScanWIFIActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanWIFIActivity_ViewBinding(final ScanWIFIActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if img_back is absent from the layout, and the debouncing listener
    // drops rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    imgBack.setOnClickListener(null);
    imgBack = null;
  }
}
