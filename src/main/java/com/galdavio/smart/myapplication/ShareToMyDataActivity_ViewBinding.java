/*
 * Connects ShareToMyDataActivity's bound fields and its click method to views looked up by id, and
 * implements ButterKnife's Unbinder. The constructor fetches each required view, failing at once
 * if one is missing or of the wrong type. It also attaches debouncing listeners that forward both
 * clicks to onViewClicked. unbind reverses all of this and may be called only once.
 */
package com.galdavio.smart.myapplication;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareToMyDataActivity_ViewBinding implements Unbinder {
  private ShareToMyDataActivity target;

  private View view7f0900d9;

  private View view7f090054;

  @UiThread
  public ShareToMyDataActivity_ViewBinding(ShareToMyDataActivity target) {
    // The activity's decor view is used as the root for the lookups, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareToMyDataActivity_ViewBinding(final ShareToMyDataActivity target, View source) {
    this.target = target;

    View view;
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv_phone_number = Utils.findRequiredViewAsType(source, R.id.tv_phone_number, "field 'tv_phone_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    // The view is kept so that unbind can detach its listener later.
    view7f0900d9 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a double tap on back or query fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_query, "method 'onViewClicked'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ShareToMyDataActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etKey = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tv_phone_number = null;

    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
  }
}
