/*
 * Binds WIFIConfigActivity's remember_pwd checkbox and its two text fields from a root view. It
 * connects four clickable views, for back, confirm, step guide and batch config, to onViewClicked
 * through debouncing listeners. Each clickable view is kept in its own field so unbind can remove
 * that listener. unbind also nulls the activity's view fields and throws if it is called a second
 * time.
 */
package com.galdavio.smart.myapplication.wifiset;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;

public class WIFIConfigActivity_ViewBinding implements Unbinder {
  private WIFIConfigActivity target;

  private View view7f0900d9;

  private View view7f090051;

  private View view7f090210;

  private View view7f0901e7;

  /**
   * The decor view is the root, so the activity's layout must already be inflated.
   */
  public WIFIConfigActivity_ViewBinding(WIFIConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WIFIConfigActivity_ViewBinding(final WIFIConfigActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when an id is missing or of another type, so the layout must
    // provide all three views.
    target.remember_pwd = Utils.findRequiredViewAsType(source, R.id.remember_pwd, "field 'remember_pwd'", CheckBox.class);
    target.etWifiName = Utils.findRequiredViewAsType(source, R.id.et_wifi_name, "field 'etWifiName'", EditText.class);
    target.etWifiPsw = Utils.findRequiredViewAsType(source, R.id.et_wifi_psw, "field 'etWifiPsw'", EditText.class);
    // The back view has no field in the activity, so only the listener and the local reference
    // kept here matter.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All four listeners go to the same onViewClicked, which dispatches on the view id.
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    view7f090051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look_step, "method 'onViewClicked'");
    view7f090210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_batch_config, "method 'onViewClicked'");
    view7f0901e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears the target reference first, so a repeated call fails on the null check instead of
   * touching already-cleared fields.
   */
  @Override
  public void unbind() {
    WIFIConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remember_pwd = null;
    target.etWifiName = null;
    target.etWifiPsw = null;

    // Removing each listener keeps clicks after unbind from reaching an activity whose bound
    // fields are now null.
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f090051.setOnClickListener(null);
    view7f090051 = null;
    view7f090210.setOnClickListener(null);
    view7f090210 = null;
    view7f0901e7.setOnClickListener(null);
    view7f0901e7 = null;
  }
}
