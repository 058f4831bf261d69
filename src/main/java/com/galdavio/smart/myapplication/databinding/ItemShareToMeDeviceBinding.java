/*
 * Wraps the item_share_to_me_device layout in a holder with typed references to its
 * AutoRelativeLayout root and two text views. Both inflate overloads pass the new view to bind,
 * which looks up tv_name and then tv_number and builds the holder only when both exist.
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

import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ItemShareToMeDeviceBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Same object as rootView. bind takes it from the cast root rather than from a child lookup.
   */
  @NonNull
  public final AutoRelativeLayout aRl;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  private ItemShareToMeDeviceBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout aRl, @NonNull TextView tvName, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.aRl = aRl;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareToMeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareToMeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters here. addView attaches the view when
    // asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_to_me_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareToMeDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not an AutoRelativeLayout fails here with ClassCastException, before any
      // child lookup.
      AutoRelativeLayout aRl = (AutoRelativeLayout) rootView;

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      return new ItemShareToMeDeviceBinding((AutoRelativeLayout) rootView, aRl, tvName, tvNumber);
    }
    // id still holds the lookup that failed, with tv_name checked before tv_number.
    // getResourceName turns that id into its full resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
