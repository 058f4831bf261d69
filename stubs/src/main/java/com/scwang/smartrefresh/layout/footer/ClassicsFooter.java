package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * the classic footer view (the stand-in layout draws no footer, so the style is not used).
 */
public class ClassicsFooter extends View implements RefreshFooter {

    public ClassicsFooter(Context context) {
        // An empty view, while the library's footer shows a title and a progress icon.
        super(context);
    }

    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        return this;
    }
}
