/*
 * Fills WebViewActivity's webview and progress_bar fields from the view tree and routes clicks on
 * the back image to onViewClicked; unbind reverses both.
 */
package com.galdavio.smart.myapplication;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * View binding for {@link WebViewActivity}.
 */

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    private View imgBackView;

    public WebViewActivity_ViewBinding(WebViewActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public WebViewActivity_ViewBinding(final WebViewActivity target, View view) {
        this.target = target;

        target.webview = Utils.findRequiredViewAsType(view, R.id.web_view, "field 'webview'", WebView.class);
        target.progress_bar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
        imgBackView = Utils.findRequiredView(view, R.id.img_back, "method 'onViewClicked'");
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
        // doClick.
        imgBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webview = null;
        target.progress_bar = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
    }
}
