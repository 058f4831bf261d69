/*
 * Connects ForgetPawActivity to its layout: it fills the etName and btnConfirm fields by id and
 * puts debounced click listeners on the confirm and back views. Both listeners forward to
 * onViewClicked. unbind undoes this by clearing the fields and listeners. A second call to unbind
 * throws.
 */
package com.galdavio.smart.myapplication.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;

public class ForgetPawActivity_ViewBinding implements Unbinder {
  private ForgetPawActivity target;

  private View btnConfirmView;
  private View imgBackView;

  public ForgetPawActivity_ViewBinding(ForgetPawActivity target) {
    // With this constructor the activity's decor view is the search root, so ids are looked up
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPawActivity_ViewBinding(final ForgetPawActivity target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing from the layout. The description string names
    // the field in that error.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", ButtonM.class);
    // The view is kept so unbind can detach its listener later.
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // img_back has no field in the activity, so this reference is the only way unbind can reach
    // it.
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPawActivity target = this.target;
    // A null target marks bindings that were already cleared, so a repeated unbind fails instead
    // of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.btnConfirm = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
