/*
 * Inflates or wraps the item_share_device_list layout and keeps typed references to its root and
 * four child views, so callers reach them without their own lookups. Both inflate overloads end in
 * bind, which checks every required child id in turn and only then calls the private constructor,
 * so a holder never has a null field.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ItemShareDeviceListBinding implements ViewBinding {
  /**
   * The AutoRelativeLayout at the top of the tree. getRoot returns it, and aRl refers to the same
   * object because bind takes both from one cast.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout aRl;

  @NonNull
  public final ImageView imgIconR;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNumber;

  private ItemShareDeviceListBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout aRl, @NonNull ImageView imgIconR, @NonNull TextView tvDel,
      @NonNull TextView tvName, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.aRl = aRl;
    this.imgIconR = imgIconR;
    this.tvDel = tvDel;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters while inflating. Attaching is done by
    // hand afterwards, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_share_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareDeviceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Throws ClassCastException if the layout's root is not an AutoRelativeLayout. The root
      // needs no lookup of its own.
      AutoRelativeLayout aRl = (AutoRelativeLayout) rootView;

      id = R.id.img_icon_r;
      ImageView imgIconR = ViewBindings.findChildViewById(rootView, id);
      if (imgIconR == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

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

      return new ItemShareDeviceListBinding((AutoRelativeLayout) rootView, aRl, imgIconR, tvDel,
          tvName, tvNumber);
    }
    // Only a break reaches this line, so id holds the first id in lookup order that had no
    // matching descendant. For example, if tv_del and tv_name are both absent, the message names
    // tv_del.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
