/*
 * Binds SelectUserActivity's views by id. It assigns selectionConditions, etKey, recyclerView and
 * refreshLayout on the activity, and sends clicks on the condition label, the back button, the
 * back-to-main-user text and the search button to onViewClicked. The clickable views are kept in
 * fields so unbind can detach their listeners after clearing the activity's fields.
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

public class SelectUserActivity_ViewBinding implements Unbinder {
  private SelectUserActivity target;

  private View viewImgBack;

  private View viewBackPrimaryUser;

  private View viewSelectionConditions;

  private View viewSearch;

  public SelectUserActivity_ViewBinding(SelectUserActivity target) {
    // Searching from the window's decor view covers the whole content set for the activity.
    this(target, target.getWindow().getDecorView());
  }

  public SelectUserActivity_ViewBinding(final SelectUserActivity target, View source) {
    this.target = target;

    View view;
    // The condition label is both a bound field and a click target, so it is looked up once, cast
    // to TextView and kept for unbind.
    view = Utils.findRequiredView(source, R.id.selection_conditions, "field 'selectionConditions' and method 'onViewClicked'");
    target.selectionConditions = Utils.castView(view, R.id.selection_conditions, "field 'selectionConditions'", TextView.class);
    viewSelectionConditions = view;
    // Butter Knife's debouncing listener drops a click delivered before the previous one is
    // handled, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing view, or one of another type, makes the lookup throw with the field name in the
    // message.
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back_primary_user, "method 'onViewClicked'");
    viewBackPrimaryUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectUserActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled first, then each click target's listener is removed so those views no
    // longer reference the activity.
    target.selectionConditions = null;
    target.etKey = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    viewSelectionConditions.setOnClickListener(null);
    viewSelectionConditions = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewBackPrimaryUser.setOnClickListener(null);
    viewBackPrimaryUser = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
