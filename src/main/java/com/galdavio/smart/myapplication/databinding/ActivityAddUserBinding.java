/*
 * Binds the add-user form: account and name fields, two password fields, a confirm button, and a
 * title row with a back image. inflate produces the layout and passes it to bind. bind resolves
 * the seven ids one by one and throws a NullPointerException naming the first missing view, so a
 * returned binding has every field set. Its root is an AutoLinearLayout.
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
import com.galdavio.smart.myapplication.view.ButtonM;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public final class ActivityAddUserBinding implements ViewBinding {
    @NonNull
    public final ButtonM btnSure;
    @NonNull
    public final EditText etAccount;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPsw;
    /**
     * Second password field, held separately from etPsw; this class does not compare the two.
     */
    @NonNull
    public final EditText etPsw2;
    @NonNull
    public final ImageView imgBack;
    @NonNull
    private final AutoLinearLayout rootView;
    /**
     * The title row container is bound as a plain layout, not a nested binding.
     */
    @NonNull
    public final AutoRelativeLayout rlTitle;

    private ActivityAddUserBinding(@NonNull AutoLinearLayout rootView, @NonNull ButtonM btnSure, @NonNull EditText etAccount, @NonNull EditText etName, @NonNull EditText etPsw, @NonNull EditText etPsw2, @NonNull ImageView imgBack, @NonNull AutoRelativeLayout rlTitle) {
        this.rootView = rootView;
        this.btnSure = btnSure;
        this.etAccount = etAccount;
        this.etName = etName;
        this.etPsw = etPsw;
        this.etPsw2 = etPsw2;
        this.imgBack = imgBack;
        this.rlTitle = rlTitle;
    }

    @NonNull
    @Override
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so the returned root has no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_add_user, parent, false);
        // A true attachToParent needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddUserBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labelled block stands in for a chain of nested ifs. Any null lookup jumps past the
        // return to the error path with id unchanged.
        missingId: {
            id = R.id.btn_sure;
            ButtonM btnSure = ViewBindings.findChildViewById(rootView, id);
            if (btnSure == null) {
                break missingId;
            }

            id = R.id.et_account;
            EditText etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) {
                break missingId;
            }

            id = R.id.et_name;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.et_psw;
            EditText etPsw = ViewBindings.findChildViewById(rootView, id);
            if (etPsw == null) {
                break missingId;
            }

            id = R.id.et_psw2;
            EditText etPsw2 = ViewBindings.findChildViewById(rootView, id);
            if (etPsw2 == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.rl_title;
            AutoRelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order, with the cast root first.
            return new ActivityAddUserBinding((AutoLinearLayout) rootView, btnSure, etAccount, etName,
                    etPsw, etPsw2, imgBack, rlTitle);
        }
        // For example, when et_psw2 is absent after et_psw was found, id holds R.id.et_psw2 and
        // its resource name is appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
