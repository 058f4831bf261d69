/*
 * Binds the activity's views and click handlers. Each view is looked up by id in the source view,
 * cast to its field type and stored into the activity's fields. The three clickable views get
 * debouncing listeners that forward to onViewClicked. unbind clears those fields and listeners and
 * may run only once.
 */
package com.galdavio.smart.myapplication.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class DistributionDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which uses it to detect a second call.
   */
  private DistributionDeviceActivity target;

  /**
   * Kept so that unbind can detach the click listeners later.
   */
  private View imgBackView;
  private View tvSelectAreaView;
  private View buttonQueryView;

  /**
   * Uses the window's decor view as the source, so the layout must already be set, or the required
   * lookups fail.
   */
  public DistributionDeviceActivity_ViewBinding(DistributionDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DistributionDeviceActivity_ViewBinding(final DistributionDeviceActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when a required view is missing.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops rapid repeated clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_select_area, "field 'tvSelectArea' and method 'onViewClicked'");
    target.tvSelectArea = Utils.castView(view, R.id.tv_select_area, "field 'tvSelectArea'", TextView.class);
    tvSelectAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_query, "field 'buttonQuery' and method 'onViewClicked'");
    target.buttonQuery = Utils.castView(view, R.id.button_query, "field 'buttonQuery'", Button.class);
    buttonQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DistributionDeviceActivity target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.rlTitle = null;
    target.tvSelectArea = null;
    target.etKey = null;
    target.buttonQuery = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    // Removing the listeners drops their reference to the activity along with the stored views.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvSelectAreaView.setOnClickListener(null);
    tvSelectAreaView = null;
    buttonQueryView.setOnClickListener(null);
    buttonQueryView = null;
  }
}
