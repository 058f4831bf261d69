/*
 * Wires five views of a ContactActivity into its fields by resource id and clears them again on
 * unbind, so the activity stops holding its views. The one-argument constructor searches from the
 * window's decor view. unbind may run only once per instance.
 */
package com.galdavio.smart.myapplication.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;

public class ContactActivity_ViewBinding implements Unbinder {
    private ContactActivity target;

    public ContactActivity_ViewBinding(ContactActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ContactActivity_ViewBinding(ContactActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent from source. The quoted description
        // goes into its error message.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.tvRecommendCode = Utils.findRequiredViewAsType(source, R.id.tv_recommend_code, "field 'tvRecommendCode'", TextView.class);
        target.addImg = Utils.findRequiredViewAsType(source, R.id.add_img, "field 'addImg'", ImageView.class);
        target.etQQ = Utils.findRequiredViewAsType(source, R.id.et_qq, "field 'etQQ'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactActivity target = this.target;
        // A second unbind call lands here, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tvTitleName = null;
            target.tvRecommendCode = null;
            target.addImg = null;
            target.etQQ = null;
            target.etPhone = null;
        }
    }
}
