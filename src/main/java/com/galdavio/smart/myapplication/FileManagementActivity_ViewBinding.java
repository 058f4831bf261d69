/*
 * Wires FileManagementActivity's views and click handlers from a view tree, and undoes that wiring
 * on unbind. The constructor looks up four required views by id and stores them in the activity's
 * fields. It also attaches debouncing click listeners to the back image and the query button, and
 * both listeners call onViewClicked. unbind clears those fields and listeners and may run only
 * once.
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

public class FileManagementActivity_ViewBinding implements Unbinder {
  private FileManagementActivity target;

  private View view7f0900d9;

  private View view7f090054;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public FileManagementActivity_ViewBinding(FileManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FileManagementActivity_ViewBinding(final FileManagementActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.etKey = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'etKey'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.file_list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The view is kept in a field so that unbind can detach its click listener later.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    view7f0900d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_query, "method 'onViewClicked'");
    view7f090054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FileManagementActivity target = this.target;
    // A second unbind finds target null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleName = null;
    target.etKey = null;
    target.recyclerView = null;
    target.refreshLayout = null;

    view7f0900d9.setOnClickListener(null);
    view7f0900d9 = null;
    view7f090054.setOnClickListener(null);
    view7f090054 = null;
  }
}
