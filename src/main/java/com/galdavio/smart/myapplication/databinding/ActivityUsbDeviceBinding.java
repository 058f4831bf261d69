/*
 * Holds typed references to the views of the USB device layout: four ButtonM controls, an
 * AutoLinearLayout, two TickerViews, a TextView and an included title wrapped in
 * TopTitleBackBinding. The inflate overloads build R.layout.activity_usb_device and call bind,
 * which resolves nine children in a fixed order and builds the instance only when all are found.
 * The root is an AutoRelativeLayout, and getRoot returns it with that type.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.robinhood.ticker.TickerView;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityUsbDeviceBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ButtonM bmStop;

  @NonNull
  public final ButtonM bmUpdate;

  @NonNull
  public final ButtonM connect;

  @NonNull
  public final AutoLinearLayout llNumberView;

  /**
   * Wraps the included title view; its root and children are reached through this nested binding
   * rather than as fields of this class.
   */
  @NonNull
  public final TopTitleBackBinding title;

  @NonNull
  public final ButtonM transmission;

  @NonNull
  public final TickerView tvAlertNumber;

  @NonNull
  public final TickerView tvHistoryNumber;

  @NonNull
  public final TextView tvSurplus;

  /**
   * Private, so instances come only from bind, which checks every argument for null first.
   */
  private ActivityUsbDeviceBinding(@NonNull AutoRelativeLayout rootView, @NonNull ButtonM bmStop,
      @NonNull ButtonM bmUpdate, @NonNull ButtonM connect,
      @NonNull AutoLinearLayout llNumberView, @NonNull TopTitleBackBinding title,
      @NonNull ButtonM transmission, @NonNull TickerView tvAlertNumber,
      @NonNull TickerView tvHistoryNumber, @NonNull TextView tvSurplus) {
    this.rootView = rootView;
    this.bmStop = bmStop;
    this.bmUpdate = bmUpdate;
    this.connect = connect;
    this.llNumberView = llNumberView;
    this.title = title;
    this.transmission = transmission;
    this.tvAlertNumber = tvAlertNumber;
    this.tvHistoryNumber = tvHistoryNumber;
    this.tvSurplus = tvSurplus;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment, so no parent is available to build
   * the root's layout params.
   */
  @NonNull
  public static ActivityUsbDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_usb_device, parent, false);
    if (attachToParent) {
      // addView runs only here, so with attachToParent true the parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbDeviceBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress; after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.bm_stop;
      ButtonM bmStop = ViewBindings.findChildViewById(rootView, id);
      if (bmStop == null) {
        break missingId;
      }

      id = R.id.bm_update;
      ButtonM bmUpdate = ViewBindings.findChildViewById(rootView, id);
      if (bmUpdate == null) {
        break missingId;
      }

      id = R.id.connect;
      ButtonM connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.ll_number_view;
      AutoLinearLayout llNumberView = ViewBindings.findChildViewById(rootView, id);
      if (llNumberView == null) {
        break missingId;
      }

      // The title must exist before TopTitleBackBinding.bind is called on it. If it is missing,
      // the views after it in the order are never looked up.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      id = R.id.transmission;
      ButtonM transmission = ViewBindings.findChildViewById(rootView, id);
      if (transmission == null) {
        break missingId;
      }

      id = R.id.tv_alert_number;
      TickerView tvAlertNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertNumber == null) {
        break missingId;
      }

      id = R.id.tv_history_number;
      TickerView tvHistoryNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryNumber == null) {
        break missingId;
      }

      id = R.id.tv_surplus;
      TextView tvSurplus = ViewBindings.findChildViewById(rootView, id);
      if (tvSurplus == null) {
        break missingId;
      }

      // Only reached when all nine lookups succeeded; the root cast throws ClassCastException if
      // the view passed to bind is not an AutoRelativeLayout.
      return new ActivityUsbDeviceBinding((AutoRelativeLayout) rootView, bmStop, bmUpdate, connect,
          llNumberView, binding_title, transmission, tvAlertNumber, tvHistoryNumber, tvSurplus);
    }
    // getResourceName gives the id's full package:type/entry name, e.g. package:id/tv_surplus if
    // the last lookup failed, and that name goes into the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
