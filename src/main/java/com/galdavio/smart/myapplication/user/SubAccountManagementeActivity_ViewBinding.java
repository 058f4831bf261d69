/*
 * Wires SubAccountManagementeActivity to its layout. The constructor finds the user list, refresh
 * layout, title bar and add image inside the given root view, stores them in the activity's
 * fields, and routes taps on the add and back images to the activity's onViewClicked. unbind
 * reverses all of this, and it may run only once.
 */
package com.galdavio.smart.myapplication.user;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SubAccountManagementeActivity_ViewBinding implements Unbinder {
  private SubAccountManagementeActivity target;

  /**
   * Kept so that unbind can detach the click listener from the add image.
   */
  private View view7f0900d8;

  /**
   * Kept so that unbind can detach the click listener from the back image.
   */
  private View view7f0900d9;

  public SubAccountManagementeActivity_ViewBinding(SubAccountManagementeActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be inflated, for
    // example by setContentView, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SubAccountManagementeActivity_ViewBinding(final SubAccountManagementeActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.user_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Looked up once as a plain View because it serves both as the imgAdd field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.img_add, "field 'imgAdd' and method 'onViewClicked'");
    target.imgAdd = Utils.castView(view, R.id.img_add, "field 'imgAdd'", ImageView.class);
    view7f0900d8 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", AutoRelativeLayout.class);
    // The back image has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SubAccountManagementeActivity target = this.target;
    // Nulling target first makes a second unbind fail at once instead of clearing views a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.imgAdd = null;
    target.rlTitle = null;

    view7f0900d8.setOnClickListener(null);
    view7f0900d8 = null;
    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
  }
}
