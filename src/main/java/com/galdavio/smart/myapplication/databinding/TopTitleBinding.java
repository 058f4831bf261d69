/*
 * View binding for the tab screens' title bar. Both inflate overloads end in bind, which checks
 * img_add, img_warming and tv_title_name in that order and throws on the first one absent, so a
 * layout missing several reports only the first. The root is cast to AutoRelativeLayout.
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
 * Binds top_title, the title bar of the tab screens: the title, the add button and the warning
 * icon.
 */
public final class TopTitleBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView imgAdd;

  @NonNull
  public final ImageView imgWarming;

  @NonNull
  public final TextView tvTitleName;

  private TopTitleBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView imgAdd,
      @NonNull ImageView imgWarming, @NonNull TextView tvTitleName) {
    this.rootView = rootView;
    this.imgAdd = imgAdd;
    this.imgWarming = imgWarming;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so its layout_width and
    // layout_height are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens separately, so bind always gets
    // the inflated root, not parent.
    View root = inflater.inflate(R.layout.top_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_add;
      ImageView imgAdd = ViewBindings.findChildViewById(rootView, id);
      if (imgAdd == null) {
        break missingId;
      }

      id = R.id.img_warming;
      ImageView imgWarming = ViewBindings.findChildViewById(rootView, id);
      if (imgWarming == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      return new TopTitleBinding((AutoRelativeLayout) rootView, imgAdd, imgWarming, tvTitleName);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
