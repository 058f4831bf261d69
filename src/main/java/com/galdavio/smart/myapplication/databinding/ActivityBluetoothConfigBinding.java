/*
 * Holds typed references to the views of the activity_bluetooth_config layout, a back image, a
 * device list, a title bar, a scan button and a tips text. Both inflate overloads load the layout
 * and pass its root to bind. bind looks up each required child by id and only then calls the
 * private constructor, so every public field is non-null once an instance exists. If a child is
 * missing, bind throws a NullPointerException that names its id. getRoot returns the same root
 * view that bind received.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * A view binding for the layout resource {@code R.layout.activity_bluetooth_config}.
 * This wrapper is intended to replace {@code findViewById} method calls.
 */
public final class ActivityBluetoothConfigBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the root it is given to this type, so a
   * root of any other class throws ClassCastException.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView rcDevice;

  @NonNull
  public final AutoRelativeLayout rlTitle;

  @NonNull
  public final ButtonM scanNew;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so an instance can only come from bind after all five lookups have succeeded.
   */
  private ActivityBluetoothConfigBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView imgBack, @NonNull RecyclerView rcDevice,
      @NonNull AutoRelativeLayout rlTitle, @NonNull ButtonM scanNew, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.rcDevice = rcDevice;
    this.rlTitle = rlTitle;
    this.scanNew = scanNew;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false so parent only supplies layout parameters, and
    // any attaching is done explicitly next; passing attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_bluetooth_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothConfigBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found. Lookups run in the order below, so if img_back and tv_tips are both absent, only
    // img_back is reported.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rc_device;
      RecyclerView rcDevice = ViewBindings.findChildViewById(rootView, id);
      if (rcDevice == null) {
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

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ActivityBluetoothConfigBinding((AutoRelativeLayout) rootView, imgBack, rcDevice,
          rlTitle, scanNew, tvTips);
    }
    // getResourceName turns the int id into a readable name of the form package:id/tv_tips, which
    // goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
