/*
 * Attaches LoginActivity's view fields and click handling the same way, covering more views. The
 * policy checkbox is bound as a field only, with no click listener. The policy text, cvWechat and
 * tvWechat views get only a click listener, with no field. The wechat container gets both. Every
 * clickable view goes to the single onViewClicked method, which tells them apart by view id.
 * unbind clears the nine fields and detaches all nine listeners, in that order.
 */
package com.galdavio.smart.myapplication.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoRelativeLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks that the bindings are already cleared.
   */
  private LoginActivity target;

  private View btnLonginView;
  private View tvRegisterView;
  private View tvForgetPawView;
  private View radioChineseView;
  private View radioEnglishView;
  /**
   * wechat is the only view among these four that is also assigned to a field in the activity.
   */
  private View wechatView;
  /**
   * These three views are held only here, because the activity has no field for them, and unbind
   * needs them to remove their listeners.
   */
  private View tvPolicyCbContentView;
  private View cvWechatView;
  private View tvWechatView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, naming the field in the message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_longin, "field 'btnLongin' and method 'onViewClicked'");
    target.btnLongin = Utils.castView(view, R.id.btn_longin, "field 'btnLongin'", ButtonM.class);
    btnLonginView = view;
    // Each clickable view shares the same debounced route into onViewClicked, so quick repeated
    // taps are dropped.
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
    // The checkbox gets no listener, so taps on it never reach onViewClicked; only its field is
    // set.
    target.cb_policy = Utils.findRequiredViewAsType(source, R.id.cb_policy, "field 'cb_policy'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.wechat, "field 'wechat' and method 'onViewClicked'");
    // The wechat view must be an AutoRelativeLayout, or castView throws.
    target.wechat = Utils.castView(view, R.id.wechat, "field 'wechat'", AutoRelativeLayout.class);
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here, so the lookup's error text names just the method.
    view = Utils.findRequiredView(source, R.id.tv_policy_cb_content, "method 'onViewClicked'");
    tvPolicyCbContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvWechat, "method 'onViewClicked'");
    cvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWechat, "method 'onViewClicked'");
    tvWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPsw = null;
    target.btnLongin = null;
    target.tvRegister = null;
    target.tvForgetPaw = null;
    target.radioChinese = null;
    target.radioEnglish = null;
    // The extra fields are cleared together with the shared ones, before any listener is removed.
    target.cb_policy = null;
    target.wechat = null;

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
    wechatView.setOnClickListener(null);
    wechatView = null;
    // The listener-only views are detached through the references kept in this class, since the
    // activity never held them.
    tvPolicyCbContentView.setOnClickListener(null);
    tvPolicyCbContentView = null;
    cvWechatView.setOnClickListener(null);
    cvWechatView = null;
    tvWechatView.setOnClickListener(null);
    tvWechatView = null;
  }
}
