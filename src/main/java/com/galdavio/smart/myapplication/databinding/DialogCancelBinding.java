/*
 * Binds the ten required children of the dialog_cancel layout under a ConstraintLayout root: six
 * TextViews, one EditText, two ButtonM views and an included title bar held as a
 * TopTitleBackBinding. bind checks them in a fixed order and throws a NullPointerException naming
 * the first missing id. Otherwise it casts the root and hands every view to the private
 * constructor.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;

public final class DialogCancelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etVc;

  @NonNull
  public final ButtonM ok;

  @NonNull
  public final TextView okTips;

  @NonNull
  public final TextView tips;

  /**
   * This TextView is found by the id title in this layout and is a separate field from the
   * included bar held in topTitleBack.
   */
  @NonNull
  public final TextView title;

  /**
   * Kept as a nested binding rather than a View, so the bar's children are reached through that
   * binding object.
   */
  @NonNull
  public final TopTitleBackBinding topTitleBack;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final ButtonM tvGetCode;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvVC;

  private DialogCancelBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etVc,
      @NonNull ButtonM ok, @NonNull TextView okTips, @NonNull TextView tips,
      @NonNull TextView title, @NonNull TopTitleBackBinding topTitleBack,
      @NonNull TextView tvAccount, @NonNull ButtonM tvGetCode, @NonNull TextView tvPhone,
      @NonNull TextView tvVC) {
    this.rootView = rootView;
    this.etVc = etVc;
    this.ok = ok;
    this.okTips = okTips;
    this.tips = tips;
    this.title = title;
    this.topTitleBack = topTitleBack;
    this.tvAccount = tvAccount;
    this.tvGetCode = tvGetCode;
    this.tvPhone = tvPhone;
    this.tvVC = tvVC;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout params for the root at this step.
    View root = inflater.inflate(R.layout.dialog_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // et_vc is checked first, so if the dialog lacks both et_vc and ok, the message names et_vc.
      id = R.id.et_vc;
      EditText etVc = ViewBindings.findChildViewById(rootView, id);
      if (etVc == null) {
        break missingId;
      }

      id = R.id.ok;
      ButtonM ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.ok_tips;
      TextView okTips = ViewBindings.findChildViewById(rootView, id);
      if (okTips == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_title_back;
      // Located as an untyped View, then wrapped by TopTitleBackBinding.bind before the remaining
      // lookups run. An exception from that call ends bind before tvAccount and the later ids are
      // even checked.
      View topTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (topTitleBack == null) {
        break missingId;
      }
      TopTitleBackBinding binding_topTitleBack = TopTitleBackBinding.bind(topTitleBack);

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      ButtonM tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvVC;
      TextView tvVC = ViewBindings.findChildViewById(rootView, id);
      if (tvVC == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. title, tips, okTips, tvAccount,
      // tvPhone and tvVC are all TextViews, so a reordering among them would compile and bind the
      // wrong views.
      return new DialogCancelBinding((ConstraintLayout) rootView, etVc, ok, okTips, tips, title,
          binding_topTitleBack, tvAccount, tvGetCode, tvPhone, tvVC);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
