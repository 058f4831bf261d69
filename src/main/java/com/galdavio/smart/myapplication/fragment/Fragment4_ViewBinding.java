/*
 * Binds Fragment4's views by id: the constructor fills the title and list fields and routes logout
 * button clicks to onViewClicked, and unbind undoes all of it.
 */
package com.galdavio.smart.myapplication.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;

public class Fragment4_ViewBinding implements Unbinder {
  private Fragment4 target;

  private View btnOutLogin;

  public Fragment4_ViewBinding(final Fragment4 target, View source) {
    this.target = target;

    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_out_longin, "method 'onViewClicked'");
    btnOutLogin = view;
    // DebouncingOnClickListener drops clicks that come too close behind the previous one, so a
    // quick double tap sends a single logout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Fragment4 target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.recyclerView = null;

    // Removing the listener keeps the button from holding a reference to the fragment.
    btnOutLogin.setOnClickListener(null);
    btnOutLogin = null;
  }
}
