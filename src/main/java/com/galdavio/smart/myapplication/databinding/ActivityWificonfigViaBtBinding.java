/*
 * Gives typed access to the fifteen child views of the activity_wificonfig_via_bt layout plus its
 * root. inflate turns the layout resource into views, and bind walks the required ids one by one.
 * Only when all fifteen are present does bind call the private constructor, whose arguments follow
 * the same order as the lookups. A missing view produces a NullPointerException naming the id that
 * failed first.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityWificonfigViaBtBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ButtonM btnSure;

  @NonNull
  public final CheckBox cbDhcp;

  @NonNull
  public final EditText etDns;

  @NonNull
  public final EditText etGateway;

  @NonNull
  public final EditText etIp;

  @NonNull
  public final EditText etMask;

  @NonNull
  public final EditText etWifiName1;

  @NonNull
  public final EditText etWifiPsw1;

  @NonNull
  public final LinearLayout llIpSetting;

  @NonNull
  public final CheckBox rememberPwd;

  @NonNull
  public final ButtonM setWifiOnly;

  @NonNull
  public final ButtonM tvBatchConfig;

  @NonNull
  public final ButtonM tvLookStep;

  @NonNull
  public final TextView tvRsTips;

  @NonNull
  public final ButtonM tvSetAndBind;

  /**
   * Five parameters share the ButtonM type and six share EditText. Swapping two of them at the
   * call in bind would still compile but leave fields pointing at the wrong widgets, so the
   * argument order must track the lookup order.
   */
  private ActivityWificonfigViaBtBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ButtonM btnSure, @NonNull CheckBox cbDhcp, @NonNull EditText etDns,
      @NonNull EditText etGateway, @NonNull EditText etIp, @NonNull EditText etMask,
      @NonNull EditText etWifiName1, @NonNull EditText etWifiPsw1,
      @NonNull LinearLayout llIpSetting, @NonNull CheckBox rememberPwd,
      @NonNull ButtonM setWifiOnly, @NonNull ButtonM tvBatchConfig, @NonNull ButtonM tvLookStep,
      @NonNull TextView tvRsTips, @NonNull ButtonM tvSetAndBind) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.cbDhcp = cbDhcp;
    this.etDns = etDns;
    this.etGateway = etGateway;
    this.etIp = etIp;
    this.etMask = etMask;
    this.etWifiName1 = etWifiName1;
    this.etWifiPsw1 = etWifiPsw1;
    this.llIpSetting = llIpSetting;
    this.rememberPwd = rememberPwd;
    this.setWifiOnly = setWifiOnly;
    this.tvBatchConfig = tvBatchConfig;
    this.tvLookStep = tvLookStep;
    this.tvRsTips = tvRsTips;
    this.tvSetAndBind = tvSetAndBind;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWificonfigViaBtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWificonfigViaBtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly after the detached inflate.
    View root = inflater.inflate(R.layout.activity_wificonfig_via_bt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWificonfigViaBtBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last assigned value is still in scope on the
    // error path after a break.
    int id;
    missingId: {
      // Lookups run in ascending id-name order, and that order decides what gets reported. If both
      // btn_sure and tv_rs_tips are absent, the first check breaks out and only btn_sure appears
      // in the message.
      id = R.id.btn_sure;
      ButtonM btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.cb_dhcp;
      CheckBox cbDhcp = ViewBindings.findChildViewById(rootView, id);
      if (cbDhcp == null) {
        break missingId;
      }

      id = R.id.et_dns;
      EditText etDns = ViewBindings.findChildViewById(rootView, id);
      if (etDns == null) {
        break missingId;
      }

      id = R.id.et_gateway;
      EditText etGateway = ViewBindings.findChildViewById(rootView, id);
      if (etGateway == null) {
        break missingId;
      }

      id = R.id.et_ip;
      EditText etIp = ViewBindings.findChildViewById(rootView, id);
      if (etIp == null) {
        break missingId;
      }

      id = R.id.et_mask;
      EditText etMask = ViewBindings.findChildViewById(rootView, id);
      if (etMask == null) {
        break missingId;
      }

      id = R.id.et_wifi_name_1;
      EditText etWifiName1 = ViewBindings.findChildViewById(rootView, id);
      if (etWifiName1 == null) {
        break missingId;
      }

      id = R.id.et_wifi_psw_1;
      EditText etWifiPsw1 = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPsw1 == null) {
        break missingId;
      }

      // llIpSetting is bound as a plain LinearLayout, while et_ip, et_mask, et_gateway and et_dns
      // are each looked up on their own, so each one is required whether or not it sits inside
      // that container.
      id = R.id.ll_ip_setting;
      LinearLayout llIpSetting = ViewBindings.findChildViewById(rootView, id);
      if (llIpSetting == null) {
        break missingId;
      }

      id = R.id.remember_pwd;
      CheckBox rememberPwd = ViewBindings.findChildViewById(rootView, id);
      if (rememberPwd == null) {
        break missingId;
      }

      id = R.id.set_wifi_only;
      ButtonM setWifiOnly = ViewBindings.findChildViewById(rootView, id);
      if (setWifiOnly == null) {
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

      id = R.id.tv_rs_tips;
      TextView tvRsTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRsTips == null) {
        break missingId;
      }

      id = R.id.tv_set_and_bind;
      ButtonM tvSetAndBind = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAndBind == null) {
        break missingId;
      }

      // Every local reaching this call is non-null, which satisfies the @NonNull contract on each
      // field.
      return new ActivityWificonfigViaBtBinding((AutoLinearLayout) rootView, btnSure, cbDhcp, etDns,
          etGateway, etIp, etMask, etWifiName1, etWifiPsw1, llIpSetting, rememberPwd, setWifiOnly,
          tvBatchConfig, tvLookStep, tvRsTips, tvSetAndBind);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, giving a
    // readable name in the exception text. It needs the id to exist in the app's resources, which
    // holds here because every id comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
