/*
 * Holds the two TextViews of the bottom_printer layout, tv_etime and tv_stime, under an
 * AutoLinearLayout root. inflate builds the views from the resource, and bind locates both by id,
 * failing with a NullPointerException naming the first absent one. With neither present, tv_etime
 * is reported because it is checked first.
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

public final class BottomPrinterBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final TextView tvEtime;

  @NonNull
  public final TextView tvStime;

  private BottomPrinterBinding(@NonNull AutoLinearLayout rootView, @NonNull TextView tvEtime,
      @NonNull TextView tvStime) {
    this.rootView = rootView;
    this.tvEtime = tvEtime;
    this.tvStime = tvStime;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the returned view is the layout root itself. The
    // branch below attaches it only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bottom_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPrinterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_etime;
      TextView tvEtime = ViewBindings.findChildViewById(rootView, id);
      if (tvEtime == null) {
        break missingId;
      }

      id = R.id.tv_stime;
      TextView tvStime = ViewBindings.findChildViewById(rootView, id);
      if (tvStime == null) {
        break missingId;
      }

      return new BottomPrinterBinding((AutoLinearLayout) rootView, tvEtime, tvStime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
