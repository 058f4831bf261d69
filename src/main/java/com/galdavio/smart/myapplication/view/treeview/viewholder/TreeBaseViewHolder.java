/*
 * Base RecyclerView holder for tree rows, giving subclasses a text setter and depth-based left
 * indentation.
 */
package com.galdavio.smart.myapplication.view.treeview.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class TreeBaseViewHolder extends RecyclerView.ViewHolder {
    private static final int LEVEL_MARGIN = 30;

    protected TreeBaseViewHolder(View itemView) {
        super(itemView);
    }

    protected void setText(TextView tv_label, String label) {
        tv_label.setText(label);
    }

    /**
     * Indents by level times 30 px, so level 2 gives 60 px; the view's layout params must be
     * RecyclerView.LayoutParams, or the cast throws.
     */
    protected void setLevelMargin(View view, int level) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        lp.leftMargin = level * LEVEL_MARGIN;
        view.setLayoutParams(lp);
    }

}
