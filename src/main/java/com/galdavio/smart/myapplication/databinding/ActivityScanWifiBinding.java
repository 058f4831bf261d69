/*
 * Gives typed access to the activity_scan_wifi layout. Its only bound child is the view with id
 * title, exposed as a TopTitleBackBinding. inflate builds the tree and passes its root to bind,
 * which looks that view up and builds the binding through the private constructor.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityScanWifiBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final TopTitleBackBinding title;

  private ActivityScanWifiBinding(@NonNull AutoLinearLayout rootView,
      @NonNull TopTitleBackBinding title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanWifiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that the error path below can name the view if it is
      // absent.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      // The root must be an AutoLinearLayout, or this cast throws ClassCastException.
      return new ActivityScanWifiBinding((AutoLinearLayout) rootView, binding_title);
    }
    // Reached only by the break above. It yields a message ending in the full resource name, in
    // the form package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
