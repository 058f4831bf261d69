/*
 * Binds the activity_wificonfig layout, turning its three ButtonM views, two EditText fields and
 * one CheckBox into final fields. inflate creates the tree from the layout resource, and bind
 * resolves the six children in a fixed order. bind stops at the first absent child with a
 * NullPointerException carrying its resource name, so the private constructor is reached only
 * after every lookup succeeded.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityWificonfigBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, typed as the layout's top-level
   * AutoLinearLayout.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ButtonM btnSure;

  @NonNull
  public final EditText etWifiName;

  @NonNull
  public final EditText etWifiPsw;

  @NonNull
  public final CheckBox rememberPwd;

  @NonNull
  public final ButtonM tvBatchConfig;

  @NonNull
  public final ButtonM tvLookStep;

  private ActivityWificonfigBinding(@NonNull AutoLinearLayout rootView, @NonNull ButtonM btnSure,
      @NonNull EditText etWifiName, @NonNull EditText etWifiPsw, @NonNull CheckBox rememberPwd,
      @NonNull ButtonM tvBatchConfig, @NonNull ButtonM tvLookStep) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.etWifiName = etWifiName;
    this.etWifiPsw = etWifiPsw;
    this.rememberPwd = rememberPwd;
    this.tvBatchConfig = tvBatchConfig;
    this.tvLookStep = tvLookStep;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWificonfigBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so the root's layout_
    // attributes from the XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWificonfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wificonfig, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWificonfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step writes id before searching. So if btn_sure is found but et_wifi_name is not, the
      // break leaves id equal to R.id.et_wifi_name and the message names that view.
      id = R.id.btn_sure;
      ButtonM btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.et_wifi_name;
      EditText etWifiName = ViewBindings.findChildViewById(rootView, id);
      if (etWifiName == null) {
        break missingId;
      }

      id = R.id.et_wifi_psw;
      EditText etWifiPsw = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPsw == null) {
        break missingId;
      }

      id = R.id.remember_pwd;
      CheckBox rememberPwd = ViewBindings.findChildViewById(rootView, id);
      if (rememberPwd == null) {
        break missingId;
      }

      id = R.id.tv_batch_config;
      ButtonM tvBatchConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchConfig == null) {
        break missingId;
      }

      id = R.id.tv_look_step;
      ButtonM tvLookStep = ViewBindings.findChildViewById(rootView, id);
      if (tvLookStep == null) {
        break missingId;
      }

      // The cast assumes the bound view is the layout's AutoLinearLayout root; a view of any other
      // type makes this throw ClassCastException instead of the missing-view error.
      return new ActivityWificonfigBinding((AutoLinearLayout) rootView, btnSure, etWifiName,
          etWifiPsw, rememberPwd, tvBatchConfig, tvLookStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
