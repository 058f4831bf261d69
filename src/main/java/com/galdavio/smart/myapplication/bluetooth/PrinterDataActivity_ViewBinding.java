/*
 * Binds PrinterDataActivity's view fields to layout views by ID and routes two buttons to its
 * click handler, in the Butter Knife style. The constructor fills the fields and wires debounced
 * listeners. unbind reverses this and may run only once, since target is nulled and a second call
 * throws.
 */
package com.galdavio.smart.myapplication.bluetooth;

import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoRelativeLayout;

public class PrinterDataActivity_ViewBinding implements Unbinder {
  private PrinterDataActivity target;

  /**
   * Kept so unbind can detach the listener from the same view later.
   */
  private View imgBackClickView;

  private View btnConfirmClickView;

  public PrinterDataActivity_ViewBinding(PrinterDataActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public PrinterDataActivity_ViewBinding(final PrinterDataActivity target, View source) {
    this.target = target;

    // Required lookups throw IllegalStateException naming the field when the ID is absent from the
    // layout, so a layout mismatch surfaces here at bind time.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackClickView = view;
    // The debouncing listener drops clicks that arrive before the main thread runs its next posted
    // task, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.etBeneficiary = Utils.findRequiredViewAsType(source, R.id.et_beneficiary, "field 'etBeneficiary'", EditText.class);
    target.rc = Utils.findRequiredViewAsType(source, R.id.rc, "field 'rc'", RecyclerView.class);
    // Both buttons share onViewClicked, which has to tell them apart by the view's ID.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", ButtonM.class);
    btnConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_print_title, "field 'etTitle'", EditText.class);
    target.llAdditional = Utils.findRequiredViewAsType(source, R.id.ll_additional, "field 'llAdditional'", LinearLayout.class);
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.gl_print_main_content = Utils.findRequiredViewAsType(source, R.id.gl_print_main_content, "field 'gl_print_main_content'", GridLayout.class);
    target.arlContainer = Utils.findRequiredViewAsType(source, R.id.arlContainer, "field 'arlContainer'", AutoRelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PrinterDataActivity target = this.target;
    // Guards against a second unbind after the bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.imgBack = null;
    target.tvTips = null;
    target.etSearch = null;
    target.etBeneficiary = null;
    target.rc = null;
    target.btnConfirm = null;
    target.etTitle = null;
    target.llAdditional = null;
    target.tvDeviceName = null;
    target.gl_print_main_content = null;
    target.arlContainer = null;
    target.scrollView = null;

    // Removing the listeners drops their references to target, so the activity is no longer held
    // after unbind.
    imgBackClickView.setOnClickListener(null);
    imgBackClickView = null;
    btnConfirmClickView.setOnClickListener(null);
    btnConfirmClickView = null;
  }
}
