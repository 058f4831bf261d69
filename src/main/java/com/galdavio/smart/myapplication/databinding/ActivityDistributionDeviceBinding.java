/*
 * Holds typed references to the views of the activity_distribution_device layout, so callers use
 * fields instead of repeated findViewById calls. Both inflate overloads end in bind, and bind can
 * also be called on a view tree that already exists. bind resolves each required child by ID and
 * passes them all to the private constructor, so an instance exists only when every field was
 * found. getRoot returns the AutoLinearLayout at the top of the tree.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityDistributionDeviceBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final Button buttonQuery;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AutoRelativeLayout rlTitle;

  @NonNull
  public final TextView tvSelectArea;

  private ActivityDistributionDeviceBinding(@NonNull AutoLinearLayout rootView,
      @NonNull Button buttonQuery, @NonNull RecyclerView deviceList, @NonNull EditText etKey,
      @NonNull ImageView imgBack, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AutoRelativeLayout rlTitle, @NonNull TextView tvSelectArea) {
    this.rootView = rootView;
    this.buttonQuery = buttonQuery;
    this.deviceList = deviceList;
    this.etKey = etKey;
    this.imgBack = imgBack;
    this.refreshLayout = refreshLayout;
    this.rlTitle = rlTitle;
    this.tvSelectArea = tvSelectArea;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root takes no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static ActivityDistributionDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static ActivityDistributionDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, while parent still supplies its
    // layout parameters; attaching happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_distribution_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDistributionDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so a break out of this labeled block leaves
    // id naming the first missing view. Lookups run in field order, so a layout lacking both
    // et_key and img_back is reported for et_key.
    missingId: {
      id = R.id.button_query;
      Button buttonQuery = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuery == null) {
        break missingId;
      }

      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      AutoRelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_area;
      TextView tvSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectArea == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not an AutoLinearLayout, as when bind is
      // handed another layout's root.
      return new ActivityDistributionDeviceBinding((AutoLinearLayout) rootView, buttonQuery,
          deviceList, etKey, imgBack, refreshLayout, rlTitle, tvSelectArea);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
