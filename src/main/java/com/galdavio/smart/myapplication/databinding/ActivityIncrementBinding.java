/*
 * Wraps the activity_increment layout so callers get typed references to its recharge buttons, row
 * containers, text fields and the included title bar without calling findViewById themselves.
 * Callers either use one of the inflate overloads, which both end in bind, or pass an already
 * inflated tree straight to bind. bind resolves every required child once, in a fixed order. It
 * then either returns a binding whose public fields all hold non-null views or throws naming the
 * first id it could not find. The binding only holds these view references and keeps no other
 * state.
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
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityIncrementBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed through getRoot. bind casts the view it receives to
   * AutoLinearLayout only after every child lookup has succeeded, so a root of another type fails
   * with a ClassCastException at that point.
   */
  @NonNull
  private final AutoLinearLayout rootView;

  @NonNull
  public final ButtonM btnRecharge;

  @NonNull
  public final ButtonM btnRecharge2;

  @NonNull
  public final ButtonM btnVoiceRecharge;

  @NonNull
  public final AutoLinearLayout llMsg;

  @NonNull
  public final AutoLinearLayout llPrice;

  @NonNull
  public final AutoLinearLayout llTime;

  @NonNull
  public final AutoLinearLayout llVoice;

  /**
   * Binding for the included header rather than the header view itself; it is built from the view
   * whose id is title, and the header's own children are reached through this object.
   */
  @NonNull
  public final TopTitleBackBinding title;

  @NonNull
  public final TextView tvConnectionCardLl;

  @NonNull
  public final TextView tvDataLl;

  @NonNull
  public final TextView tvIncrement;

  @NonNull
  public final TextView tvLengthOfTimeData;

  @NonNull
  public final TextView tvMsgLl;

  @NonNull
  public final TextView tvMsgNumber;

  @NonNull
  public final TextView tvOpenLengthOfTime;

  @NonNull
  public final TextView tvPayType;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhone2;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final TextView tvVoiceIncrement;

  @NonNull
  public final TextView tvVoiceLl;

  @NonNull
  public final TextView tvVoiceNumber;

  @NonNull
  public final TextView tvVoicePayType;

  @NonNull
  public final TextView tvVoicePhone;

  /**
   * Private, so instances only come from bind, which has already checked every reference for null;
   * the constructor just stores the twenty-six references it is given.
   */
  private ActivityIncrementBinding(@NonNull AutoLinearLayout rootView, @NonNull ButtonM btnRecharge,
      @NonNull ButtonM btnRecharge2, @NonNull ButtonM btnVoiceRecharge,
      @NonNull AutoLinearLayout llMsg, @NonNull AutoLinearLayout llPrice,
      @NonNull AutoLinearLayout llTime, @NonNull AutoLinearLayout llVoice,
      @NonNull TopTitleBackBinding title, @NonNull TextView tvConnectionCardLl,
      @NonNull TextView tvDataLl, @NonNull TextView tvIncrement,
      @NonNull TextView tvLengthOfTimeData, @NonNull TextView tvMsgLl,
      @NonNull TextView tvMsgNumber, @NonNull TextView tvOpenLengthOfTime,
      @NonNull TextView tvPayType, @NonNull TextView tvPhone, @NonNull TextView tvPhone2,
      @NonNull TextView tvPrice, @NonNull TextView tvRecharge, @NonNull TextView tvVoiceIncrement,
      @NonNull TextView tvVoiceLl, @NonNull TextView tvVoiceNumber, @NonNull TextView tvVoicePayType,
      @NonNull TextView tvVoicePhone) {
    this.rootView = rootView;
    this.btnRecharge = btnRecharge;
    this.btnRecharge2 = btnRecharge2;
    this.btnVoiceRecharge = btnVoiceRecharge;
    this.llMsg = llMsg;
    this.llPrice = llPrice;
    this.llTime = llTime;
    this.llVoice = llVoice;
    this.title = title;
    this.tvConnectionCardLl = tvConnectionCardLl;
    this.tvDataLl = tvDataLl;
    this.tvIncrement = tvIncrement;
    this.tvLengthOfTimeData = tvLengthOfTimeData;
    this.tvMsgLl = tvMsgLl;
    this.tvMsgNumber = tvMsgNumber;
    this.tvOpenLengthOfTime = tvOpenLengthOfTime;
    this.tvPayType = tvPayType;
    this.tvPhone = tvPhone;
    this.tvPhone2 = tvPhone2;
    this.tvPrice = tvPrice;
    this.tvRecharge = tvRecharge;
    this.tvVoiceIncrement = tvVoiceIncrement;
    this.tvVoiceLl = tvVoiceLl;
    this.tvVoiceNumber = tvVoiceNumber;
    this.tvVoicePayType = tvVoicePayType;
    this.tvVoicePhone = tvVoicePhone;
  }

  @Override
  @NonNull
  public AutoLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityIncrementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIncrementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false even when a parent is given: the parent then only supplies
    // layout params for the root, and LayoutInflater returns the layout root itself rather than
    // the parent, which is what bind needs. Attaching, if asked for, is done separately below.
    View root = inflater.inflate(R.layout.activity_increment, parent, false);
    // attachToParent true needs a non-null parent; with parent null the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its id in id, so when a view is missing the break out of the labelled
   * block leaves id holding that view's id for the code after the block. Lookups run in the listed
   * order, so if both ll_msg and tv_price were absent, the error would name ll_msg.
   */
  @NonNull
  public static ActivityIncrementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_recharge;
      ButtonM btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.btn_recharge_2;
      ButtonM btnRecharge2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge2 == null) {
        break missingId;
      }

      id = R.id.btn_voice_recharge;
      ButtonM btnVoiceRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceRecharge == null) {
        break missingId;
      }

      id = R.id.ll_msg;
      AutoLinearLayout llMsg = ViewBindings.findChildViewById(rootView, id);
      if (llMsg == null) {
        break missingId;
      }

      id = R.id.ll_price;
      AutoLinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      id = R.id.ll_time;
      AutoLinearLayout llTime = ViewBindings.findChildViewById(rootView, id);
      if (llTime == null) {
        break missingId;
      }

      id = R.id.ll_voice;
      AutoLinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      // title is looked up as a plain View because it is the root of an included layout. A missing
      // include is reported like any other missing view, before its nested binding is built.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The nested bind looks up the header's own children beneath the title view, not across this
      // whole layout.
      TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

      id = R.id.tv_connection_card_ll;
      TextView tvConnectionCardLl = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionCardLl == null) {
        break missingId;
      }

      id = R.id.tv_data_ll;
      TextView tvDataLl = ViewBindings.findChildViewById(rootView, id);
      if (tvDataLl == null) {
        break missingId;
      }

      id = R.id.tv_increment;
      TextView tvIncrement = ViewBindings.findChildViewById(rootView, id);
      if (tvIncrement == null) {
        break missingId;
      }

      id = R.id.tv_length_of_time_data;
      TextView tvLengthOfTimeData = ViewBindings.findChildViewById(rootView, id);
      if (tvLengthOfTimeData == null) {
        break missingId;
      }

      id = R.id.tv_msg_ll;
      TextView tvMsgLl = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgLl == null) {
        break missingId;
      }

      id = R.id.tv_msg_number;
      TextView tvMsgNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgNumber == null) {
        break missingId;
      }

      id = R.id.tv_open_length_of_time;
      TextView tvOpenLengthOfTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenLengthOfTime == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      TextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_2;
      TextView tvPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone2 == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_voice_increment;
      TextView tvVoiceIncrement = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceIncrement == null) {
        break missingId;
      }

      id = R.id.tv_voice_ll;
      TextView tvVoiceLl = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceLl == null) {
        break missingId;
      }

      id = R.id.tv_voice_number;
      TextView tvVoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceNumber == null) {
        break missingId;
      }

      id = R.id.tv_voice_pay_type;
      TextView tvVoicePayType = ViewBindings.findChildViewById(rootView, id);
      if (tvVoicePayType == null) {
        break missingId;
      }

      id = R.id.tv_voice_phone;
      TextView tvVoicePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvVoicePhone == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root cast happens here, after the lookups, so
      // a missing child is reported before a wrong root type could raise a ClassCastException.
      return new ActivityIncrementBinding((AutoLinearLayout) rootView, btnRecharge, btnRecharge2,
          btnVoiceRecharge, llMsg, llPrice, llTime, llVoice, binding_title, tvConnectionCardLl,
          tvDataLl, tvIncrement, tvLengthOfTimeData, tvMsgLl, tvMsgNumber, tvOpenLengthOfTime,
          tvPayType, tvPhone, tvPhone2, tvPrice, tvRecharge, tvVoiceIncrement, tvVoiceLl,
          tvVoiceNumber, tvVoicePayType, tvVoicePhone);
    }
    // getResourceName turns the numeric id saved before the failed lookup into its
    // package:type/name form, so the message ends in something like id/tv_price instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers only ever receive a fully populated
    // binding; nothing in this method catches the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
