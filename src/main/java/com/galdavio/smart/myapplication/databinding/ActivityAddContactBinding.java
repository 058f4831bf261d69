/*
 * Gives typed, final references to the views of the add-contact layout: an image, a save button,
 * phone and QQ fields, a recommend-code label and the nested title bar binding. inflate creates
 * the tree, optionally attaches it, then calls bind. bind looks up each child by id and throws,
 * naming the first one not found. bind also casts the root to AutoLinearLayout.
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
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityAddContactBinding implements ViewBinding {
    @NonNull
    public final ImageView addImg;
    @NonNull
    public final ButtonM btnSave;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etQq;
    /**
     * Wraps the included title bar; its views are reached through this nested binding.
     */
    @NonNull
    public final TopTitleBackBinding include;
    @NonNull
    private final AutoLinearLayout rootView;
    @NonNull
    public final TextView tvRecommendCode;

    private ActivityAddContactBinding(@NonNull AutoLinearLayout rootView, @NonNull ImageView addImg, @NonNull ButtonM btnSave, @NonNull EditText etPhone, @NonNull EditText etQq, @NonNull TopTitleBackBinding include, @NonNull TextView tvRecommendCode) {
        this.rootView = rootView;
        this.addImg = addImg;
        this.btnSave = btnSave;
        this.etPhone = etPhone;
        this.etQq = etQq;
        this.include = include;
        this.tvRecommendCode = tvRecommendCode;
    }

    @NonNull
    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is left unattached, so the caller attaches it, for example by passing getRoot()
        // to setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_add_contact, parent, false);
        // parent is nullable in the signature but must be non-null when attachToParent is true, or
        // addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddContactBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Lookups run in a fixed order and stop at the first null. id is set before each lookup,
        // so it names the failing view when the block is left.
        missingId: {
            id = R.id.add_img;
            ImageView addImg = ViewBindings.findChildViewById(rootView, id);
            if (addImg == null) {
                break missingId;
            }

            id = R.id.btn_save;
            ButtonM btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.et_qq;
            EditText etQq = ViewBindings.findChildViewById(rootView, id);
            if (etQq == null) {
                break missingId;
            }

            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // The nested binding is built before tv_recommend_code is checked. A missing
            // tv_recommend_code is therefore reported only after the title bar binds without
            // error.
            TopTitleBackBinding binding_include = TopTitleBackBinding.bind(include);

            id = R.id.tv_recommend_code;
            TextView tvRecommendCode = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommendCode == null) {
                break missingId;
            }

            return new ActivityAddContactBinding((AutoLinearLayout) rootView, addImg, btnSave,
                    etPhone, etQq, binding_include, tvRecommendCode);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        // For example, a missing et_qq yields a name ending in id/et_qq.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
