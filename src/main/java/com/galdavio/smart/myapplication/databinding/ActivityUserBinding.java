/*
 * Holds typed references to the views of the user details layout: two EditTexts, an ImageView and
 * eight TextViews under an AutoLinearLayout root. The inflate overloads build
 * R.layout.activity_user and pass it to bind, which looks up all eleven children in a fixed order.
 * bind constructs the instance only after every child is found. A missing child aborts with a
 * NullPointerException naming its id, so callers never get a half-filled binding.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityUserBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final EditText etCompanyAddr;

  @NonNull
  public final EditText etCompanyName;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvChangePhone;

  @NonNull
  public final TextView tvDataTime;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvServerTime;

  @NonNull
  public final TextView tvSmsNumber;

  @NonNull
  public final TextView tvVoiceNumberNotice;

  /**
   * Private; takes the views in the same order bind finds them, and only bind calls it.
   */
  private ActivityUserBinding(@NonNull AutoLinearLayout rootView,
      @NonNull EditText etCompanyAddr, @NonNull EditText etCompanyName,
      @NonNull ImageView imgBack, @NonNull TextView tvAccount, @NonNull TextView tvChangePhone,
      @NonNull TextView tvDataTime, @NonNull TextView tvPhone, @NonNull TextView tvSave,
      @NonNull TextView tvServerTime, @NonNull TextView tvSmsNumber,
      @NonNull TextView tvVoiceNumberNotice) {
    this.rootView = rootView;
    this.etCompanyAddr = etCompanyAddr;
    this.etCompanyName = etCompanyName;
    this.imgBack = imgBack;
    this.tvAccount = tvAccount;
    this.tvChangePhone = tvChangePhone;
    this.tvDataTime = tvDataTime;
    this.tvPhone = tvPhone;
    this.tvSave = tvSave;
    this.tvServerTime = tvServerTime;
    this.tvSmsNumber = tvSmsNumber;
    this.tvVoiceNumberNotice = tvVoiceNumberNotice;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the root gets no parent-made layout
   * params.
   */
  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off in the inflater even with a parent, so the root is added at most once,
    // by the check below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, when a lookup breaks out of the block, it identifies
    // the view that was missing.
    int id;
    missingId: {
      // Each of the eleven lookups follows the same pattern: set id, find, break on null. For
      // example, with both EditTexts present but img_back absent, control jumps past the return
      // with id equal to R.id.img_back.
      id = R.id.et_company_addr;
      EditText etCompanyAddr = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyAddr == null) {
        break missingId;
      }

      id = R.id.et_company_name;
      EditText etCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (etCompanyName == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_change_phone;
      TextView tvChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePhone == null) {
        break missingId;
      }

      id = R.id.tv_data_time;
      TextView tvDataTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTime == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_server_time;
      TextView tvServerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvServerTime == null) {
        break missingId;
      }

      id = R.id.tv_sms_number;
      TextView tvSmsNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsNumber == null) {
        break missingId;
      }

      id = R.id.tv_voice_number_notice;
      TextView tvVoiceNumberNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceNumberNotice == null) {
        break missingId;
      }

      // Only reached once all eleven views are non-null; the root is cast to AutoLinearLayout, so
      // another root type throws ClassCastException.
      return new ActivityUserBinding((AutoLinearLayout) rootView, etCompanyAddr, etCompanyName,
          imgBack, tvAccount, tvChangePhone, tvDataTime, tvPhone, tvSave, tvServerTime, tvSmsNumber,
          tvVoiceNumberNotice);
    }
    // getResourceName turns the numeric id into its resource name, so the exception message shows
    // the layout's id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
