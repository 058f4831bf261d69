/*
 * Connects RegisterActivity's fields and clicks to the views in its layout, and later releases
 * them. The constructor looks up each view by id and casts it into the activity's field. For the
 * five clickable views it also attaches a DebouncingOnClickListener that forwards to
 * onViewClicked, and keeps that view in a field of its own. unbind undoes this: it clears the
 * target and every field, then detaches each stored listener. A second call throws because the
 * target is already null.
 */
package com.galdavio.smart.myapplication.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Holds the img_back view so unbind can detach its listener; the next four fields do the same
   * for btn_code, btn_longin, tv_email and tv_policy_cb_content, in that order.
   */
  private View view2131296473;

  private View view2131296323;

  private View view2131296326;

  private View view2131296766;

  private View view2131296804;

  /**
   * Uses the window's decor view as the search root, so any id in the activity's content can be
   * found.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // the error message.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // Clickable views are fetched as plain Views first, so one reference can be cast into the
    // field and also given a listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296473 = view;
    // Debouncing drops a click that arrives before the previous one has finished, so a fast double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUser = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUser'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", ButtonM.class);
    view2131296323 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.etPaw2 = Utils.findRequiredViewAsType(source, R.id.et_paw2, "field 'etPaw2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_longin, "field 'btnLongin' and method 'onViewClicked'");
    target.btnLongin = Utils.castView(view, R.id.btn_longin, "field 'btnLongin'", ButtonM.class);
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recommendCode = Utils.findRequiredViewAsType(source, R.id.recommend_code, "field 'recommendCode'", TextView.class);
    target.cb_policy = Utils.findRequiredViewAsType(source, R.id.cb_policy, "field 'cb_policy'", CheckBox.class);
    // tv_email has no activity field; only its click is bound, and the view is kept here so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.tv_email, "method 'onViewClicked'");
    view2131296766 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_policy_cb_content, "method 'onViewClicked'");
    view2131296804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Guards against a second unbind, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views once bindings are cleared.
    target.tvTitleName = null;
    target.imgBack = null;
    target.etUser = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnCode = null;
    target.etPsw = null;
    target.etPaw2 = null;
    target.btnLongin = null;
    target.recommendCode = null;
    target.cb_policy = null;

    // Removing each listener stops the view from reaching the activity through the forwarding
    // listener.
    view2131296473.setOnClickListener(null);
    view2131296473 = null;
    view2131296323.setOnClickListener(null);
    view2131296323 = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
    view2131296766.setOnClickListener(null);
    view2131296766 = null;
    view2131296804.setOnClickListener(null);
    view2131296804 = null;
  }
}
