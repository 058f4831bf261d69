/*
 * Wraps the item_top_printer layout in a holder for its AutoLinearLayout root and four text views:
 * tv_average, tv_max, tv_min and tv_type. inflate hands the new view to bind, which finds each
 * child id in that order and builds the holder only when all four exist.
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

public final class ItemTopPrinterBinding implements ViewBinding {
  /**
   * No public field repeats this root, so getRoot is the only way to reach it from a holder.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final TextView tvAverage;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvType;

  private ItemTopPrinterBinding(@NonNull AutoLinearLayout rootView, @NonNull TextView tvAverage,
      @NonNull TextView tvMax, @NonNull TextView tvMin, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.tvAverage = tvAverage;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout parameters during inflation. Attaching happens
    // afterwards with addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_top_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopPrinterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No cast comes before the lookups here. A missing child is therefore reported before a root
      // of the wrong type, and the ClassCastException can only come from the cast in the
      // constructor call.
      id = R.id.tv_average;
      TextView tvAverage = ViewBindings.findChildViewById(rootView, id);
      if (tvAverage == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new ItemTopPrinterBinding((AutoLinearLayout) rootView, tvAverage, tvMax, tvMin,
          tvType);
    }
    // id holds the first missing id in the order tv_average, tv_max, tv_min, tv_type. Its full
    // resource name ends the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
