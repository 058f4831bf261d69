/*
 * Wraps the activity_connection_card layout: a select button, a search field, a back image, a list
 * inside a SmartRefreshLayout, and a title bar. The root is an AutoLinearLayout. inflate loads the
 * layout and forwards the root to bind. bind resolves all six children by id before anything is
 * constructed, so the resulting object never holds a null field. If any lookup fails, bind stops
 * and throws a NullPointerException with that view's resource name, and no binding is returned.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * A view binding for the layout resource {@code R.layout.activity_connection_card}.
 * This wrapper is intended to replace {@code findViewById} method calls.
 */
public final class ActivityConnectionCardBinding implements ViewBinding {
  /**
   * Root of this layout; unlike the relative-layout screens, it is an AutoLinearLayout, and bind
   * casts its input to that type.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final Button btnSelcet;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AutoRelativeLayout rlTitle;

  /**
   * Private, so all seven references are supplied together by bind and stay fixed afterwards.
   */
  private ActivityConnectionCardBinding(@NonNull AutoLinearLayout rootView,
      @NonNull Button btnSelcet, @NonNull EditText etSearch, @NonNull ImageView imgBack,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AutoRelativeLayout rlTitle) {
    this.rootView = rootView;
    this.btnSelcet = btnSelcet;
    this.etSearch = etSearch;
    this.imgBack = imgBack;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlTitle = rlTitle;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent, so the root is neither given container layout
    // parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added with addView afterwards, and
    // a null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_connection_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectionCardBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups share one exit: a null result breaks out with id set to that view's id, so the
    // first absent view in this order is the one named.
    missingId: {
      id = R.id.btn_selcet;
      Button btnSelcet = ViewBindings.findChildViewById(rootView, id);
      if (btnSelcet == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This id is camel-cased, unlike the others, so its resource name is refreshLayout, not
      // refresh_layout.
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

      // The cast requires the root passed to bind to be an AutoLinearLayout; any other root throws
      // ClassCastException here even if all children were found.
      return new ActivityConnectionCardBinding((AutoLinearLayout) rootView, btnSelcet, etSearch,
          imgBack, recyclerView, refreshLayout, rlTitle);
    }
    // The message ends with the resolved name, for example one of the form package:id/et_search
    // when the search field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
