/*
 * Gives typed access to the activity_policy_page layout: the included title bar and a WebView,
 * under a ConstraintLayout root. The inflate overloads load the layout and pass its root to bind.
 * bind first finds the title view and wraps it in its own binding, then finds the WebView, and
 * throws naming the first id missing.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;

public final class ActivityPolicyPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopTitleBackBinding title;

  @NonNull
  public final WebView wvPage;

  private ActivityPolicyPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopTitleBackBinding title, @NonNull WebView wvPage) {
    this.rootView = rootView;
    this.title = title;
    this.wvPage = wvPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolicyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolicyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_policy_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolicyPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The nested header binding is built before wv_page is looked up, so a missing WebView is
      // reported only after the header has bound successfully.
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      id = R.id.wv_page;
      WebView wvPage = ViewBindings.findChildViewById(rootView, id);
      if (wvPage == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after both lookups, so getRoot can return that type without
      // a further check.
      return new ActivityPolicyPageBinding((ConstraintLayout) rootView, binding_title, wvPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
