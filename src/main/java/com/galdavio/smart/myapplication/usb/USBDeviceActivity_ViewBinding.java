/*
 * Attaches the layout's views to a USBDeviceActivity. The constructor looks up each required view
 * under the given root and casts it into the activity's field. It also routes clicks on connect,
 * bm_stop, bm_update, transmission and img_back to onViewClicked. unbind reverses this once,
 * nulling the fields and removing the stored listeners.
 */
package com.galdavio.smart.myapplication.usb;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.robinhood.ticker.TickerView;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;

public class USBDeviceActivity_ViewBinding implements Unbinder {
  private USBDeviceActivity target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View view7f09006a;

  private View view7f090036;

  private View view7f090037;

  private View view7f0901d5;

  private View view7f0900d9;

  public USBDeviceActivity_ViewBinding(USBDeviceActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public USBDeviceActivity_ViewBinding(final USBDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.connect, "field 'connect' and method 'onViewClicked'");
    target.connect = Utils.castView(view, R.id.connect, "field 'connect'", ButtonM.class);
    view7f09006a = view;
    // The debouncing listener ignores further clicks until the main thread runs its reset, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bm_stop, "field 'bm_stop' and method 'onViewClicked'");
    target.bm_stop = Utils.castView(view, R.id.bm_stop, "field 'bm_stop'", ButtonM.class);
    view7f090036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bm_update, "field 'bmUpdate' and method 'onViewClicked'");
    target.bmUpdate = Utils.castView(view, R.id.bm_update, "field 'bmUpdate'", ButtonM.class);
    view7f090037 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transmission, "field 'transmission' and method 'onViewClicked'");
    target.transmission = Utils.castView(view, R.id.transmission, "field 'transmission'", ButtonM.class);
    view7f0901d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvAlertNumber = Utils.findRequiredViewAsType(source, R.id.tv_alert_number, "field 'tvAlertNumber'", TickerView.class);
    target.tvHistoryNumber = Utils.findRequiredViewAsType(source, R.id.tv_history_number, "field 'tvHistoryNumber'", TickerView.class);
    // The back image has no field; only its click is bound.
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
    USBDeviceActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connect = null;
    target.bm_stop = null;
    target.bmUpdate = null;
    target.transmission = null;
    target.tvTitleName = null;
    target.tvAlertNumber = null;
    target.tvHistoryNumber = null;

    // Listeners are removed so the views stop referring to the activity.
    view7f09006a.setOnClickListener(null);
    view7f09006a = null;
    view7f090036.setOnClickListener(null);
    view7f090036 = null;
    view7f090037.setOnClickListener(null);
    view7f090037 = null;
    view7f0901d5.setOnClickListener(null);
    view7f0901d5 = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
  }
}
