/*
 * Gives typed access to the activity_share_to_my_data layout. It binds the same children as
 * ActivityShareDataBinding except the final TextView, which is found by id tv_phone_number.
 * inflate builds the tree and hands its root to bind. bind checks the six children in a fixed
 * order and calls the private constructor only when every one exists.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityShareToMyDataBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final Button buttonQuery;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Nested binding made by TopTitleBackBinding.bind from the view with id title, not a plain view
   * reference.
   */
  @NonNull
  public final TopTitleBackBinding title;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * Private, so the only way to obtain an instance is bind, after all six lookups returned
   * non-null results.
   */
  private ActivityShareToMyDataBinding(@NonNull AutoLinearLayout rootView,
      @NonNull Button buttonQuery, @NonNull RecyclerView deviceList, @NonNull EditText etKey,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TopTitleBackBinding title,
      @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.buttonQuery = buttonQuery;
    this.deviceList = deviceList;
    this.etKey = etKey;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareToMyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareToMyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies the root's layout params, since attachToRoot is false. A true
    // attachToParent adds the root through addView and therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_to_my_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareToMyDataBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the break leaves it naming the first missing view. For
    // example, if device_list is absent, id equals R.id.device_list, button_query's result is
    // dropped, and the remaining four views are never looked up.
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

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Built before tv_phone_number is checked, so it is thrown away if that last view is
      // missing.
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The cast to AutoLinearLayout comes after all lookups, so a root of another type fails only
      // here, with ClassCastException.
      return new ActivityShareToMyDataBinding((AutoLinearLayout) rootView, buttonQuery, deviceList,
          etKey, refreshLayout, binding_title, tvPhoneNumber);
    }
    // Turns the stored id into its full resource name, in the form package:id/device_list, so the
    // exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
