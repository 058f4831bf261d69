/*
 * Binds activity_forget_paw2, holding two ButtonM views, five EditText fields and an included
 * title bar under an AutoRelativeLayout root. inflate creates the view tree without letting the
 * inflater attach it and passes it to bind. bind looks up the eight required children in
 * declaration order and only then calls the private constructor, so a returned instance never has
 * a null field.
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

public final class ActivityForgetPaw2Binding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ButtonM btnCode;

  @NonNull
  public final ButtonM btnLongin;

  @NonNull
  public final EditText etAccout;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPsw;

  /**
   * The field name mirrors the layout ID psw2, without the et prefix the other EditText fields
   * carry.
   */
  @NonNull
  public final EditText psw2;

  @NonNull
  public final TopTitleBackBinding title;

  private ActivityForgetPaw2Binding(@NonNull AutoRelativeLayout rootView,
      @NonNull ButtonM btnCode, @NonNull ButtonM btnLongin, @NonNull EditText etAccout,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull EditText etPsw,
      @NonNull EditText psw2, @NonNull TopTitleBackBinding title) {
    this.rootView = rootView;
    this.btnCode = btnCode;
    this.btnLongin = btnLongin;
    this.etAccout = etAccout;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.etPsw = etPsw;
    this.psw2 = psw2;
    this.title = title;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPaw2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPaw2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters to the inflated root; attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_forget_paw2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPaw2Binding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id first, and a break leaves that value for the error path.
    // The reported name is always the first missing view in the order btn_code, btn_longin,
    // et_accout, et_code, et_phone, et_psw, psw2, title.
    missingId: {
      id = R.id.btn_code;
      ButtonM btnCode = ViewBindings.findChildViewById(rootView, id);
      if (btnCode == null) {
        break missingId;
      }

      id = R.id.btn_longin;
      ButtonM btnLongin = ViewBindings.findChildViewById(rootView, id);
      if (btnLongin == null) {
        break missingId;
      }

      id = R.id.et_accout;
      EditText etAccout = ViewBindings.findChildViewById(rootView, id);
      if (etAccout == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_psw;
      EditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = R.id.psw2;
      EditText psw2 = ViewBindings.findChildViewById(rootView, id);
      if (psw2 == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The include is found as a View and converted to its own binding here, after the null check
      // has passed.
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      return new ActivityForgetPaw2Binding((AutoRelativeLayout) rootView, btnCode, btnLongin,
          etAccout, etCode, etPhone, etPsw, psw2, binding_title);
    }
    // getResourceName converts id into the full resource name, so the NullPointerException says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
