/*
 * Attaches LoginActivityBK's view fields to views found under a root view and sends clicks on five
 * of them to onViewClicked. The constructor looks up each id, assigns the activity field and keeps
 * its own reference to every clickable view. unbind later uses those references to detach the
 * listeners after clearing the activity's fields. unbind works once; a second call throws.
 */
package com.galdavio.smart.myapplication.login;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;

public class LoginActivityBK_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is also how a repeated unbind is detected.
   */
  private LoginActivityBK target;

  /**
   * Kept separately from the activity's fields so that unbind can still reach these views and
   * remove their listeners after those fields are nulled.
   */
  private View btnLonginView;
  private View tvRegisterView;
  private View tvForgetPawView;
  private View radioChineseView;
  private View radioEnglishView;

  public LoginActivityBK_ViewBinding(LoginActivityBK target) {
    // Searches the activity's whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivityBK_ViewBinding(LoginActivityBK target, View source) {
    this.target = target;

    // Fails with an exception when the id is absent or the view has another type; the quoted text
    // names the field in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    View view;
    // One lookup serves both the field and the click listener, and the error text names both uses.
    view = Utils.findRequiredView(source, R.id.btn_longin, "field 'btnLongin' and method 'onViewClicked'");
    target.btnLongin = Utils.castView(view, R.id.btn_longin, "field 'btnLongin'", ButtonM.class);
    btnLonginView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one tap does not
    // start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_paw, "field 'tvForgetPaw' and method 'onViewClicked'");
    target.tvForgetPaw = Utils.castView(view, R.id.tv_forget_paw, "field 'tvForgetPaw'", TextView.class);
    tvForgetPawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_chinese, "field 'radioChinese' and method 'onViewClicked'");
    target.radioChinese = Utils.castView(view, R.id.r_chinese, "field 'radioChinese'", RadioButton.class);
    radioChineseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.r_english, "field 'radioEnglish' and method 'onViewClicked'");
    target.radioEnglish = Utils.castView(view, R.id.r_english, "field 'radioEnglish'", RadioButton.class);
    radioEnglishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivityBK target = this.target;
    // Binding state is cleared only once; calling unbind again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPsw = null;
    target.btnLongin = null;
    target.tvRegister = null;
    target.tvForgetPaw = null;
    target.radioChinese = null;
    target.radioEnglish = null;

    // Removing the listeners stops these views from calling back into the activity once it is
    // unbound.
    btnLonginView.setOnClickListener(null);
    btnLonginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvForgetPawView.setOnClickListener(null);
    tvForgetPawView = null;
    radioChineseView.setOnClickListener(null);
    radioChineseView = null;
    radioEnglishView.setOnClickListener(null);
    radioEnglishView = null;
  }
}
