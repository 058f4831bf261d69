/*
 * Binds BluetoothConfigActivity's list and scan button by id, and sends clicks on the scan button
 * and back image to onViewClicked through debouncing listeners. The one-argument constructor
 * searches the window's decor view, so the layout must already be set. unbind reverses all of this
 * and throws if called a second time.
 */
package com.galdavio.smart.myapplication.bluetooth;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;

public class BluetoothConfigActivity_ViewBinding implements Unbinder {
    private BluetoothConfigActivity target;

    /**
     * view7f090177 holds the scan_new view and view7f0900d9 holds img_back, kept so unbind can
     * detach their listeners.
     */
    private View view7f090177;
    private View view7f0900d9;

    public BluetoothConfigActivity_ViewBinding(BluetoothConfigActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BluetoothConfigActivity_ViewBinding(final BluetoothConfigActivity target, View source) {
        this.target = target;

        View view;
        target.rc_device = Utils.findRequiredViewAsType(source, R.id.rc_device, "field 'rc_device'", RecyclerView.class);
        // The scan button is looked up once and used for both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.scan_new, "field 'scanNew' and method 'onViewClicked'");
        target.scanNew = Utils.castView(view, R.id.scan_new, "field 'scanNew'", ButtonM.class);
        view7f090177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        view7f0900d9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BluetoothConfigActivity target = this.target;
        // target is nulled before views are cleared, so a second unbind fails here instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rc_device = null;
        target.scanNew = null;

        // Listeners are removed and references dropped so these views no longer point back to the
        // activity.
        view7f090177.setOnClickListener(null);
        view7f090177 = null;
        view7f0900d9.setOnClickListener(null);
        view7f0900d9 = null;
    }
}
