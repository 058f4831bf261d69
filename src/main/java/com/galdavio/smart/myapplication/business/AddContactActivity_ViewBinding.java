/*
 * Connects AddContactActivity to its layout. It binds the title, referral label, image, QQ and
 * phone views by id and type, and routes clicks on add_img, img_back and btn_save to
 * onViewClicked. unbind detaches the three listeners and clears the fields; a second call throws
 * IllegalStateException.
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

public class AddContactActivity_ViewBinding implements Unbinder {
  private AddContactActivity target;

  /**
   * The click views are kept so that unbind can remove their listeners.
   */
  private View addImgView;
  private View imgBackView;
  private View btnSaveView;

  public AddContactActivity_ViewBinding(AddContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddContactActivity_ViewBinding(final AddContactActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvRecommendCode = Utils.findRequiredViewAsType(source, R.id.tv_recommend_code, "field 'tvRecommendCode'", TextView.class);
    // add_img is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.add_img, "field 'addImg' and method 'onViewClicked'");
    target.addImg = Utils.castView(view, R.id.add_img, "field 'addImg'", ImageView.class);
    addImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etQQ = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQQ'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // img_back and btn_save are only click targets and have no activity field.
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
    AddContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of touching views that were
    // already released.
    this.target = null;

    target.tvTitleName = null;
    target.tvRecommendCode = null;
    target.addImg = null;
    target.etQQ = null;
    target.etPhone = null;

    addImgView.setOnClickListener(null);
    addImgView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
