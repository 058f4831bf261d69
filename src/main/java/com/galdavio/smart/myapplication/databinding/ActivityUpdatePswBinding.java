/*
 * Holds typed references to the views of the password update layout: a ButtonM, three EditTexts
 * and an included title section. inflate builds R.layout.activity_update_psw and passes it to
 * bind, which resolves each child by id in turn. For the title, bind wraps the found view in its
 * own TopTitleBackBinding, so callers reach the title's children through the title field.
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
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityUpdatePswBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ButtonM btn;

  @NonNull
  public final EditText etNewPsw;

  @NonNull
  public final EditText etNewPsw2;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final TopTitleBackBinding title;

  private ActivityUpdatePswBinding(@NonNull AutoLinearLayout rootView, @NonNull ButtonM btn,
      @NonNull EditText etNewPsw, @NonNull EditText etNewPsw2, @NonNull EditText etPsw,
      @NonNull TopTitleBackBinding title) {
    this.rootView = rootView;
    this.btn = btn;
    this.etNewPsw = etNewPsw;
    this.etNewPsw2 = etNewPsw2;
    this.etPsw = etPsw;
    this.title = title;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdatePswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdatePswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below, and only
    // when asked.
    View root = inflater.inflate(R.layout.activity_update_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdatePswBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw below, with id left on the failing
    // view's id.
    missingId: {
      id = R.id.btn;
      ButtonM btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.et_new_psw;
      EditText etNewPsw = ViewBindings.findChildViewById(rootView, id);
      if (etNewPsw == null) {
        break missingId;
      }

      id = R.id.et_new_psw_2;
      EditText etNewPsw2 = ViewBindings.findChildViewById(rootView, id);
      if (etNewPsw2 == null) {
        break missingId;
      }

      id = R.id.et_psw;
      EditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = R.id.title;
      // The title is found as a plain View and only then bound as TopTitleBackBinding, so a
      // missing title reports R.id.title before any of its inner views are checked.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      // Arguments follow the constructor's order; the root is cast, so a root of another type
      // throws ClassCastException.
      return new ActivityUpdatePswBinding((AutoLinearLayout) rootView, btn, etNewPsw, etNewPsw2,
          etPsw, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
