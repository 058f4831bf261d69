/*
 * Gives typed access to the views of the activity_register layout: two ButtonM views, a CheckBox,
 * six EditText fields, two TextView views and a nested TopTitleBackBinding for the view with id
 * title. inflate builds the tree and hands its root to bind. bind finds each view by id in a fixed
 * order and only then calls the private constructor, so a returned binding never holds a null
 * field. The root is stored once, in rootView, and nothing changes after construction.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ButtonM btnCode;

  @NonNull
  public final ButtonM btnLongin;

  @NonNull
  public final CheckBox cbPolicy;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPaw2;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final EditText etUser;

  @NonNull
  public final EditText recommendCode;

  @NonNull
  public final TopTitleBackBinding title;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPolicyCbContent;

  /**
   * Private, so the only way to get an instance is through bind, after all twelve lookups
   * succeeded.
   */
  private ActivityRegisterBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ButtonM btnCode, @NonNull ButtonM btnLongin, @NonNull CheckBox cbPolicy,
      @NonNull EditText etCode, @NonNull EditText etPaw2, @NonNull EditText etPhone,
      @NonNull EditText etPsw, @NonNull EditText etUser, @NonNull EditText recommendCode,
      @NonNull TopTitleBackBinding title, @NonNull TextView tvEmail,
      @NonNull TextView tvPolicyCbContent) {
    this.rootView = rootView;
    this.btnCode = btnCode;
    this.btnLongin = btnLongin;
    this.cbPolicy = cbPolicy;
    this.etCode = etCode;
    this.etPaw2 = etPaw2;
    this.etPhone = etPhone;
    this.etPsw = etPsw;
    this.etUser = etUser;
    this.recommendCode = recommendCode;
    this.title = title;
    this.tvEmail = tvEmail;
    this.tvPolicyCbContent = tvPolicyCbContent;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout params from the layout file have no container to be
    // resolved against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching happens through addView below, so
    // attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so that a break leaves it naming the view that was not
    // found. For example, if et_psw is missing, id holds R.id.et_psw, the six views found before
    // it are dropped, and et_user onward are never looked up.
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

      id = R.id.cb_policy;
      CheckBox cbPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPolicy == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_paw2;
      EditText etPaw2 = ViewBindings.findChildViewById(rootView, id);
      if (etPaw2 == null) {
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

      id = R.id.et_user;
      EditText etUser = ViewBindings.findChildViewById(rootView, id);
      if (etUser == null) {
        break missingId;
      }

      id = R.id.recommend_code;
      EditText recommendCode = ViewBindings.findChildViewById(rootView, id);
      if (recommendCode == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Built as soon as the title view is found, before tv_email and tv_policy_cb_content are
      // checked, so it is discarded if either of those is missing.
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_policy_cb_content;
      TextView tvPolicyCbContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyCbContent == null) {
        break missingId;
      }

      // The cast to AutoRelativeLayout happens only here, after all lookups, so a root of another
      // type throws ClassCastException only once every child was found.
      return new ActivityRegisterBinding((AutoRelativeLayout) rootView, btnCode, btnLongin,
          cbPolicy, etCode, etPaw2, etPhone, etPsw, etUser, recommendCode, binding_title, tvEmail,
          tvPolicyCbContent);
    }
    // Converts the stored id to its full resource name, in the form package:id/et_psw, so the
    // exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
