/*
 * Binds the activity_email_register layout: a ButtonM, four EditText fields and an included title
 * bar, all required. inflate builds the tree from the layout resource and hands it to bind. bind
 * looks up each child by ID and stops at the first one missing, reporting it by resource name;
 * otherwise it builds the instance around the AutoRelativeLayout root.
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

public final class ActivityEmailRegisterBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ButtonM btnRegister;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPaw;

  @NonNull
  public final EditText etPaw2;

  /**
   * Holds a nested binding for the title include, not a View; its inner views are reached through
   * its fields and its root through getRoot.
   */
  @NonNull
  public final TopTitleBackBinding title;

  private ActivityEmailRegisterBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ButtonM btnRegister, @NonNull EditText etCode, @NonNull EditText etEmail,
      @NonNull EditText etPaw, @NonNull EditText etPaw2, @NonNull TopTitleBackBinding title) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etCode = etCode;
    this.etEmail = etEmail;
    this.etPaw = etPaw;
    this.etPaw2 = etPaw2;
    this.title = title;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_email_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailRegisterBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that after a break it names the view that was not
    // found.
    missingId: {
      id = R.id.btn_register;
      ButtonM btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_paw;
      EditText etPaw = ViewBindings.findChildViewById(rootView, id);
      if (etPaw == null) {
        break missingId;
      }

      id = R.id.et_paw2;
      EditText etPaw2 = ViewBindings.findChildViewById(rootView, id);
      if (etPaw2 == null) {
        break missingId;
      }

      id = R.id.title;
      // The title is found as a plain View and only then wrapped by TopTitleBackBinding.bind,
      // which binds the views inside that included layout.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      return new ActivityEmailRegisterBinding((AutoRelativeLayout) rootView, btnRegister, etCode,
          etEmail, etPaw, etPaw2, binding_title);
    }
    // Reached only through a break. The message carries the resource name of id, for example the
    // entry for et_paw2 when only that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
