/*
 * A dialog in the WinDialog style that inflates the loading layout, with a text label that each
 * setText call fills and makes visible.
 */
package com.galdavio.smart.myapplication.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galdavio.smart.myapplication.R;

/**
 * 描    述：loading动画
 */

public class LoadingDialog extends Dialog {

    private TextView mTextView;

    public LoadingDialog(Context context) {
        super(context, R.style.WinDialog);
        setContentView(R.layout.loading);
        // findViewById returns null if the layout lacks this id, so both setText overloads check
        // for null.
        mTextView = findViewById(R.id.tv_load_dialog);
    }

    public void setText(String text) {
        if (mTextView != null) {
            mTextView.setText(text);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a string resource id, not a number to display.
     */
    public void setText(int text) {
        if (mTextView != null) {
            mTextView.setText(text);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

}
