/*
 * Holds typed references to the views of the Wi-Fi batch configuration layout under an
 * AutoRelativeLayout root: two RecyclerViews, an ImageView, an AutoRelativeLayout and a ButtonM.
 * The inflate overloads build R.layout.activity_wifi_batch_config and call bind. bind finds the
 * five children in order and throws a NullPointerException naming the first absent id.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityWifiBatchConfigBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final RecyclerView bindingDevice;

  @NonNull
  public final RecyclerView configDevice;

  @NonNull
  public final ImageView imgBack;

  /**
   * A nested AutoRelativeLayout found by id beneath the root, distinct from the root returned by
   * getRoot.
   */
  @NonNull
  public final AutoRelativeLayout rlTitle;

  @NonNull
  public final ButtonM scanNew;

  private ActivityWifiBatchConfigBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull RecyclerView bindingDevice, @NonNull RecyclerView configDevice,
      @NonNull ImageView imgBack, @NonNull AutoRelativeLayout rlTitle,
      @NonNull ButtonM scanNew) {
    this.rootView = rootView;
    this.bindingDevice = bindingDevice;
    this.configDevice = configDevice;
    this.imgBack = imgBack;
    this.rlTitle = rlTitle;
    this.scanNew = scanNew;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiBatchConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiBatchConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off in the inflater, and the parent, if any, only shapes the root's layout
    // params. addView below attaches the root when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_wifi_batch_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiBatchConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The two lists are looked up first; if binding_device is missing, id still equals
      // R.id.binding_device when the block is left.
      id = R.id.binding_device;
      RecyclerView bindingDevice = ViewBindings.findChildViewById(rootView, id);
      if (bindingDevice == null) {
        break missingId;
      }

      id = R.id.config_device;
      RecyclerView configDevice = ViewBindings.findChildViewById(rootView, id);
      if (configDevice == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rl_title;
      AutoRelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.scan_new;
      ButtonM scanNew = ViewBindings.findChildViewById(rootView, id);
      if (scanNew == null) {
        break missingId;
      }

      // Built only after all five lookups succeed; the root is cast, so a root of another type
      // throws ClassCastException.
      return new ActivityWifiBatchConfigBinding((AutoRelativeLayout) rootView, bindingDevice,
          configDevice, imgBack, rlTitle, scanNew);
    }
    // Only reached through a break; the id's resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
