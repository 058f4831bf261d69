/*
 * An AppCompatButton whose constructors pass straight through; its only addition is setBackColor.
 */
package com.galdavio.smart.myapplication.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The app's button.
 */
public class ButtonM extends AppCompatButton {

    public ButtonM(Context context) {
        super(context);
    }

    public ButtonM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the background with the given ARGB colour.
     */
    public void setBackColor(int color) {
        // Replaces a background that is not a plain colour with a ColorDrawable, so a shaped or
        // ripple background from the layout is lost.
        setBackgroundColor(color);
    }
}
