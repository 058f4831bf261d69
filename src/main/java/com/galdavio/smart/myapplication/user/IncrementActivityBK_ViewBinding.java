/*
 * Connects an IncrementActivityBK screen to its views: it fills ten TextView fields and four
 * AutoLinearLayout fields on the activity, and sends clicks on twelve views to the activity's
 * onViewClicked(View). The constructor finds each view by resource id under the source view and
 * casts those that back a field. It gives each clickable view a debouncing listener and keeps a
 * private reference to that view. unbind() undoes this: it clears the activity's fields, removes
 * each listener and drops the references, and it may run only once for each binding.
 */
package com.galdavio.smart.myapplication.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoLinearLayout;

public class IncrementActivityBK_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value means the bindings are already
   * cleared.
   */
  private IncrementActivityBK target;

  /**
   * The twelve View fields here hold the clickable views so unbind() can detach their listeners.
   * Views bound only for clicks, such as the recharge buttons, are held nowhere else.
   */
  private View tvLengthOfTimeDataView;

  private View tvOpenLengthOfTimeView;

  private View tvIncrementView;

  private View tvVoiceIncrementView;

  private View btnVoiceRechargeView;

  private View tvVoiceLlView;

  private View btnRechargeView;

  private View tvMsgLlView;

  private View btnRecharge2View;

  private View tvDataLlView;

  private View imgBackView;

  private View tvConnectionCardLlView;

  @UiThread
  public IncrementActivityBK_ViewBinding(IncrementActivityBK target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IncrementActivityBK_ViewBinding(final IncrementActivityBK target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; each value is copied to its own field before the
    // next lookup replaces it.
    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // A single lookup serves both the field and the click listener; castView then checks that the
    // view really is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_length_of_time_data, "field 'tv_length_of_time_data' and method 'onViewClicked'");
    target.tv_length_of_time_data = Utils.castView(view, R.id.tv_length_of_time_data, "field 'tv_length_of_time_data'", TextView.class);
    tvLengthOfTimeDataView = view;
    // The debouncing listener drops a further tap on any debounced view until the current click
    // has been dispatched, so a rapid double tap reaches the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view goes to the same activity method, which tells them apart by the
        // view it is handed.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_length_of_time, "field 'tv_open_length_of_time' and method 'onViewClicked'");
    target.tv_open_length_of_time = Utils.castView(view, R.id.tv_open_length_of_time, "field 'tv_open_length_of_time'", TextView.class);
    tvOpenLengthOfTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_increment, "field 'tv_increment' and method 'onViewClicked'");
    target.tv_increment = Utils.castView(view, R.id.tv_increment, "field 'tv_increment'", TextView.class);
    tvIncrementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only fields get no listener, so no private reference is kept and unbind() only nulls
    // them on the activity.
    target.tvMsgNumber = Utils.findRequiredViewAsType(source, R.id.tv_msg_number, "field 'tvMsgNumber'", TextView.class);
    target.tvPhone2 = Utils.findRequiredViewAsType(source, R.id.tv_phone_2, "field 'tvPhone2'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvVoicePhone = Utils.findRequiredViewAsType(source, R.id.tv_voice_phone, "field 'tvVoicePhone'", TextView.class);
    target.tvVoiceNumber = Utils.findRequiredViewAsType(source, R.id.tv_voice_number, "field 'tvVoiceNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_increment, "field 'tvVoiceIncrement' and method 'onViewClicked'");
    target.tvVoiceIncrement = Utils.castView(view, R.id.tv_voice_increment, "field 'tvVoiceIncrement'", TextView.class);
    tvVoiceIncrementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These ids must be declared as AutoLinearLayout in the layout, or the typed lookup fails
    // instead of returning a plain layout.
    target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", AutoLinearLayout.class);
    target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", AutoLinearLayout.class);
    target.ll_msg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'll_msg'", AutoLinearLayout.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", AutoLinearLayout.class);
    // Bound only for clicks: the description names just the method, and the activity has no field
    // for this view.
    view = Utils.findRequiredView(source, R.id.btn_voice_recharge, "method 'onViewClicked'");
    btnVoiceRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_voice_ll, "method 'onViewClicked'");
    tvVoiceLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'onViewClicked'");
    btnRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_msg_ll, "method 'onViewClicked'");
    tvMsgLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge_2, "method 'onViewClicked'");
    btnRecharge2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_data_ll, "method 'onViewClicked'");
    tvDataLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back arrow also goes through onViewClicked(View), so any back behaviour lives in the
    // activity's switch on the id.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_connection_card_ll, "method 'onViewClicked'");
    tvConnectionCardLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IncrementActivityBK target = this.target;
    // A second call finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding views after unbinding.
    target.tvPhone = null;
    target.tv_length_of_time_data = null;
    target.tv_open_length_of_time = null;
    target.tv_increment = null;
    target.tvMsgNumber = null;
    target.tvPhone2 = null;
    target.tvPrice = null;
    target.tvVoicePhone = null;
    target.tvVoiceNumber = null;
    target.tvVoiceIncrement = null;
    target.ll_price = null;
    target.ll_time = null;
    target.ll_msg = null;
    target.llVoice = null;

    // Each anonymous listener holds the activity, so removing it stops a view from keeping the
    // activity reachable; only then is the view reference dropped.
    tvLengthOfTimeDataView.setOnClickListener(null);
    tvLengthOfTimeDataView = null;
    tvOpenLengthOfTimeView.setOnClickListener(null);
    tvOpenLengthOfTimeView = null;
    tvIncrementView.setOnClickListener(null);
    tvIncrementView = null;
    tvVoiceIncrementView.setOnClickListener(null);
    tvVoiceIncrementView = null;
    btnVoiceRechargeView.setOnClickListener(null);
    btnVoiceRechargeView = null;
    tvVoiceLlView.setOnClickListener(null);
    tvVoiceLlView = null;
    btnRechargeView.setOnClickListener(null);
    btnRechargeView = null;
    tvMsgLlView.setOnClickListener(null);
    tvMsgLlView = null;
    btnRecharge2View.setOnClickListener(null);
    btnRecharge2View = null;
    tvDataLlView.setOnClickListener(null);
    tvDataLlView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvConnectionCardLlView.setOnClickListener(null);
    tvConnectionCardLlView = null;
  }
}
