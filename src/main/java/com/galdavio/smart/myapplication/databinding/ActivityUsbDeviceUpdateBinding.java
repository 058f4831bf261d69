/*
 * Holds typed references to the views of the USB device update layout under an AutoRelativeLayout
 * root: the included title as a TopTitleBackBinding, two TextViews, a TickerView and a WaveView.
 * Inflating R.layout.activity_usb_device_update always ends in bind. bind finds the five children
 * in order and throws a NullPointerException naming the first one absent.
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

import com.john.waveview.WaveView;
import com.robinhood.ticker.TickerView;
import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityUsbDeviceUpdateBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final TopTitleBackBinding title;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final TickerView tvUpdateNumber;

  @NonNull
  public final WaveView updateView;

  private ActivityUsbDeviceUpdateBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull TopTitleBackBinding title, @NonNull TextView tvOne, @NonNull TextView tvTwo,
      @NonNull TickerView tvUpdateNumber, @NonNull WaveView updateView) {
    this.rootView = rootView;
    this.title = title;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvUpdateNumber = tvUpdateNumber;
    this.updateView = updateView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUsbDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUsbDeviceUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only; the root is attached in the next step,
    // and only if asked.
    View root = inflater.inflate(R.layout.activity_usb_device_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUsbDeviceUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is checked first here, so a layout lacking it reports R.id.title even if later
      // views are missing too.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Reached only when title is non-null; the nested binding is created before the other
      // lookups, so its own checks run before tv_one is looked up.
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      id = R.id.tv_one;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.tv_update_number;
      TickerView tvUpdateNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateNumber == null) {
        break missingId;
      }

      id = R.id.update_view;
      WaveView updateView = ViewBindings.findChildViewById(rootView, id);
      if (updateView == null) {
        break missingId;
      }

      // The root is cast, not looked up: a root that is not an AutoRelativeLayout throws
      // ClassCastException here.
      return new ActivityUsbDeviceUpdateBinding((AutoRelativeLayout) rootView, binding_title, tvOne,
          tvTwo, tvUpdateNumber, updateView);
    }
    // id still holds the failing lookup's id, e.g. R.id.tv_two when tv_one was found but tv_two
    // was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
