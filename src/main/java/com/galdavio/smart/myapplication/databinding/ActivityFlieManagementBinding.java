/*
 * Binds activity_flie_management: buttonQuery, the etKey EditText, a RecyclerView, a
 * SmartRefreshLayout and an included title bar. Both inflate overloads converge on bind. bind
 * resolves the children in that order and either returns a complete instance rooted at an
 * AutoLinearLayout or throws for the first absent ID.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityFlieManagementBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final Button buttonQuery;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Holds the nested binding of the title include rather than its root view.
   */
  @NonNull
  public final TopTitleBackBinding title;

  private ActivityFlieManagementBinding(@NonNull AutoLinearLayout rootView,
      @NonNull Button buttonQuery, @NonNull EditText etKey, @NonNull RecyclerView fileList,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TopTitleBackBinding title) {
    this.rootView = rootView;
    this.buttonQuery = buttonQuery;
    this.etKey = etKey;
    this.fileList = fileList;
    this.refreshLayout = refreshLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFlieManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFlieManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_flie_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFlieManagementBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below with id still
    // set. Lookups run button_query, et_key, file_list, refreshLayout, then title, so if file_list
    // and title are both absent, file_list is reported.
    missingId: {
      id = R.id.button_query;
      Button buttonQuery = ViewBindings.findChildViewById(rootView, id);
      if (buttonQuery == null) {
        break missingId;
      }

      id = R.id.et_key;
      EditText etKey = ViewBindings.findChildViewById(rootView, id);
      if (etKey == null) {
        break missingId;
      }

      id = R.id.file_list;
      RecyclerView fileList = ViewBindings.findChildViewById(rootView, id);
      if (fileList == null) {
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
      // This runs only after the title view itself was found, so the nested bind always receives a
      // non-null view.
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      // rootView is cast to AutoLinearLayout; a root of another type throws ClassCastException
      // even after all lookups succeeded.
      return new ActivityFlieManagementBinding((AutoLinearLayout) rootView, buttonQuery, etKey,
          fileList, refreshLayout, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
