/*
 * Holds typed references to the views of the add-commodity layout, including a nested title bar
 * binding, so callers reach them without repeated lookups. inflate builds the view tree and hands
 * it to bind. bind finds each required child by id in a fixed order and fails on the first one
 * that is absent. The root must be an AutoLinearLayout, because bind casts it, and every field is
 * final once built.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.AmountEditText;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoLinearLayout;

public final class ActivityAddCommodityBinding implements ViewBinding {
    @NonNull
    public final ImageView addImg;
    @NonNull
    public final ButtonM btnSave;
    @NonNull
    public final EditText etDescribe;
    @NonNull
    public final EditText etLink;
    @NonNull
    public final EditText etName;
    @NonNull
    public final AmountEditText etPrice;
    @NonNull
    private final AutoLinearLayout rootView;
    /**
     * The included title bar is wrapped in its own binding rather than stored as a raw view.
     */
    @NonNull
    public final TopTitleBackBinding include;

    private ActivityAddCommodityBinding(@NonNull AutoLinearLayout rootView, @NonNull ImageView addImg, @NonNull ButtonM btnSave, @NonNull EditText etDescribe, @NonNull EditText etLink, @NonNull EditText etName, @NonNull AmountEditText etPrice, @NonNull TopTitleBackBinding include) {
        this.rootView = rootView;
        this.addImg = addImg;
        this.btnSave = btnSave;
        this.etDescribe = etDescribe;
        this.etLink = etLink;
        this.etName = etName;
        this.etPrice = etPrice;
        this.include = include;
    }

    @NonNull
    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddCommodityBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent with attach false gives a detached root whose layout params are
        // not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddCommodityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attach, so addView below controls attaching. With
        // attachToParent true and a null parent, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_add_commodity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddCommodityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the missing
        // view's id, so the code after the block can name it.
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

            id = R.id.et_describe;
            EditText etDescribe = ViewBindings.findChildViewById(rootView, id);
            if (etDescribe == null) {
                break missingId;
            }

            id = R.id.et_link;
            EditText etLink = ViewBindings.findChildViewById(rootView, id);
            if (etLink == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_price;
            AmountEditText etPrice = ViewBindings.findChildViewById(rootView, id);
            if (etPrice == null) {
                break missingId;
            }

            id = R.id.include;
            View include = ViewBindings.findChildViewById(rootView, id);
            if (include == null) {
                break missingId;
            }
            // TopTitleBackBinding.bind wraps the view found for the include tag to give the nested
            // binding.
            TopTitleBackBinding binding_include = TopTitleBackBinding.bind(include);

            // The cast throws ClassCastException if the layout root is not an AutoLinearLayout.
            return new ActivityAddCommodityBinding((AutoLinearLayout) rootView, addImg, btnSave,
                    etDescribe, etLink, etName, etPrice, binding_include);
        }
        // Example: if et_link is absent, the first three lookups pass and id is R.id.et_link. The
        // message then ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
