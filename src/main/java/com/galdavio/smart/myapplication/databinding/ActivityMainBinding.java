/*
 * Gives typed access to the activity_main layout: a bottom bar and a frame layout used as a
 * container, both under an AutoLinearLayout root. bind checks for the two children in order and
 * throws naming the first one missing. The root itself is also exposed as activityMain.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.BottomBar;
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  /**
   * bind assigns the cast root itself rather than looking this up, so activityMain and getRoot()
   * return the same instance.
   */
  @NonNull
  public final AutoLinearLayout activityMain;

  @NonNull
  public final BottomBar bottomBar;

  @NonNull
  public final FrameLayout flContainer;

  private ActivityMainBinding(@NonNull AutoLinearLayout rootView,
      @NonNull AutoLinearLayout activityMain, @NonNull BottomBar bottomBar,
      @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.bottomBar = bottomBar;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type fails with a
    // ClassCastException before a missing child could be reported.
    AutoLinearLayout activityMain = (AutoLinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.bottom_bar;
      BottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // The constructor's root and activityMain both receive this same view.
      return new ActivityMainBinding((AutoLinearLayout) rootView, activityMain, bottomBar,
          flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
