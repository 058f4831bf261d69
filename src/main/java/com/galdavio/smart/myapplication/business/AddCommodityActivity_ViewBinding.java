/*
 * Connects AddCommodityActivity to its layout. Each bound field is looked up by id and cast to its
 * declared type, and clicks on add_img, img_back and btn_save are routed to onViewClicked. The
 * one-argument constructor binds against the activity window's decor view. unbind clears the
 * fields and detaches the listeners; calling it a second time throws IllegalStateException because
 * the target is already null.
 */
package com.galdavio.smart.myapplication.business;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.AmountEditText;

public class AddCommodityActivity_ViewBinding implements Unbinder {
  private AddCommodityActivity target;

  /**
   * The click views are kept so that unbind can remove their listeners.
   */
  private View addImgView;
  private View imgBackView;
  private View btnSaveView;

  /**
   * Uses the whole window as the search root, so every id must exist in the activity's current
   * layout, or the required lookups fail.
   */
  public AddCommodityActivity_ViewBinding(AddCommodityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddCommodityActivity_ViewBinding(final AddCommodityActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // add_img is both a field and a click source, so it is found once as a View and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.add_img, "field 'addImg' and method 'onViewClicked'");
    target.addImg = Utils.castView(view, R.id.add_img, "field 'addImg'", ImageView.class);
    addImgView = view;
    // The debouncing listener filters rapid repeated taps before forwarding the click, so a double
    // tap on save does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", AmountEditText.class);
    target.etLink = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'etLink'", EditText.class);
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    // img_back and btn_save are only click targets and are not stored in activity fields.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddCommodityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail fast instead of touching stale views.
    this.target = null;

    target.tvTitleName = null;
    target.addImg = null;
    target.etName = null;
    target.etPrice = null;
    target.etLink = null;
    target.etDescribe = null;

    addImgView.setOnClickListener(null);
    addImgView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
