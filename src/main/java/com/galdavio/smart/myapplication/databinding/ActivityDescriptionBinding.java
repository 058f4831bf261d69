/*
 * Binds the activity_description layout, a ButtonM button, two text views and an included title
 * bar, to final fields on an AutoRelativeLayout root. inflate loads the layout and passes the root
 * to bind. bind finds each child by id and wraps the included view in a TopTitleBackBinding. When
 * every lookup succeeds, bind constructs the instance. When any lookup fails, it throws a
 * NullPointerException naming the missing id.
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
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * A view binding for the layout resource {@code R.layout.activity_description}.
 * This wrapper is intended to replace {@code findViewById} method calls.
 */
public final class ActivityDescriptionBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ButtonM gotoWifi;

  /**
   * Nested binding for the included title bar; the title's own views are reached through it.
   */
  @NonNull
  public final TopTitleBackBinding include;

  @NonNull
  public final TextView tvLookPage;

  @NonNull
  public final TextView tvLookSet;

  /**
   * Private; bind supplies all five references once every lookup has succeeded.
   */
  private ActivityDescriptionBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ButtonM gotoWifi, @NonNull TopTitleBackBinding include,
      @NonNull TextView tvLookPage, @NonNull TextView tvLookSet) {
    this.rootView = rootView;
    this.gotoWifi = gotoWifi;
    this.include = include;
    this.tvLookPage = tvLookPage;
    this.tvLookSet = tvLookSet;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so parent only supplies layout parameters; attaching
    // happens next only if requested, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run goto_wifi, include, tv_look_page, tv_look_set; the first null result breaks out
    // with id naming that view.
    missingId: {
      id = R.id.goto_wifi;
      ButtonM gotoWifi = ViewBindings.findChildViewById(rootView, id);
      if (gotoWifi == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The included root must be found before it can be bound; its inner views are resolved by
      // TopTitleBackBinding.bind.
      TopTitleBackBinding binding_include = TopTitleBackBinding.bind(include);

      id = R.id.tv_look_page;
      TextView tvLookPage = ViewBindings.findChildViewById(rootView, id);
      if (tvLookPage == null) {
        break missingId;
      }

      id = R.id.tv_look_set;
      TextView tvLookSet = ViewBindings.findChildViewById(rootView, id);
      if (tvLookSet == null) {
        break missingId;
      }

      return new ActivityDescriptionBinding((AutoRelativeLayout) rootView, gotoWifi,
          binding_include, tvLookPage, tvLookSet);
    }
    // Converts the int id from the failed lookup to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
