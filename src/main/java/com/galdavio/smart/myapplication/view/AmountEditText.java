/*
 * An EditText that swaps any filter array given to setFilters, whether from XML attributes or from
 * code, for a single AmountFilter.
 */
package com.galdavio.smart.myapplication.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AmountEditText extends AppCompatEditText {
    private Context mContext;

    public AmountEditText(Context context) {
        super(context);
        init(context);
    }

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setFilters(InputFilter[] inputFilters) {
        // The argument is ignored, so other filters such as a length limit are dropped, and each
        // call creates a new AmountFilter.
        super.setFilters(new InputFilter[]{new AmountFilter()});
    }

    private void init(Context context) {
        this.mContext = context;
    }
}
