/*
 * Binds Fragment2's view fields and its select button. The constructor looks up five required
 * views plus the button, and routes the button's clicks through ButterKnife's debouncing listener
 * to onViewClicked. unbind clears the fragment's fields, detaches the click listener and drops the
 * button reference. It may be called only once, since a second call finds the target cleared and
 * throws.
 */
package com.galdavio.smart.myapplication.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ClearEditText;

public class Fragment2_ViewBinding implements Unbinder {
    private Fragment2 target;

    /**
     * Kept so that unbind can remove the click listener set on it.
     */
    private View btnSelcet;

    public Fragment2_ViewBinding(Fragment2 target, View source) {
        this.target = target;

        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        // The text names the method, so a missing button is reported against onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_selcet, "method 'onViewClicked'");
        btnSelcet = view;
        // The debouncing listener drops repeat clicks that come in quick succession, so a rapid
        // double tap runs one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override
                                    public void doClick(View p0) {
                                        target.onViewClicked();
                                    }
                                }
        );
    }

    @Override
    public void unbind() {
        Fragment2 target = this.target;
        // The click listener is removed and the button reference dropped, so neither keeps the
        // fragment reachable after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleName = null;
        target.recyclerView = null;
        target.et_search = null;
        target.mListView = null;
        target.refreshLayout = null;

        btnSelcet.setOnClickListener(null);
        btnSelcet = null;
    }
}
