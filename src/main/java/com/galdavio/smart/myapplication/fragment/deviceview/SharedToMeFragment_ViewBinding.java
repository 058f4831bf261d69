/*
 * Binds a SharedToMeFragment to its inflated layout. The constructor finds the area label, key
 * field, device list and refresh layout by id and stores them on the target. It also gives the
 * area label and the query button debouncing click listeners that pass the clicked view to
 * onViewClicked, which tells the two apart by id. unbind clears those fields and listeners, and it
 * can run only once.
 */
package com.galdavio.smart.myapplication.fragment.deviceview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;

public class SharedToMeFragment_ViewBinding implements Unbinder {
    private SharedToMeFragment target;

    /**
     * Views kept so that unbind can detach the listeners set on them.
     */
    private View view7f09022f;
    private View view7f090054;

    public SharedToMeFragment_ViewBinding(final SharedToMeFragment target, View source) {
        this.target = target;

        View view;
        // The area label is both a bound field and a click source, so one lookup serves both the
        // cast and the listener.
        view = Utils.findRequiredView(source, R.id.tv_select_area, "field 'tvSelectArea' and method 'onViewClicked'");
        target.tvSelectArea = Utils.castView(view, R.id.tv_select_area, "field 'tvSelectArea'", TextView.class);
        view7f09022f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_key = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'et_key'", EditText.class);
        target.share_to_me = Utils.findRequiredViewAsType(source, R.id.share_to_me, "field 'share_to_me'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.button_query, "method 'onViewClicked'");
        view7f090054 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SharedToMeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSelectArea = null;
        target.et_key = null;
        target.share_to_me = null;
        target.refreshLayout = null;

        view7f09022f.setOnClickListener(null);
        view7f09022f = null;
        view7f090054.setOnClickListener(null);
        view7f090054 = null;
    }
}
