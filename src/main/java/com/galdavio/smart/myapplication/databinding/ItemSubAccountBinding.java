/*
 * Wraps the item_sub_account layout, whose root is an AutoLinearLayout, in a holder with typed
 * references to the root and five text views. inflate produces the view and hands it to bind. bind
 * casts the root, looks up tv_account, tv_del, tv_distribution, tv_name and tv_reset in that
 * order, and throws naming the first absent id instead of returning a partly filled holder.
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
import com.zhy.autolayout.AutoLinearLayout;

public final class ItemSubAccountBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final AutoLinearLayout aRlMian;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvDel;

  @NonNull
  public final TextView tvDistribution;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReset;

  private ItemSubAccountBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoLinearLayout aRlMian, @NonNull TextView tvAccount, @NonNull TextView tvDel,
      @NonNull TextView tvDistribution, @NonNull TextView tvName, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.aRlMian = aRlMian;
    this.tvAccount = tvAccount;
    this.tvDel = tvDel;
    this.tvDistribution = tvDistribution;
    this.tvName = tvName;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that a given parent only supplies layout parameters. It then
    // adds the view by hand, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sub_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as aRlMian directly, with no child lookup, and the cast fails before any
      // text view is searched.
      AutoLinearLayout aRlMian = (AutoLinearLayout) rootView;

      // Each id is stored before its lookup, so a break leaves id pointing at the missing view.
      // The five searches run in alphabetical id order, and only descendants of the root are
      // searched.
      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_del;
      TextView tvDel = ViewBindings.findChildViewById(rootView, id);
      if (tvDel == null) {
        break missingId;
      }

      id = R.id.tv_distribution;
      TextView tvDistribution = ViewBindings.findChildViewById(rootView, id);
      if (tvDistribution == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      return new ItemSubAccountBinding((AutoLinearLayout) rootView, aRlMian, tvAccount, tvDel,
          tvDistribution, tvName, tvReset);
    }
    // For example, a layout lacking tv_distribution and tv_reset fails with the resource name of
    // tv_distribution, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
