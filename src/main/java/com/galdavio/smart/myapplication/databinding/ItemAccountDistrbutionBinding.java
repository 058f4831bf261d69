/*
 * Gives typed access to the item_account_distrbution layout: four text views (tvAccount, tvArea,
 * tvOperating, tvSn) under an AutoRelativeLayout root, which is also exposed as aRlMian. inflate
 * builds the tree and hands it to bind. bind resolves the four children by ID in a set order and
 * either returns a binding or throws naming the first ID that was absent. Callers then fill the
 * text views through the public fields, which never change after construction.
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

public final class ItemAccountDistrbutionBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * aRlMian is not found by ID: bind casts the root itself, so this field and getRoot() hold the
   * same object.
   */
  @NonNull
  public final AutoRelativeLayout aRlMian;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvOperating;

  @NonNull
  public final TextView tvSn;

  private ItemAccountDistrbutionBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout aRlMian, @NonNull TextView tvAccount, @NonNull TextView tvArea,
      @NonNull TextView tvOperating, @NonNull TextView tvSn) {
    this.rootView = rootView;
    this.aRlMian = aRlMian;
    this.tvAccount = tvAccount;
    this.tvArea = tvArea;
    this.tvOperating = tvOperating;
    this.tvSn = tvSn;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountDistrbutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountDistrbutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item root itself. The parent only supplies
    // layout params unless attachToParent adds the root explicitly, and in that case parent must
    // be non-null.
    View root = inflater.inflate(R.layout.item_account_distrbution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountDistrbutionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not an AutoRelativeLayout throws
      // ClassCastException before any missing-ID check.
      AutoRelativeLayout aRlMian = (AutoRelativeLayout) rootView;

      id = R.id.tv_account;
      // The match is cast to TextView at assignment, so a view with this ID but of another type
      // throws ClassCastException instead of reaching the null check.
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_area;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tv_operating;
      TextView tvOperating = ViewBindings.findChildViewById(rootView, id);
      if (tvOperating == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      // The first two arguments are the same root view, cast twice.
      return new ItemAccountDistrbutionBinding((AutoRelativeLayout) rootView, aRlMian, tvAccount,
          tvArea, tvOperating, tvSn);
    }
    // Reached only through a break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
