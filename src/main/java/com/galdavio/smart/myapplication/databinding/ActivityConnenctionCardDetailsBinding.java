/*
 * Holds the eleven views of the activity_connenction_card_details layout: a pay button, a back
 * image, a title bar and eight text views for card fields. inflate loads the layout and passes its
 * root to bind. bind resolves every child by id in a fixed order, then constructs the binding in
 * one call. The first child that cannot be found aborts bind with a NullPointerException naming
 * its id. Because only bind can reach the private constructor, an existing instance always has all
 * its fields set and non-null.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * A view binding for the layout resource {@code R.layout.activity_connenction_card_details}.
 * This wrapper is intended to replace {@code findViewById} method calls.
 */
public final class ActivityConnenctionCardDetailsBinding implements ViewBinding {
  /**
   * The root is an AutoLinearLayout; bind casts the given root to this type, and getRoot returns
   * it without a cast.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ButtonM btnPay;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final AutoRelativeLayout rlTitle;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvIccId;

  @NonNull
  public final TextView tvIncrement;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWay;

  /**
   * Takes all twelve references at once; bind is the only caller, and it reaches this point only
   * after all eleven child lookups have succeeded.
   */
  private ActivityConnenctionCardDetailsBinding(@NonNull AutoLinearLayout rootView,
      @NonNull ButtonM btnPay, @NonNull ImageView imgBack, @NonNull AutoRelativeLayout rlTitle,
      @NonNull TextView tvCardNumber, @NonNull TextView tvIccId, @NonNull TextView tvIncrement,
      @NonNull TextView tvRecharge, @NonNull TextView tvSn, @NonNull TextView tvState,
      @NonNull TextView tvTime, @NonNull TextView tvWay) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.imgBack = imgBack;
    this.rlTitle = rlTitle;
    this.tvCardNumber = tvCardNumber;
    this.tvIccId = tvIccId;
    this.tvIncrement = tvIncrement;
    this.tvRecharge = tvRecharge;
    this.tvSn = tvSn;
    this.tvState = tvState;
    this.tvTime = tvTime;
    this.tvWay = tvWay;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnenctionCardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; layout parameters of the root then come only from
    // the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnenctionCardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added with
    // addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_connenction_card_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnenctionCardDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup updates id before searching, so a break leaves id on the view that was not
    // found. The order runs btn_pay, img_back, rl_title, then the text views from tv_card_number
    // to tv_way; if tv_sn and tv_way are both absent, only tv_sn is reported.
    missingId: {
      id = R.id.btn_pay;
      ButtonM btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.rl_title;
      AutoRelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_icc_id;
      TextView tvIccId = ViewBindings.findChildViewById(rootView, id);
      if (tvIccId == null) {
        break missingId;
      }

      id = R.id.tv_increment;
      TextView tvIncrement = ViewBindings.findChildViewById(rootView, id);
      if (tvIncrement == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_way;
      TextView tvWay = ViewBindings.findChildViewById(rootView, id);
      if (tvWay == null) {
        break missingId;
      }

      // Reached only when none of the eleven lookups returned null; the cast still fails if the
      // root is not an AutoLinearLayout.
      return new ActivityConnenctionCardDetailsBinding((AutoLinearLayout) rootView, btnPay, imgBack,
          rlTitle, tvCardNumber, tvIccId, tvIncrement, tvRecharge, tvSn, tvState, tvTime, tvWay);
    }
    // Resolves the int id of the missing view into its resource name so the message points at the
    // exact view, for example one ending in id/tv_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
