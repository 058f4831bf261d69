/*
 * Wraps the views of the item_user_select layout in one object, so callers reach the selection
 * image and four text fields without their own findViewById calls. Callers either call inflate for
 * a fresh copy, which hands the new root to bind, or pass an already inflated root straight to
 * bind. bind looks up each child by ID, stops at the first one absent and throws an exception
 * naming it; otherwise it returns an object whose fields never change afterwards.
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

public final class ItemUserSelectBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView imgSelect;

  /**
   * Holds the root view itself, because bind casts the root instead of looking up a child, so
   * rcItem and getRoot return the same object.
   */
  @NonNull
  public final AutoRelativeLayout rcItem;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhoneNumber;

  private ItemUserSelectBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView imgSelect,
      @NonNull AutoRelativeLayout rcItem, @NonNull TextView tvAccount, @NonNull TextView tvEmail,
      @NonNull TextView tvName, @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.imgSelect = imgSelect;
    this.rcItem = rcItem;
    this.tvAccount = tvAccount;
    this.tvEmail = tvEmail;
    this.tvName = tvName;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params, and false means nothing is attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the inflated root rather than parent, which
    // is the view bind must receive; passing parent still lets the root take that parent's layout
    // params.
    View root = inflater.inflate(R.layout.item_user_select, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was not found; for example, if tv_email is absent, the tv_name and tv_phone_number lookups
    // never run.
    missingId: {
      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      // Casts the root itself; a root of another type throws ClassCastException here, but only
      // after img_select was found.
      AutoRelativeLayout rcItem = (AutoRelativeLayout) rootView;

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      return new ItemUserSelectBinding((AutoRelativeLayout) rootView, imgSelect, rcItem, tvAccount,
          tvEmail, tvName, tvPhoneNumber);
    }
    // getResourceName turns the int ID into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
