/*
 * Connects ChangePhoneActivity to its layout. The constructor fills etPhoneNumber, etCode and
 * btnCode from the view tree and routes clicks on btn_code, img_back and btn_confirm to
 * onViewClicked; unbind undoes all of it. The three click views are kept in fields so that unbind
 * can detach their listeners.
 */
package com.galdavio.smart.myapplication;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.view.ButtonM;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  private View view7f0900d9;

  private View view7f090043;

  private View view7f090044;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    // With no root given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", ButtonM.class);
    view7f090043 = view;
    // The listener is debounced, so a rapid second tap is dropped rather than running
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    view7f090044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // target doubles as the bound flag: it is cleared first, so a second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etCode = null;
    target.btnCode = null;

    // Removing the listeners drops the references they hold to target, so the views stop keeping
    // the activity reachable.
    view7f090043.setOnClickListener(null);
    view7f090043 = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f090044.setOnClickListener(null);
    view7f090044 = null;
  }
}
