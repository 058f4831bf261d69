/*
 * Gives typed access to the activity_select_user layout: an EditText, an ImageView, a
 * SmartRefreshLayout, an AutoRelativeLayout, a Button, two TextView views and a RecyclerView under
 * an AutoLinearLayout root. inflate builds the tree from that layout and passes its root to bind.
 * bind resolves the eight children by id in a fixed order and calls the private constructor only
 * when all are present. Every field is a plain view reference with no nested binding, and none
 * changes after construction.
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

public final class ActivitySelectUserBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final EditText etKey;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * A child container found by id rl_title, separate from rootView even though both are layouts.
   */
  @NonNull
  public final AutoRelativeLayout rlTitle;

  @NonNull
  public final Button search;

  @NonNull
  public final TextView selectionConditions;

  @NonNull
  public final TextView tvBackPrimaryUser;

  @NonNull
  public final RecyclerView userList;

  /**
   * Private, so instances come only from bind, after every lookup returned a non-null view.
   */
  private ActivitySelectUserBinding(@NonNull AutoLinearLayout rootView, @NonNull EditText etKey,
      @NonNull ImageView imgBack, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AutoRelativeLayout rlTitle, @NonNull Button search,
      @NonNull TextView selectionConditions, @NonNull TextView tvBackPrimaryUser,
      @NonNull RecyclerView userList) {
    this.rootView = rootView;
    this.etKey = etKey;
    this.imgBack = imgBack;
    this.refreshLayout = refreshLayout;
    this.rlTitle = rlTitle;
    this.search = search;
    this.selectionConditions = selectionConditions;
    this.tvBackPrimaryUser = tvBackPrimaryUser;
    this.userList = userList;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root stands alone until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params, because attachToRoot is false.
    // Attaching is left to addView below, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_select_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectUserBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so a break reports the first missing view.
    // For example, if search is missing, id equals R.id.search, the four views found earlier are
    // dropped, and the last three are never checked.
    missingId: {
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

      id = R.id.search;
      Button search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.selection_conditions;
      TextView selectionConditions = ViewBindings.findChildViewById(rootView, id);
      if (selectionConditions == null) {
        break missingId;
      }

      id = R.id.tv_back_primary_user;
      TextView tvBackPrimaryUser = ViewBindings.findChildViewById(rootView, id);
      if (tvBackPrimaryUser == null) {
        break missingId;
      }

      id = R.id.user_list;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      // The cast to AutoLinearLayout happens only after all eight lookups succeed, so a root of
      // another type fails here with ClassCastException.
      return new ActivitySelectUserBinding((AutoLinearLayout) rootView, etKey, imgBack,
          refreshLayout, rlTitle, search, selectionConditions, tvBackPrimaryUser, userList);
    }
    // Gives the full resource name of the stored id, in the form package:id/search, so the
    // exception text names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
