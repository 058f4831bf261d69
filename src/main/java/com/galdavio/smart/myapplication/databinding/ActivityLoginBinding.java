/*
 * Gives typed access to the activity_login layout, rooted in an AutoRelativeLayout. It exposes two
 * edit texts, a policy checkbox with its text, a language radio group with two options, a login
 * button, several text views, a card view and a nested relative layout. Both inflate overloads end
 * in bind, which resolves fifteen children in declaration order. bind then either returns a
 * binding with every field set or throws naming the first id not found. Unlike the screens that
 * include a title bar, this one builds no nested binding; every field is a view found under the
 * root.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Declared as AutoRelativeLayout, so getRoot returns that type. bind casts the passed view to it
   * after all lookups, and a root of any other type raises a ClassCastException there.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout ayRl;

  @NonNull
  public final ButtonM btnLongin;

  @NonNull
  public final CheckBox cbPolicy;

  @NonNull
  public final CardView cvWechat;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final RadioButton rChinese;

  @NonNull
  public final RadioButton rEnglish;

  @NonNull
  public final RadioGroup rgLanguage;

  @NonNull
  public final TextView tvForgetPaw;

  @NonNull
  public final TextView tvOtherWay;

  @NonNull
  public final TextView tvPolicyCbContent;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvWechat;

  /**
   * A nested AutoRelativeLayout found by id like any other child; it is a different view from
   * rootView even though both have the same type.
   */
  @NonNull
  public final AutoRelativeLayout wechat;

  private ActivityLoginBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout ayRl, @NonNull ButtonM btnLongin, @NonNull CheckBox cbPolicy,
      @NonNull CardView cvWechat, @NonNull EditText etName, @NonNull EditText etPsw,
      @NonNull RadioButton rChinese, @NonNull RadioButton rEnglish, @NonNull RadioGroup rgLanguage,
      @NonNull TextView tvForgetPaw, @NonNull TextView tvOtherWay,
      @NonNull TextView tvPolicyCbContent, @NonNull TextView tvRegister, @NonNull TextView tvWechat,
      @NonNull AutoRelativeLayout wechat) {
    this.rootView = rootView;
    this.ayRl = ayRl;
    this.btnLongin = btnLongin;
    this.cbPolicy = cbPolicy;
    this.cvWechat = cvWechat;
    this.etName = etName;
    this.etPsw = etPsw;
    this.rChinese = rChinese;
    this.rEnglish = rEnglish;
    this.rgLanguage = rgLanguage;
    this.tvForgetPaw = tvForgetPaw;
    this.tvOtherWay = tvOtherWay;
    this.tvPolicyCbContent = tvPolicyCbContent;
    this.tvRegister = tvRegister;
    this.tvWechat = tvWechat;
    this.wechat = wechat;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToParent false lets the inflater build layout params for the root
   * from that parent without adding it, so the caller can attach it later.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses the same labelled-block pattern as the other screens: id is set before each lookup, and
   * the first null breaks out with that id still recorded.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The first lookup; if ay_rl is absent the block breaks at once and the message names ay_rl,
      // whatever else is also missing.
      id = R.id.ay_rl;
      AutoLinearLayout ayRl = ViewBindings.findChildViewById(rootView, id);
      if (ayRl == null) {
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

      // The ids cvWechat and tvWechat are written in camelCase in R.id, while the snake_case ids
      // such as cb_policy become camelCase only in the field names.
      id = R.id.cvWechat;
      CardView cvWechat = ViewBindings.findChildViewById(rootView, id);
      if (cvWechat == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_psw;
      EditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = R.id.r_chinese;
      RadioButton rChinese = ViewBindings.findChildViewById(rootView, id);
      if (rChinese == null) {
        break missingId;
      }

      id = R.id.r_english;
      RadioButton rEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rEnglish == null) {
        break missingId;
      }

      id = R.id.rg_language;
      RadioGroup rgLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rgLanguage == null) {
        break missingId;
      }

      id = R.id.tv_forget_paw;
      TextView tvForgetPaw = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPaw == null) {
        break missingId;
      }

      id = R.id.tv_other_way;
      TextView tvOtherWay = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherWay == null) {
        break missingId;
      }

      id = R.id.tv_policy_cb_content;
      TextView tvPolicyCbContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicyCbContent == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = R.id.tvWechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.wechat;
      AutoRelativeLayout wechat = ViewBindings.findChildViewById(rootView, id);
      if (wechat == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null views, so the constructor
      // receives no null argument.
      return new ActivityLoginBinding((AutoRelativeLayout) rootView, ayRl, btnLongin, cbPolicy,
          cvWechat, etName, etPsw, rChinese, rEnglish, rgLanguage, tvForgetPaw, tvOtherWay,
          tvPolicyCbContent, tvRegister, tvWechat, wechat);
    }
    // Converts the id saved before the failed lookup into its resource name, so the message reads
    // like Missing required view with ID: followed by the package and id/et_psw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
