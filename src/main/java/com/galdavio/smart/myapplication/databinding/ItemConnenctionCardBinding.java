/*
 * Gives typed access to the eight text views of the item_connenction_card layout, held as public
 * final fields beside the AutoRelativeLayout root. Either inflate overload inflates the layout and
 * delegates to bind. bind resolves the eight IDs in order from tv_card_iccid to tv_time, stopping
 * at the first one not found and throwing a NullPointerException that names it. A returned binding
 * therefore has every field set, and its references stay the same for its lifetime.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ItemConnenctionCardBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Each field references a view found under rootView at bind time. The binding never queries
   * again, so a child later replaced in the tree leaves its field pointing at the old view.
   */
  @NonNull
  public final TextView tvCardIccid;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceSn;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvRemaining;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvTime;

  private ItemConnenctionCardBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull TextView tvCardIccid, @NonNull TextView tvCardNumber,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceSn, @NonNull TextView tvRecharge,
      @NonNull TextView tvRemaining, @NonNull TextView tvState, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvCardIccid = tvCardIccid;
    this.tvCardNumber = tvCardNumber;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceSn = tvDeviceSn;
    this.tvRecharge = tvRecharge;
    this.tvRemaining = tvRemaining;
    this.tvState = tvState;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConnenctionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement and layout params to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConnenctionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item root, not parent, is what bind receives. Attaching is done
    // by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_connenction_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConnenctionCardBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the error path after it can read the last ID
    // tried.
    int id;
    missingId: {
      id = R.id.tv_card_iccid;
      // findChildViewById looks the ID up below rootView. Its result is cast to TextView at
      // assignment, so a view of another type with this ID throws ClassCastException rather than
      // reaching the null check.
      TextView tvCardIccid = ViewBindings.findChildViewById(rootView, id);
      if (tvCardIccid == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_sn;
      TextView tvDeviceSn = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSn == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_remaining;
      TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
      if (tvRemaining == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Last lookup; getting past it means all eight IDs were found.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a wrong root type surfaces as
      // ClassCastException only when every child exists.
      return new ItemConnenctionCardBinding((AutoRelativeLayout) rootView, tvCardIccid,
          tvCardNumber, tvDeviceName, tvDeviceSn, tvRecharge, tvRemaining, tvState, tvTime);
    }
    // If only tv_remaining were absent, the five lookups before it succeed and the message ends
    // with that ID's name in package:id/tv_remaining form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
