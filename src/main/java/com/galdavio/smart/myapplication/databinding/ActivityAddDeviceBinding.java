/*
 * Exposes typed views of the add-device layout: name and serial number fields, a confirm button,
 * back and QR images, a title container and two text labels. No nested binding is used here. The
 * root is an AutoRelativeLayout, and bind requires all eight children to exist. inflate creates
 * the tree and delegates to bind, which either returns a complete binding or throws.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityAddDeviceBinding implements ViewBinding {
    @NonNull
    public final ButtonM btnConfirm;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etSn;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    public final ImageView imgQr;
    /**
     * Kept private and returned through getRoot, which narrows the type to AutoRelativeLayout.
     */
    @NonNull
    private final AutoRelativeLayout rootView;
    /**
     * The title container is bound as a plain view, not as a nested binding.
     */
    @NonNull
    public final AutoRelativeLayout title;
    @NonNull
    public final TextView tvIncrement;
    @NonNull
    public final TextView tvTitleName;

    private ActivityAddDeviceBinding(@NonNull AutoRelativeLayout rootView, @NonNull ButtonM btnConfirm, @NonNull EditText etName, @NonNull EditText etSn, @NonNull ImageView imgBack, @NonNull ImageView imgQr, @NonNull AutoRelativeLayout title, @NonNull TextView tvIncrement, @NonNull TextView tvTitleName) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.etName = etName;
        this.etSn = etSn;
        this.imgBack = imgBack;
        this.imgQr = imgQr;
        this.title = title;
        this.tvIncrement = tvIncrement;
        this.tvTitleName = tvTitleName;
    }

    @NonNull
    @Override
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree; the same as calling the three-argument form with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still passed to inflate, so the root's layout params come from it even
        // when it is not attached.
        View root = inflater.inflate(R.layout.activity_add_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddDeviceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each check sets id first, and a null result breaks to the throw below with that id. The
        // order here therefore decides which missing view is reported when several are absent.
        missingId: {
            id = R.id.btn_confirm;
            ButtonM btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_sn;
            EditText etSn = ViewBindings.findChildViewById(rootView, id);
            if (etSn == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.img_qr;
            ImageView imgQr = ViewBindings.findChildViewById(rootView, id);
            if (imgQr == null) {
                break missingId;
            }

            id = R.id.title;
            // findChildViewById is generic, so the declared local type fixes the expected view
            // class. A view of another class fails with a ClassCastException rather than a null.
            AutoRelativeLayout title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_increment;
            TextView tvIncrement = ViewBindings.findChildViewById(rootView, id);
            if (tvIncrement == null) {
                break missingId;
            }

            id = R.id.tv_title_name;
            TextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleName == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded.
            return new ActivityAddDeviceBinding((AutoRelativeLayout) rootView, btnConfirm, etName,
                    etSn, imgBack, imgQr, title, tvIncrement, tvTitleName);
        }
        // For example, with img_qr absent but img_back present, id equals R.id.img_qr and the
        // exception message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
