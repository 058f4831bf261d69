/*
 * Connects the update activity's views and back button to its fields, using the ButterKnife
 * runtime. The constructor looks up each view by id and stores it on the activity, and the back
 * image's click is routed to onViewClicked. unbind reverses this by clearing the fields and the
 * listener.
 */
package com.galdavio.smart.myapplication.usb;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.john.waveview.WaveView;
import com.robinhood.ticker.TickerView;
import com.galdavio.smart.myapplication.R;

public class USBDeviceUpdateActivity_ViewBinding implements Unbinder {
  private USBDeviceUpdateActivity target;

  private View viewImgBack;

  public USBDeviceUpdateActivity_ViewBinding(USBDeviceUpdateActivity target) {
    // Uses the window's decor view as the root, so it works only after the activity's layout has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  public USBDeviceUpdateActivity_ViewBinding(final USBDeviceUpdateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or has another type, naming the field in the message.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.tvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'tvTwo'", TextView.class);
    target.updateView = Utils.findRequiredViewAsType(source, R.id.update_view, "field 'updateView'", WaveView.class);
    target.tvUpdateNumber = Utils.findRequiredViewAsType(source, R.id.tv_update_number, "field 'tvUpdateNumber'", TickerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    USBDeviceUpdateActivity target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.tvOne = null;
    target.tvTwo = null;
    target.updateView = null;
    target.tvUpdateNumber = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
