/*
 * View binding for the back-arrow title bar. inflate inflates the layout and hands the root to
 * bind, which looks up each required child by id and builds the binding, or throws naming the
 * first id it could not find. The root must be an AutoRelativeLayout, since bind casts it.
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

/**
 * Binds top_title_back, the title bar with a back arrow that other layouts include.
 */
public final class TopTitleBackBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvTitleName;

  private TopTitleBackBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView imgBack,
      @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopTitleBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopTitleBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, then added by hand, so the returned root is the layout's
    // own view rather than parent; parent still supplies the layout params.
    View root = inflater.inflate(R.layout.top_title_back, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopTitleBackBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: each failed lookup breaks out with id still holding the missing view's id,
    // which the message below names.
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      return new TopTitleBackBinding((AutoRelativeLayout) rootView, imgBack, tvTitleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
