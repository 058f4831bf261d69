/*
 * Holds typed views for a layout with phone, verification code and referral code fields, two
 * buttons and a logo image. inflate creates the tree and calls bind. bind finds the six children
 * by their camel-case ids in order and throws on the first one missing. The root is a
 * ConstraintLayout, unlike the Auto layouts used by the other bindings here.
 */
package com.galdavio.smart.myapplication.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.view.ButtonM;

public final class ActivityBindWxAndPhoneBinding implements ViewBinding {
    @NonNull
    public final ButtonM btGetVcode;
    @NonNull
    public final ButtonM btnBind;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etReferralCode;
    @NonNull
    public final EditText etVCode;
    @NonNull
    public final ImageView ivLogo;
    /**
     * getRoot returns this, typed as ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityBindWxAndPhoneBinding(@NonNull ConstraintLayout rootView, @NonNull ButtonM btGetVcode, @NonNull ButtonM btnBind, @NonNull EditText etPhone, @NonNull EditText etReferralCode, @NonNull EditText etVCode, @NonNull ImageView ivLogo) {
        this.rootView = rootView;
        this.btGetVcode = btGetVcode;
        this.btnBind = btnBind;
        this.etPhone = etPhone;
        this.etReferralCode = etReferralCode;
        this.etVCode = etVCode;
        this.ivLogo = ivLogo;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBindWxAndPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBindWxAndPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, inflate returns the layout root itself, which bind needs. Attaching is done
        // afterwards by addView.
        View root = inflater.inflate(R.layout.activity_bind_wx_and_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBindWxAndPhoneBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step stores the id about to be checked before looking it up, so a break carries the
        // right id to the error path.
        missingId: {
            // These ids are camel-case, so the resource names in error messages are too.
            id = R.id.btGetVcode;
            ButtonM btGetVcode = ViewBindings.findChildViewById(rootView, id);
            if (btGetVcode == null) {
                break missingId;
            }

            id = R.id.btnBind;
            ButtonM btnBind = ViewBindings.findChildViewById(rootView, id);
            if (btnBind == null) {
                break missingId;
            }

            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.etReferralCode;
            EditText etReferralCode = ViewBindings.findChildViewById(rootView, id);
            if (etReferralCode == null) {
                break missingId;
            }

            id = R.id.etVCode;
            EditText etVCode = ViewBindings.findChildViewById(rootView, id);
            if (etVCode == null) {
                break missingId;
            }

            id = R.id.ivLogo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            // Reached only after all six lookups returned non-null views. The cast fails if the
            // root is not a ConstraintLayout.
            return new ActivityBindWxAndPhoneBinding((ConstraintLayout) rootView, btGetVcode, btnBind,
                    etPhone, etReferralCode, etVCode, ivLogo);
        }
        // Example: a layout lacking etVCode passes the first four checks, then throws with
        // etVCode's resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
