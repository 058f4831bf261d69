/*
 * Binds activity_forget_paw, which requires a ButtonM, one EditText and an included title bar.
 * inflate passes the freshly inflated tree to bind. bind returns an instance only once all three
 * are found; otherwise it throws, naming the missing ID.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityForgetPawBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ButtonM btnConfirm;

  @NonNull
  public final EditText etName;

  /**
   * Holds the nested binding of the title include; its inner views are reached through it.
   */
  @NonNull
  public final TopTitleBackBinding title;

  private ActivityForgetPawBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ButtonM btnConfirm, @NonNull EditText etName, @NonNull TopTitleBackBinding title) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.etName = etName;
    this.title = title;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here; when attachToParent is true, parent must be
    // non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_forget_paw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPawBinding bind(@NonNull View rootView) {
    int id;
    // Even with only three lookups, order matters: if et_name and title are both missing, et_name
    // is reported because it is checked first.
    missingId: {
      id = R.id.btn_confirm;
      ButtonM btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      // The cast requires the root to be an AutoRelativeLayout; another type throws
      // ClassCastException.
      return new ActivityForgetPawBinding((AutoRelativeLayout) rootView, btnConfirm, etName,
          binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
