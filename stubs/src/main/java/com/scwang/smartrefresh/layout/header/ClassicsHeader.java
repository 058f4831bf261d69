package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * the classic header view (the stand-in layout draws no header, so the style is not used).
 */
public class ClassicsHeader extends View implements RefreshHeader {

    public ClassicsHeader(Context context) {
        // An empty view, while the library's header shows a title and an arrow.
        super(context);
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
        return this;
    }
}
