/*
 * Binds the activity_wifinetwork_description layout, whose only required child is the view with id
 * include. bind finds that view, wraps it with TopTitleBackBinding.bind and stores the nested
 * binding next to the AutoRelativeLayout root. If the include view is absent, bind throws a
 * NullPointerException with its resource name.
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
import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityWifinetworkDescriptionBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final TopTitleBackBinding include;

  private ActivityWifinetworkDescriptionBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull TopTitleBackBinding include) {
    this.rootView = rootView;
    this.include = include;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifinetworkDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifinetworkDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wifinetwork_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifinetworkDescriptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include;
      // The include is fetched as a plain View and its own children are resolved by
      // TopTitleBackBinding.bind. Any exception from that call leaves this method without reaching
      // the constructor.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      TopTitleBackBinding binding_include = TopTitleBackBinding.bind(include);

      return new ActivityWifinetworkDescriptionBinding((AutoRelativeLayout) rootView,
          binding_include);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
