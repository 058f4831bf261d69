/*
 * Binds ShareDataActivity's views by id, assigning tvUser, etKey, recyclerView and refreshLayout,
 * and routes clicks on the back button and the query button to onViewClicked. The two click
 * targets are kept in fields so unbind can remove their listeners after it clears the activity's
 * fields; a second unbind throws.
 */
package com.galdavio.smart.myapplication;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareDataActivity_ViewBinding implements Unbinder {
  private ShareDataActivity target;

  private View viewImgBack;

  private View viewButtonQuery;

  public ShareDataActivity_ViewBinding(ShareDataActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDataActivity_ViewBinding(final ShareDataActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a mismatched layout
    // surfaces as an exception when the activity is bound.
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_query, "method 'onViewClicked'");
    viewButtonQuery = view;
    // Debouncing keeps a rapid double tap on query from starting two reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUser = null;
    target.etKey = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops the views' references to the activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewButtonQuery.setOnClickListener(null);
    viewButtonQuery = null;
  }
}
