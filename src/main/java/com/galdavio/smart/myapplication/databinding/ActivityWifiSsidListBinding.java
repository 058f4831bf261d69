/*
 * Exposes the views of the activity_wifi_ssid_list layout as typed final fields. Either inflate
 * overload builds the view tree and passes its root to bind. bind looks up each required child by
 * id and throws a NullPointerException naming the first one it cannot find, so an instance exists
 * only when all three were found.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;

public final class ActivityWifiSsidListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvSsid;

  /**
   * Wraps the included title bar in its own binding instead of holding the raw View, so callers
   * reach the bar's children through that object.
   */
  @NonNull
  public final TopTitleBackBinding title;

  @NonNull
  public final TextView tvRefresh;

  private ActivityWifiSsidListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvSsid, @NonNull TopTitleBackBinding title,
      @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.rvSsid = rvSsid;
    this.title = title;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiSsidListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiSsidListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout params for the root. Attaching is done by hand below, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_wifi_ssid_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiSsidListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that was not found.
    missingId: {
      id = R.id.rv_ssid;
      RecyclerView rvSsid = ViewBindings.findChildViewById(rootView, id);
      if (rvSsid == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      return new ActivityWifiSsidListBinding((ConstraintLayout) rootView, rvSsid, binding_title,
          tvRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
