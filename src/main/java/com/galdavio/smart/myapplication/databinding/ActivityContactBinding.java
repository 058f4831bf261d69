/*
 * Binds the activity_contact layout: an image, three text views, and an included title bar wrapped
 * in its own TopTitleBackBinding. inflate loads the layout and calls bind. bind looks up each
 * child by id, binds the included view as soon as it is found, and then checks the remaining text
 * view. A failed lookup throws a NullPointerException naming the missing id. Otherwise all fields
 * are set through the private constructor.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * A view binding for the layout resource {@code R.layout.activity_contact}.
 * This wrapper is intended to replace {@code findViewById} method calls.
 */
public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ImageView addImg;

  @NonNull
  public final TextView etPhone;

  @NonNull
  public final TextView etQq;

  /**
   * Binding for the included title bar, built by TopTitleBackBinding.bind from the view with id
   * include.
   */
  @NonNull
  public final TopTitleBackBinding include;

  @NonNull
  public final TextView tvRecommendCode;

  /**
   * Private; only bind calls it, passing the nested title binding in place of the raw included
   * view.
   */
  private ActivityContactBinding(@NonNull AutoLinearLayout rootView, @NonNull ImageView addImg,
      @NonNull TextView etPhone, @NonNull TextView etQq, @NonNull TopTitleBackBinding include,
      @NonNull TextView tvRecommendCode) {
    this.rootView = rootView;
    this.addImg = addImg;
    this.etPhone = etPhone;
    this.etQq = etQq;
    this.include = include;
    this.tvRecommendCode = tvRecommendCode;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can supply layout parameters; attaching is explicit and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks here with id set to the missing view. The order is add_img, et_phone,
    // et_qq, include, tv_recommend_code.
    missingId: {
      id = R.id.add_img;
      ImageView addImg = ViewBindings.findChildViewById(rootView, id);
      if (addImg == null) {
        break missingId;
      }

      id = R.id.et_phone;
      TextView etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_qq;
      TextView etQq = ViewBindings.findChildViewById(rootView, id);
      if (etQq == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Runs before tv_recommend_code is checked, so if that text view is missing, this nested
      // binding is built and then dropped when the exception is thrown.
      TopTitleBackBinding binding_include = TopTitleBackBinding.bind(include);

      id = R.id.tv_recommend_code;
      TextView tvRecommendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendCode == null) {
        break missingId;
      }

      return new ActivityContactBinding((AutoLinearLayout) rootView, addImg, etPhone, etQq,
          binding_include, tvRecommendCode);
    }
    // Resolves the failing int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
