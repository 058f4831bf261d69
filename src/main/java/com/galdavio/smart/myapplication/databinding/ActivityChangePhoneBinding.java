/*
 * Binds the activity_change_phone layout, two ButtonM buttons, two EditText fields and an included
 * title bar, to final fields. inflate loads the layout and calls bind. bind finds each child by
 * id, wraps the included title view in its own TopTitleBackBinding, and then builds the instance.
 * Any child that cannot be found ends bind with a NullPointerException naming its id. Only bind
 * can create an instance, so every field is set and non-null.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * A view binding for the layout resource {@code R.layout.activity_change_phone}.
 * This wrapper is intended to replace {@code findViewById} method calls.
 */
public final class ActivityChangePhoneBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ButtonM btnCode;

  @NonNull
  public final ButtonM btnConfirm;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhoneNumber;

  /**
   * Nested binding for the included title bar; its own views are reached through this object, not
   * directly from this class.
   */
  @NonNull
  public final TopTitleBackBinding title;

  /**
   * Private; bind is the only caller, and it passes the already built TopTitleBackBinding rather
   * than the raw title view.
   */
  private ActivityChangePhoneBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ButtonM btnCode, @NonNull ButtonM btnConfirm, @NonNull EditText etCode,
      @NonNull EditText etPhoneNumber, @NonNull TopTitleBackBinding title) {
    this.rootView = rootView;
    this.btnCode = btnCode;
    this.btnConfirm = btnConfirm;
    this.etCode = etCode;
    this.etPhoneNumber = etPhoneNumber;
    this.title = title;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can supply layout parameters; attaching happens on the
    // next lines only when requested, and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePhoneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btn_code, btn_confirm, et_code, et_phone_number, title; if et_code and title are
    // both missing, the break happens at et_code and only that id is reported.
    missingId: {
      id = R.id.btn_code;
      ButtonM btnCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      ButtonM btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title view is found first and then handed to TopTitleBackBinding.bind, which resolves
      // the views inside the included layout.
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      return new ActivityChangePhoneBinding((AutoRelativeLayout) rootView, btnCode, btnConfirm,
          etCode, etPhoneNumber, binding_title);
    }
    // Turns the int id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
