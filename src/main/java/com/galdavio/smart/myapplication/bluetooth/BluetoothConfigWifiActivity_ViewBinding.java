/*
 * Connects the activity's layout to its fields and click handler: rc_device and scanNew are looked
 * up in the given view, and both the scan button and the back image send clicks to onViewClicked
 * through debouncing listeners. The one-argument constructor uses the window's decor view, so the
 * content view must already be set. unbind clears the fields and listeners and may run only once;
 * a second call throws IllegalStateException.
 */
package com.galdavio.smart.myapplication.bluetooth;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;

public class BluetoothConfigWifiActivity_ViewBinding implements Unbinder {
  private BluetoothConfigWifiActivity target;

  private View imgBackView;

  private View scanNewView;

  public BluetoothConfigWifiActivity_ViewBinding(BluetoothConfigWifiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothConfigWifiActivity_ViewBinding(final BluetoothConfigWifiActivity target,
      View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is absent from the layout, naming the field in
    // the message.
    target.rc_device = Utils.findRequiredViewAsType(source, R.id.rc_device, "field 'rc_device'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.scan_new, "field 'scanNew' and method 'onViewClicked'");
    target.scanNew = Utils.castView(view, R.id.scan_new, "field 'scanNew'", ButtonM.class);
    scanNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    BluetoothConfigWifiActivity target = this.target;
    // target doubles as the bound flag, so null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_device = null;
    target.scanNew = null;

    scanNewView.setOnClickListener(null);
    scanNewView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
