/*
 * Collects typed views of the add-region layout: area name and description fields, confirm and
 * delete buttons, two layout containers, a device list and an area selection label, plus the
 * nested title bar binding. inflate always goes through bind, which checks nine ids in order and
 * throws on the first one not found. The finished binding holds only final fields, so a new view
 * tree needs a new binding.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityAddRegionBinding implements ViewBinding {
    @NonNull
    public final ButtonM btnConfirm;
    @NonNull
    public final ButtonM btnDel;
    @NonNull
    public final EditText etAreaDescribe;
    @NonNull
    public final EditText etAreaName;
    @NonNull
    public final AutoLinearLayout llDescribe;
    @NonNull
    public final AutoLinearLayout llMianArea;
    /**
     * Only the list view is found here; its adapter and layout manager are left to the caller.
     */
    @NonNull
    public final RecyclerView rcDevice;
    @NonNull
    private final AutoLinearLayout rootView;
    @NonNull
    public final TextView selectionArea;
    /**
     * The field name follows the view id title, and it holds a nested TopTitleBackBinding rather
     * than a view.
     */
    @NonNull
    public final TopTitleBackBinding title;

    private ActivityAddRegionBinding(@NonNull AutoLinearLayout rootView, @NonNull ButtonM btnConfirm, @NonNull ButtonM btnDel, @NonNull EditText etAreaDescribe, @NonNull EditText etAreaName, @NonNull AutoLinearLayout llDescribe, @NonNull AutoLinearLayout llMianArea, @NonNull RecyclerView rcDevice, @NonNull TextView selectionArea, @NonNull TopTitleBackBinding title) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.btnDel = btnDel;
        this.etAreaDescribe = etAreaDescribe;
        this.etAreaName = etAreaName;
        this.llDescribe = llDescribe;
        this.llMianArea = llMianArea;
        this.rcDevice = rcDevice;
        this.selectionArea = selectionArea;
        this.title = title;
    }

    @NonNull
    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddRegionBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for inflate with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the inflated root itself rather than the parent, which bind
        // needs. Attaching is left to addView.
        View root = inflater.inflate(R.layout.activity_add_region, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddRegionBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id tracks the view being checked, and breaking out leaves it on the missing one.
        missingId: {
            id = R.id.btn_confirm;
            ButtonM btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.btn_del;
            ButtonM btnDel = ViewBindings.findChildViewById(rootView, id);
            if (btnDel == null) {
                break missingId;
            }

            id = R.id.et_area_describe;
            EditText etAreaDescribe = ViewBindings.findChildViewById(rootView, id);
            if (etAreaDescribe == null) {
                break missingId;
            }

            id = R.id.et_area_name;
            EditText etAreaName = ViewBindings.findChildViewById(rootView, id);
            if (etAreaName == null) {
                break missingId;
            }

            id = R.id.ll_describe;
            // Containers are looked up like any other child. A view with this id but of a
            // different class fails on the cast, not on the null check.
            AutoLinearLayout llDescribe = ViewBindings.findChildViewById(rootView, id);
            if (llDescribe == null) {
                break missingId;
            }

            id = R.id.ll_mian_area;
            AutoLinearLayout llMianArea = ViewBindings.findChildViewById(rootView, id);
            if (llMianArea == null) {
                break missingId;
            }

            id = R.id.rc_device;
            RecyclerView rcDevice = ViewBindings.findChildViewById(rootView, id);
            if (rcDevice == null) {
                break missingId;
            }

            id = R.id.selection_area;
            TextView selectionArea = ViewBindings.findChildViewById(rootView, id);
            if (selectionArea == null) {
                break missingId;
            }

            id = R.id.title;
            View title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The nested binding is built only after title is confirmed non-null.
            TopTitleBackBinding binding_title = TopTitleBackBinding.bind(title);

            // The root cast assumes the layout's top element is an AutoLinearLayout.
            return new ActivityAddRegionBinding((AutoLinearLayout) rootView, btnConfirm, btnDel,
                    etAreaDescribe, etAreaName, llDescribe, llMianArea, rcDevice, selectionArea,
                    binding_title);
        }
        // Example: with ll_mian_area missing, five checks pass and the sixth breaks out. The
        // message then gives the resource name for ll_mian_area.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
