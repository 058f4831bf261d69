/*
 * Binds ConnenctionCardDetailsActivity's detail text views and pay button to the layout and routes
 * clicks on the pay button and the back image to onViewClicked. Nine views are looked up by type
 * as plain fields. The pay button is both a field and a click source, while the back image only
 * gets a listener and has no field. unbind reverses all of it and can run only once.
 */
package com.galdavio.smart.myapplication.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoRelativeLayout;

public class ConnenctionCardDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Binds against the window's decor view, so the layout must already be set on the activity.
     */
    public ConnenctionCardDetailsActivity_ViewBinding(ConnenctionCardDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    private ConnenctionCardDetailsActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View btnPayClick;
    private View imgBackClick;

    public ConnenctionCardDetailsActivity_ViewBinding(final ConnenctionCardDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // type, so a layout change that breaks a binding shows up when the screen binds.
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", AutoRelativeLayout.class);
        target.tvIccId = Utils.findRequiredViewAsType(source, R.id.tv_icc_id, "field 'tvIccId'", TextView.class);
        target.tvCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tvCardNumber'", TextView.class);
        target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvRecharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tvRecharge'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvIncrement = Utils.findRequiredViewAsType(source, R.id.tv_increment, "field 'tvIncrement'", TextView.class);
        target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
        // The cast checks that the pay button is a ButtonM; the same view then gets the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", ButtonM.class);
        btnPayClick = view;
        // Debounced, so a second tap on pay is ignored until the first click has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The back image has no field in this activity, so only its click handler is wired.
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        imgBackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ConnenctionCardDetailsActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlTitle = null;
        target.tvIccId = null;
        target.tvCardNumber = null;
        target.tvSn = null;
        target.tvState = null;
        target.tvRecharge = null;
        target.tvTime = null;
        target.tvIncrement = null;
        target.tvWay = null;
        target.btnPay = null;

        // Removing the listeners stops the views from calling into the activity after unbinding.
        btnPayClick.setOnClickListener(null);
        btnPayClick = null;
        imgBackClick.setOnClickListener(null);
        imgBackClick = null;
    }
}
