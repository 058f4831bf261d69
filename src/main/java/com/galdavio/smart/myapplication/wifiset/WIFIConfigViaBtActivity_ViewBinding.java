/*
 * Assigns WIFIConfigViaBtActivity's ten view fields by looking them up in a root view. They are
 * two checkboxes, Wi-Fi name and password fields, an IP settings layout, IP, mask, gateway and DNS
 * fields, and a tips text. No click listeners are attached, so unbind only nulls those fields and
 * the target reference. A second unbind throws IllegalStateException.
 */
package com.galdavio.smart.myapplication.wifiset;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;

public class WIFIConfigViaBtActivity_ViewBinding implements Unbinder {
  private WIFIConfigViaBtActivity target;

  /**
   * The decor view is the lookup root, so the activity's layout must be set before binding.
   */
  public WIFIConfigViaBtActivity_ViewBinding(WIFIConfigViaBtActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WIFIConfigViaBtActivity_ViewBinding(WIFIConfigViaBtActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is absent or its view has another type, so the layout must
    // define all ten.
    target.remember_pwd = Utils.findRequiredViewAsType(source, R.id.remember_pwd, "field 'remember_pwd'", CheckBox.class);
    target.cb_dhcp = Utils.findRequiredViewAsType(source, R.id.cb_dhcp, "field 'cb_dhcp'", CheckBox.class);
    target.etWifiName1 = Utils.findRequiredViewAsType(source, R.id.et_wifi_name_1, "field 'etWifiName1'", EditText.class);
    target.etWifiPsw1 = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw_1, "field 'etWifiPsw1'", EditText.class);
    target.ll_ip_setting = Utils.findRequiredViewAsType(source, R.id.ll_ip_setting, "field 'll_ip_setting'", LinearLayout.class);
    target.et_ip = Utils.findRequiredViewAsType(source, R.id.et_ip, "field 'et_ip'", EditText.class);
    target.et_mask = Utils.findRequiredViewAsType(source, R.id.et_mask, "field 'et_mask'", EditText.class);
    target.et_gateway = Utils.findRequiredViewAsType(source, R.id.et_gateway, "field 'et_gateway'", EditText.class);
    target.et_dns = Utils.findRequiredViewAsType(source, R.id.et_dns, "field 'et_dns'", EditText.class);
    target.tv_rs_tips = Utils.findRequiredViewAsType(source, R.id.tv_rs_tips, "field 'tv_rs_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    WIFIConfigViaBtActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field on the activity is null, so code that reads them later would
    // fail.
    target.remember_pwd = null;
    target.cb_dhcp = null;
    target.etWifiName1 = null;
    target.etWifiPsw1 = null;
    target.ll_ip_setting = null;
    target.et_ip = null;
    target.et_mask = null;
    target.et_gateway = null;
    target.et_dns = null;
    target.tv_rs_tips = null;
  }
}
