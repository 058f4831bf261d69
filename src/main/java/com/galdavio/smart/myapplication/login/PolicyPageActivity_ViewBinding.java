/*
 * Attaches PolicyPageActivity's WebView and title fields to views found under a root view and
 * sends back-icon clicks to onViewClicked. The back icon has no field in the activity, so it is
 * kept here so that unbind can remove its listener. unbind clears both fields, detaches that
 * listener and throws if called twice.
 */
package com.galdavio.smart.myapplication.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;

public class PolicyPageActivity_ViewBinding implements Unbinder {
  private PolicyPageActivity target;

  /**
   * The only clickable view; it is held here because the activity has no field for it.
   */
  private View imgBackView;

  public PolicyPageActivity_ViewBinding(PolicyPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PolicyPageActivity_ViewBinding(PolicyPageActivity target, View source) {
    this.target = target;

    // Throws if wv_page is missing or is not a WebView, naming the field in the error.
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_page, "field 'webView'", WebView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    // The debounced listener drops rapid repeat taps, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PolicyPageActivity target = this.target;
    // Cleared bindings cannot be unbound again; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.tvTitleName = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
