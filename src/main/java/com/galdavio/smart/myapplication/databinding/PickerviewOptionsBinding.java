/*
 * Binds pickerview_options, which holds three WheelView instances and an optionspicker
 * AutoLinearLayout, to typed fields. inflate inflates the layout and delegates to bind. bind finds
 * options1, options2, options3 and optionspicker in that order and throws a NullPointerException
 * naming the first missing one. Unlike most bindings here, the named container optionspicker is
 * looked up by ID among the root's descendants rather than taken from the root.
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
import com.galdavio.smart.myapplication.view.PickerView.WheelView;
import com.zhy.autolayout.AutoLinearLayout;

public final class PickerviewOptionsBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final WheelView options1;

  @NonNull
  public final WheelView options2;

  @NonNull
  public final WheelView options3;

  /**
   * Found by ID rather than cast from the root, so it is a separate view from rootView.
   */
  @NonNull
  public final AutoLinearLayout optionspicker;

  private PickerviewOptionsBinding(@NonNull AutoLinearLayout rootView,
      @NonNull WheelView options1, @NonNull WheelView options2, @NonNull WheelView options3,
      @NonNull AutoLinearLayout optionspicker) {
    this.rootView = rootView;
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
    this.optionspicker = optionspicker;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerviewOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerviewOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root, not parent, so bind gets the layout's own
    // root.
    View root = inflater.inflate(R.layout.pickerview_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerviewOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.options1;
      // The result is typed to the variable, so a view of another class under options1 would fail
      // with ClassCastException instead of the missing-ID error.
      WheelView options1 = ViewBindings.findChildViewById(rootView, id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView options2 = ViewBindings.findChildViewById(rootView, id);
      if (options2 == null) {
        break missingId;
      }

      id = R.id.options3;
      WheelView options3 = ViewBindings.findChildViewById(rootView, id);
      if (options3 == null) {
        break missingId;
      }

      id = R.id.optionspicker;
      AutoLinearLayout optionspicker = ViewBindings.findChildViewById(rootView, id);
      if (optionspicker == null) {
        break missingId;
      }

      return new PickerviewOptionsBinding((AutoLinearLayout) rootView, options1, options2, options3,
          optionspicker);
    }
    // id still holds the last ID searched, which is the missing one of options1, options2,
    // options3 or optionspicker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
