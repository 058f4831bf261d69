/*
 * Gives typed access to the activity_share_data layout: a Button, a RecyclerView, an EditText, a
 * SmartRefreshLayout, a nested TopTitleBackBinding and a TextView beneath an AutoLinearLayout
 * root. inflate builds the tree and hands its root to bind. bind looks the children up in a fixed
 * order and calls the private constructor only when all six were found, so no field is ever null.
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

public final class ActivityShareDataBinding implements ViewBinding {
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
   * Nested binding created by TopTitleBackBinding.bind from the view with id title, not the view
   * itself.
   */
  @NonNull
  public final TopTitleBackBinding title;

  @NonNull
  public final TextView tvUser;

  private ActivityShareDataBinding(@NonNull AutoLinearLayout rootView, @NonNull Button buttonQuery,
      @NonNull RecyclerView deviceList, @NonNull EditText etKey,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TopTitleBackBinding title,
      @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.buttonQuery = buttonQuery;
    this.deviceList = deviceList;
    this.etKey = etKey;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. The root is added by addView below only when attachToParent is
    // true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_share_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareDataBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so the break leaves id naming the first missing view. For
    // example, if tv_user is missing, id equals R.id.tv_user, and the five results already
    // obtained, including the nested binding, are dropped.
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
      // Built immediately after the title view is found and before tv_user is checked, so it is
      // discarded if tv_user is missing.
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // The root is cast to AutoLinearLayout only here, after every lookup succeeded, so a root of
      // another type throws ClassCastException.
      return new ActivityShareDataBinding((AutoLinearLayout) rootView, buttonQuery, deviceList,
          etKey, refreshLayout, binding_title, tvUser);
    }
    // Converts the failing id to its full resource name, in the form package:id/tv_user, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
