/*
 * Binds ConnectionCardActivity's fields to its layout and sends clicks on the back image and the
 * search button to onViewClicked. All lookups happen in the constructor, so the activity's view
 * fields are ready as soon as it returns. Each required lookup throws if its id is missing or the
 * view has the wrong type. The two clicked views are kept so unbind can take their listeners off;
 * unbind then nulls every field and works only once.
 */
package com.galdavio.smart.myapplication.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ConnectionCardActivity_ViewBinding implements Unbinder {

    /**
     * Binds against the window's decor view, so the content view must already be set.
     */
    public ConnectionCardActivity_ViewBinding(ConnectionCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    private ConnectionCardActivity target;

    /**
     * References kept only for detaching the click listeners in unbind.
     */
    private View imgBackClick;
    private View btnSelcetClick;

    public ConnectionCardActivity_ViewBinding(final ConnectionCardActivity target, View source) {
        this.target = target;

        View view;
        // The back image is both bound to a field and given a click listener, so one lookup serves
        // both.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackClick = view;
        // Clicks pass through a debouncing listener, which ignores further clicks until the
        // current one has been handled, so a double tap on search does not start two loads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", AutoRelativeLayout.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        // The search button is handled like the back image: one lookup gives both the field and
        // the click source.
        view = Utils.findRequiredView(source, R.id.btn_selcet, "field 'btnSelcet' and method 'onViewClicked'");
        target.btnSelcet = Utils.castView(view, R.id.btn_selcet, "field 'btnSelcet'", Button.class);
        btnSelcetClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The list and the refresh container are bound without listeners; the activity sets its
        // own refresh and load-more listeners on them.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ConnectionCardActivity target = this.target;
        // Guards against a second unbind, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.rlTitle = null;
        target.et_search = null;
        target.btnSelcet = null;
        target.recyclerView = null;
        // Clearing the fields drops the activity's references to its views after unbinding.
        target.refreshLayout = null;

        imgBackClick.setOnClickListener(null);
        imgBackClick = null;
        btnSelcetClick.setOnClickListener(null);
        btnSelcetClick = null;
    }
}
