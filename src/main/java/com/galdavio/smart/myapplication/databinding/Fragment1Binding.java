/*
 * Binds the fragment1 layout: a FrameLayout container, two TextViews and an included title bar
 * wrapped as a TopTitleBinding, all under an AutoLinearLayout root. inflate creates the views, and
 * bind resolves the four children in order, so a missing fl_container is reported before any
 * other. Only when all four are present is the private constructor called.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoLinearLayout;

public final class Fragment1Binding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * Typed as TopTitleBinding, a different class from the TopTitleBackBinding used by several other
   * bindings here, so the included layout is reached through that class's members.
   */
  @NonNull
  public final TopTitleBinding include;

  @NonNull
  public final TextView tvBtConnectingDevice;

  @NonNull
  public final TextView tvDataTransmission;

  private Fragment1Binding(@NonNull AutoLinearLayout rootView, @NonNull FrameLayout flContainer,
      @NonNull TopTitleBinding include, @NonNull TextView tvBtConnectingDevice,
      @NonNull TextView tvDataTransmission) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.include = include;
    this.tvBtConnectingDevice = tvBtConnectingDevice;
    this.tvDataTransmission = tvDataTransmission;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragment1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Fragment1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragment1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.include;
      // The included view is looked up untyped and passed to TopTitleBinding.bind before the two
      // TextViews are searched; an exception from that call stops bind there.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      TopTitleBinding binding_include = TopTitleBinding.bind(include);

      id = R.id.tv_bt_connecting_device;
      TextView tvBtConnectingDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvBtConnectingDevice == null) {
        break missingId;
      }

      id = R.id.tv_data_transmission;
      TextView tvDataTransmission = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTransmission == null) {
        break missingId;
      }

      // The four children reach the constructor in lookup order. Both TextViews share a type, so
      // swapping tvBtConnectingDevice and tvDataTransmission would compile but bind each field to
      // the other view.
      return new Fragment1Binding((AutoLinearLayout) rootView, flContainer, binding_include,
          tvBtConnectingDevice, tvDataTransmission);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
