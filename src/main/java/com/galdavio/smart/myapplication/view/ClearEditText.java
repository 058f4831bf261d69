/*
 * One TextWatcher and the focus callback both set the icon with setClearIconVisible, and
 * onTouchEvent clears the text when a tap lands on the icon's area. The icon is shown only by
 * putting clearDrawable in the right compound slot and hidden by taking it out, so the other three
 * compound drawables from the layout are kept throughout. clearDrawable keeps the icon while it is
 * hidden.
 */
package com.galdavio.smart.myapplication.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText with a clear icon on the right, shown while the field has focus and text; a tap on
 * it empties the field. The icon is the layout's right drawable, or the platform's clear icon.
 * Every change of the text is reported to the AfterTextChanged2 callback.
 */
public class ClearEditText extends AppCompatEditText {
    private Drawable clearDrawable;
    private AfterTextChanged2 afterTextChanged2;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right drawable; it is read before setClearIconVisible(false) removes it
        // from the slot.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        // Bounds are needed because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
        // draws the drawable at the bounds it already has.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon follows the text only while the field has focus, so text set in code on
                // an unfocused field shows no icon.
                setClearIconVisible(hasFocus() && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The callback is optional; before setAfterTextChanged2 is called, changes are not
                // reported.
                if (afterTextChanged2 != null) {
                    afterTextChanged2.afterTextChanged2(s);
                }
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Losing focus hides the icon, and gaining focus with text shows it.
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icon's area runs from the left edge of the right padding block, which includes the
        // icon and its drawable padding, to the inner edge of the plain padding. With width 300,
        // paddingRight 10 and totalPaddingRight 40, taps at x 260 to 290 clear the field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            // The watcher then hides the icon and reports the empty text to the callback.
            setText("");
        }
        // The event still goes to the EditText, so cursor and focus handling go on as usual.
        return super.onTouchEvent(event);
    }

    public void setAfterTextChanged2(AfterTextChanged2 afterTextChanged2) {
        this.afterTextChanged2 = afterTextChanged2;
    }

    public interface AfterTextChanged2 {
        void afterTextChanged2(Editable editable);
    }
}
