/*
 * Binds a MySharedFragment to its inflated layout. The constructor finds the key field, the list
 * and the refresh layout by id and stores them on the target, then makes the query button call
 * onViewClicked through a debouncing listener. unbind undoes this by nulling those fields and
 * detaching the listener, and it can run only once for each binding.
 */
package com.galdavio.smart.myapplication.fragment.deviceview;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;

public class MySharedFragment_ViewBinding implements Unbinder {
    private MySharedFragment target;

    /**
     * Kept so that unbind can remove the click listener set on the query button.
     */
    private View view7f090054;

    public MySharedFragment_ViewBinding(final MySharedFragment target, View source) {
        this.target = target;

        target.et_key = Utils.findRequiredViewAsType(source, R.id.et_key, "field 'et_key'", EditText.class);
        target.me_share = Utils.findRequiredViewAsType(source, R.id.me_share, "field 'me_share'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view7f090054 = Utils.findRequiredView(source, R.id.button_query, "method 'onViewClicked'");
        view7f090054.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MySharedFragment target = this.target;
        // target is cleared by the first unbind, so a second call lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_key = null;
        target.me_share = null;
        target.refreshLayout = null;

        view7f090054.setOnClickListener(null);
        view7f090054 = null;
    }
}
