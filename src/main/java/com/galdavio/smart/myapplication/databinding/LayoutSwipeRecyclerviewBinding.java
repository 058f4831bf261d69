/*
 * Maps the layout_swipe_recyclerview layout onto a binding whose root is a SwipeRefreshLayout
 * holding a RecyclerView. inflate produces the layout and hands its root to bind. bind requires
 * the child with ID RecyclerView and reuses the root as the SwipeRefreshLayout field; if the child
 * is missing, it throws a NullPointerException naming the ID.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;

public final class LayoutSwipeRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The field names repeat the view IDs, which match the widget class names exactly.
   */
  @NonNull
  public final RecyclerView RecyclerView;

  /**
   * Same view as rootView, so this field and getRoot return one object.
   */
  @NonNull
  public final SwipeRefreshLayout SwipeRefreshLayout;

  private LayoutSwipeRecyclerviewBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView RecyclerView,
      @NonNull SwipeRefreshLayout SwipeRefreshLayout) {
    this.rootView = rootView;
    this.RecyclerView = RecyclerView;
    this.SwipeRefreshLayout = SwipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwipeRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwipeRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is returned for bind; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_swipe_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwipeRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.RecyclerView;
      // Searches the root's descendants; with no match, the break leaves id set to the
      // RecyclerView ID for the error message.
      RecyclerView RecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (RecyclerView == null) {
        break missingId;
      }

      // A root that is not a SwipeRefreshLayout throws ClassCastException here, after the
      // RecyclerView check has already passed.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      return new LayoutSwipeRecyclerviewBinding((SwipeRefreshLayout) rootView, RecyclerView,
          swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
