/*
 * Binds MeActivity's eight display and edit fields by resource id and wires clicks on the back,
 * save and change-phone views to the activity. The constructor looks everything up under the
 * source view. unbind() clears the fields and listeners, and it may run only once.
 */
package com.galdavio.smart.myapplication.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;

public class MeActivity_ViewBinding implements Unbinder {
  private MeActivity target;

  private View imgBackView;

  private View tvSaveView;

  private View tvChangePhoneView;

  @UiThread
  public MeActivity_ViewBinding(MeActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeActivity_ViewBinding(final MeActivity target, View source) {
    this.target = target;

    View view;
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCompanyAddr = Utils.findRequiredViewAsType(source, R.id.et_company_addr, "field 'etCompanyAddr'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSmsNumber = Utils.findRequiredViewAsType(source, R.id.tv_sms_number, "field 'tvSmsNumber'", TextView.class);
    target.tvDataTime = Utils.findRequiredViewAsType(source, R.id.tv_data_time, "field 'tvDataTime'", TextView.class);
    target.tvServerTime = Utils.findRequiredViewAsType(source, R.id.tv_server_time, "field 'tvServerTime'", TextView.class);
    target.tvVoiceNumber = Utils.findRequiredViewAsType(source, R.id.tv_voice_number_notice, "field 'tvVoiceNumber'", TextView.class);
    // img_back is declared for both onViewClicked methods, so a single listener serves both.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked' and method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A back tap calls the no-argument method first and then the View overload; each one calls
        // finish() on its own.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    // Save and change-phone reach only onViewClicked(View), which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_phone, "method 'onViewClicked'");
    tvChangePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeActivity target = this.target;
    // target is null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.etCompanyName = null;
    target.etCompanyAddr = null;
    target.tvPhone = null;
    target.tvSmsNumber = null;
    target.tvDataTime = null;
    target.tvServerTime = null;
    target.tvVoiceNumber = null;

    // Removing the listeners releases their hold on the activity before the view references are
    // dropped.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvChangePhoneView.setOnClickListener(null);
    tvChangePhoneView = null;
  }
}
