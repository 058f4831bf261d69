/*
 * Binds Fragment1's view fields. The constructor looks up five required views in the given root
 * and stores them into the fragment, and unbind clears them again. unbind may be called only once:
 * the stored target is cleared first, so a second call throws.
 */
package com.galdavio.smart.myapplication.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;

public class Fragment1_ViewBinding implements Unbinder {
    private Fragment1 target;

    public Fragment1_ViewBinding(Fragment1 target, View source) {
        this.target = target;

        // Each lookup names its field in the text ButterKnife uses for its error when the view is
        // missing or of another type.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.tvDataTransmission = Utils.findRequiredViewAsType(source, R.id.tv_data_transmission, "field 'tvDataTransmission'", TextView.class);
        target.tv_bt_connecting_device = Utils.findRequiredViewAsType(source, R.id.tv_bt_connecting_device, "field 'tv_bt_connecting_device'", TextView.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.warming = Utils.findRequiredViewAsType(source, R.id.img_warming, "field 'warming'", ImageView.class);
    }

    @Override
    public void unbind() {
        Fragment1 target = this.target;
        // The fields are nulled so the fragment keeps no views after unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleName = null;
        target.tvDataTransmission = null;
        target.tv_bt_connecting_device = null;
        target.flContainer = null;
        target.warming = null;
    }
}
