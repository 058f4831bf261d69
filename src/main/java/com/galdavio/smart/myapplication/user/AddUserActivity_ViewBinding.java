/*
 * Connects AddUserActivity's annotated fields to the views in its layout and routes clicks on the
 * back image and the confirm button to onViewClicked. Both constructors fill the target's fields
 * at once and keep the clicked views so unbind can detach their listeners. The one-argument
 * constructor searches the window's decor view; the two-argument one searches any given root.
 * unbind clears every field and listener and can run only once.
 */
package com.galdavio.smart.myapplication.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class AddUserActivity_ViewBinding implements Unbinder {

    /**
     * Uses the whole window as the search root, so the content view must already be set, or the
     * required lookups throw.
     */
    public AddUserActivity_ViewBinding(AddUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    private AddUserActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners.
     */
    private View imgBackClick;
    private View btnSureClick;

    public AddUserActivity_ViewBinding(final AddUserActivity target, View source) {
        this.target = target;

        View view;
        // The back image is both a bound field and a click source, so one lookup serves both.
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        imgBackClick = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a fast double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", AutoRelativeLayout.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'etPsw'", EditText.class);
        target.etPsw2 = Utils.findRequiredViewAsType(source, R.id.et_psw2, "field 'etPsw2'", EditText.class);
        // The confirm button has no field, only a click handler, so the view is kept just in
        // btnSureClick.
        view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
        btnSureClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AddUserActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbinding.
        target.imgBack = null;
        target.rlTitle = null;
        target.etAccount = null;
        target.etName = null;
        target.etPsw = null;
        target.etPsw2 = null;

        imgBackClick.setOnClickListener(null);
        imgBackClick = null;
        btnSureClick.setOnClickListener(null);
        btnSureClick = null;
    }
}
