/*
 * Binds UpdatePswActivity to its layout. The constructor finds the three password fields by id and
 * stores them in the activity. It then attaches debounced click listeners to the back image and
 * the submit button, and both listeners forward to onViewClicked. unbind clears the fields and
 * listeners and throws if it is called a second time.
 */
package com.galdavio.smart.myapplication.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;

public class UpdatePswActivity_ViewBinding implements Unbinder {
  private UpdatePswActivity target;

  private View view7f0900d9;

  private View view7f09003e;

  public UpdatePswActivity_ViewBinding(UpdatePswActivity target) {
    // The decor view is the search root, so this needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePswActivity_ViewBinding(final UpdatePswActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not an EditText.
    target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
    target.etNewPsw = Utils.findRequiredViewAsType(source, R.id.et_new_psw, "field 'etNewPsw'", EditText.class);
    target.etNewPsw2 = Utils.findRequiredViewAsType(source, R.id.et_new_psw_2, "field 'etNewPsw2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The submit button is bound for its click only; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn, "method 'onViewClicked'");
    view7f09003e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    UpdatePswActivity target = this.target;
    // Clearing target before the views makes a repeated unbind fail at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPsw = null;
    target.etNewPsw = null;
    target.etNewPsw2 = null;

    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f09003e.setOnClickListener(null);
    view7f09003e = null;
  }
}
