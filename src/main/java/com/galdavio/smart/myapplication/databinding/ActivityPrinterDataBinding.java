/*
 * Gives typed access to the views of the activity_printer_data layout. Both inflate overloads
 * build the view tree from that layout and hand its root to bind. bind looks up eleven child views
 * by id, wraps the include child in a TopTitleBackBinding and passes everything to the private
 * constructor, so an instance exists only once every required view was found. The root view fills
 * two fields, and no field changes after construction.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityPrinterDataBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout arlContainer;

  @NonNull
  public final ButtonM btnConfirm;

  @NonNull
  public final EditText etBeneficiary;

  @NonNull
  public final EditText etPrintTitle;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final GridLayout glPrintMainContent;

  @NonNull
  public final TopTitleBackBinding include;

  @NonNull
  public final LinearLayout llAdditional;

  @NonNull
  public final RecyclerView rc;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityPrinterDataBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout arlContainer, @NonNull ButtonM btnConfirm,
      @NonNull EditText etBeneficiary, @NonNull EditText etPrintTitle, @NonNull EditText etSearch,
      @NonNull GridLayout glPrintMainContent, @NonNull TopTitleBackBinding include,
      @NonNull LinearLayout llAdditional, @NonNull RecyclerView rc, @NonNull ScrollView scrollView,
      @NonNull TextView tvDeviceName, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.arlContainer = arlContainer;
    this.btnConfirm = btnConfirm;
    this.etBeneficiary = etBeneficiary;
    this.etPrintTitle = etPrintTitle;
    this.etSearch = etSearch;
    this.glPrintMainContent = glPrintMainContent;
    this.include = include;
    this.llAdditional = llAdditional;
    this.rc = rc;
    this.scrollView = scrollView;
    this.tvDeviceName = tvDeviceName;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrinterDataBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrinterDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies the root's layout params, and
    // attaching, when asked for, is done by addView below. A true attachToParent therefore needs a
    // non-null parent, or the addView call fails.
    View root = inflater.inflate(R.layout.activity_printer_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrinterDataBinding bind(@NonNull View rootView) {
    // The root must itself be an AutoRelativeLayout, or this cast throws ClassCastException before
    // any lookup runs.
    AutoRelativeLayout arlContainer = (AutoRelativeLayout) rootView;

    int id;
    // Each step stores its id before the lookup, so when a view is missing the break leaves id
    // holding that view's id for the error message. Lookups run in the order shown and stop at the
    // first miss. For example, if tv_device_name is absent, the nine results found before it are
    // dropped and tv_tips is never checked.
    missingId: {
      id = R.id.btn_confirm;
      ButtonM btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.et_beneficiary;
      EditText etBeneficiary = ViewBindings.findChildViewById(rootView, id);
      if (etBeneficiary == null) {
        break missingId;
      }

      id = R.id.et_print_title;
      EditText etPrintTitle = ViewBindings.findChildViewById(rootView, id);
      if (etPrintTitle == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.gl_print_main_content;
      GridLayout glPrintMainContent = ViewBindings.findChildViewById(rootView, id);
      if (glPrintMainContent == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Reached only when the include view exists. The nested binding is built before the
      // remaining lookups, so it is thrown away if a later view is missing.
      TopTitleBackBinding binding_include = TopTitleBackBinding.bind(include);

      id = R.id.ll_additional;
      LinearLayout llAdditional = ViewBindings.findChildViewById(rootView, id);
      if (llAdditional == null) {
        break missingId;
      }

      id = R.id.rc;
      RecyclerView rc = ViewBindings.findChildViewById(rootView, id);
      if (rc == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ActivityPrinterDataBinding((AutoRelativeLayout) rootView, arlContainer, btnConfirm,
          etBeneficiary, etPrintTitle, etSearch, glPrintMainContent, binding_include, llAdditional,
          rc, scrollView, tvDeviceName, tvTips);
    }
    // getResourceName turns the int id into its full name, in the form package:id/tv_tips, so the
    // message names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
