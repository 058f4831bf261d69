/*
 * Gives typed access to the activity_language layout: a confirm button, two radio buttons with
 * their radio group, and the included title bar. inflate loads the layout and hands it to bind.
 * bind finds the five required children in order and either builds the binding or throws with the
 * name of the first missing id.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ButtonM btnLongin;

  @NonNull
  public final RadioButton radioChinese;

  @NonNull
  public final RadioButton radioEnglish;

  /**
   * Looked up separately from the two buttons, so the binding holds both the group and its
   * options; which buttons sit inside the group is decided by the layout and is not checked here.
   */
  @NonNull
  public final RadioGroup radiogroup;

  @NonNull
  public final TopTitleBackBinding title;

  private ActivityLanguageBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ButtonM btnLongin, @NonNull RadioButton radioChinese,
      @NonNull RadioButton radioEnglish, @NonNull RadioGroup radiogroup,
      @NonNull TopTitleBackBinding title) {
    this.rootView = rootView;
    this.btnLongin = btnLongin;
    this.radioChinese = radioChinese;
    this.radioEnglish = radioEnglish;
    this.radiogroup = radiogroup;
    this.title = title;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is created without a parent and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    int id;
    // If, for example, radio_english is missing, id still holds R.id.radio_english when the block
    // breaks, so that is the name reported.
    missingId: {
      id = R.id.btn_longin;
      ButtonM btnLongin = ViewBindings.findChildViewById(rootView, id);
      if (btnLongin == null) {
        break missingId;
      }

      id = R.id.radio_chinese;
      RadioButton radioChinese = ViewBindings.findChildViewById(rootView, id);
      if (radioChinese == null) {
        break missingId;
      }

      id = R.id.radio_english;
      RadioButton radioEnglish = ViewBindings.findChildViewById(rootView, id);
      if (radioEnglish == null) {
        break missingId;
      }

      id = R.id.radiogroup;
      RadioGroup radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup == null) {
        break missingId;
      }

      // The title view must be found before its nested binding is built; a missing include breaks
      // out like the other lookups.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      // The root cast to AutoLinearLayout runs only after all five lookups succeed.
      return new ActivityLanguageBinding((AutoLinearLayout) rootView, btnLongin, radioChinese,
          radioEnglish, radiogroup, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
