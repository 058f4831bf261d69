/*
 * Gives typed access to the layout_footer_view layout: its AutoRelativeLayout root, a progress bar
 * and a text view. inflate builds the views and routes them through bind. bind resolves each
 * required child in turn and fails with a NullPointerException that names the first ID it cannot
 * find.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoRelativeLayout;

public final class LayoutFooterViewBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Same object as rootView, because bind casts the root into this field.
   */
  @NonNull
  public final AutoRelativeLayout footerView;

  @NonNull
  public final ProgressBar footerViewProgressbar;

  @NonNull
  public final TextView footerViewTv;

  private LayoutFooterViewBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout footerView, @NonNull ProgressBar footerViewProgressbar,
      @NonNull TextView footerViewTv) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.footerViewProgressbar = footerViewProgressbar;
    this.footerViewTv = footerViewTv;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFooterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFooterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the new root itself, which bind needs; the parent argument only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_footer_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFooterViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as footerView. This cast runs before any lookup, so a root of the wrong
      // type fails with ClassCastException ahead of any missing-ID check. id is still unassigned
      // here, which compiles because no break comes before its first assignment.
      AutoRelativeLayout footerView = (AutoRelativeLayout) rootView;

      id = R.id.footer_view_progressbar;
      ProgressBar footerViewProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (footerViewProgressbar == null) {
        break missingId;
      }

      id = R.id.footer_view_tv;
      TextView footerViewTv = ViewBindings.findChildViewById(rootView, id);
      if (footerViewTv == null) {
        break missingId;
      }

      return new LayoutFooterViewBinding((AutoRelativeLayout) rootView, footerView,
          footerViewProgressbar, footerViewTv);
    }
    // id holds whichever of footer_view_progressbar or footer_view_tv was searched last, which is
    // the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
