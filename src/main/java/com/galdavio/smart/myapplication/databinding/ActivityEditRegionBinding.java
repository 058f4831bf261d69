/*
 * Wraps the activity_edit_region layout, whose binding exposes no child views, only the
 * AutoRelativeLayout root. The inflate overloads end in bind, which only checks and casts that
 * root.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityEditRegionBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  private ActivityEditRegionBinding(@NonNull AutoRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditRegionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout parameters here; attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditRegionBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView; a non-null view of
    // another type fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityEditRegionBinding((AutoRelativeLayout) rootView);
  }
}
