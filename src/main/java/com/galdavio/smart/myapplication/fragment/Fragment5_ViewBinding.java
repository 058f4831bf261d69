/*
 * Connects Fragment5's annotated fields and click handler to the views inside a given root view.
 * The constructor looks up each required id and fails if one is missing or has the wrong type,
 * then routes clicks on img_add, tv_merchants, btn_selcet and btn_submit to onViewClicked through
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind nulls the fragment's view
 * fields and removes those listeners. It can run once only: a second call throws because the
 * target is already cleared.
 */
package com.galdavio.smart.myapplication.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;

public class Fragment5_ViewBinding implements Unbinder {
  private Fragment5 target;

  /**
   * Clickable views are kept so unbind can remove their listeners.
   */
  private View imgAddView;
  private View merchantsView;
  private View selectView;
  private View submitView;

  public Fragment5_ViewBinding(final Fragment5 target, View source) {
    this.target = target;

    // Reused for each clickable view, whose lookup also names the click method in its error
    // message.
    View view;
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    imgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_merchants, "field 'tv_merchants' and method 'onViewClicked'");
    target.tv_merchants = Utils.castView(view, R.id.tv_merchants, "field 'tv_merchants'", TextView.class);
    merchantsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    // The search and submit buttons have no fields in the fragment; they are bound only for
    // clicks.
    view = Utils.findRequiredView(source, R.id.btn_selcet, "method 'onViewClicked'");
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Fragment5 target = this.target;
    // Clearing target first makes a second unbind fail instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.imgAdd = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.rl_search = null;
    target.llCode = null;
    target.tv_merchants = null;
    target.refreshLayout = null;
    target.etCode = null;
    target.tvCode = null;

    imgAddView.setOnClickListener(null);
    imgAddView = null;
    merchantsView.setOnClickListener(null);
    merchantsView = null;
    selectView.setOnClickListener(null);
    selectView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
