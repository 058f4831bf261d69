/*
 * Binds a tree row that has no expand control. It indents and names the row and styles its text by
 * depth. Taps on the row go to a check listener, and taps on the edit icon are posted to EventBus
 * as a RegionalChangeEvent. Views are looked up once in the constructor and reused for every bind.
 */
package com.galdavio.smart.myapplication.view.treeview.viewholder;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.event.RegionalChangeEvent;
import com.galdavio.smart.myapplication.view.treeview.listener.OnNodeCheckListener;
import com.galdavio.smart.myapplication.view.treeview.model.Node;

import org.greenrobot.eventbus.EventBus;

public class TreeLeafViewHolder extends TreeBaseViewHolder {

    private RelativeLayout rl_content;
    private TextView tv_name;
    private ImageView iv_area_edit;
    private View view_bottom_line;

    public TreeLeafViewHolder(View itemView) {
        super(itemView);
        rl_content = itemView.findViewById(R.id.rl_content);
        tv_name = itemView.findViewById(R.id.tv_name);
        view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
        iv_area_edit = itemView.findViewById(R.id.iv_area_edit);


    }

    /**
     * Styles only depths 0, 1 and 2; a row at any other depth keeps the text style and icon left
     * by the node this holder showed before.
     */
    public void bindView(Node node, int position, final OnNodeCheckListener onNodeCheckListener) {
        setLevelMargin(rl_content, node.getLevel());
        setText(tv_name, node.getName());
        tv_name.postInvalidate();

        // Text sizes 16, 14 and 12 are in sp, since setTextSize(float) uses scaled pixels.
        if (node.getLevel() == 0) {
            tv_name.setTextSize(16);
            tv_name.setTextColor(Color.parseColor("#555555"));
            tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iv_area_edit.setVisibility(View.VISIBLE);

        }
        if (node.getLevel() == 1) {
            tv_name.setTextColor(Color.parseColor("#444444"));
            tv_name.setTextSize(14);
            tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            iv_area_edit.setImageResource(R.mipmap.icon_area_edit);
            iv_area_edit.setVisibility(View.VISIBLE);

        }

        if (node.getLevel() == 2) {
            tv_name.setTextColor(Color.parseColor("#333333"));
            tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            iv_area_edit.setImageResource(R.mipmap.icon_r);
            tv_name.setTextSize(12);

        }

        tv_name.postInvalidate();
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the inverted current state; the holder never changes node.isChecked()
                // itself, so the row only changes after the listener stores the new state and the
                // adapter rebinds.
                if (onNodeCheckListener != null) {
                    onNodeCheckListener.onCheck(!node.isChecked(), position, node);
                }
            }
        });

        iv_area_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty pId becomes 0; both ids must parse as integers or Integer.valueOf
                // throws NumberFormatException. Example: pId "12" and id "34" post
                // RegionalChangeEvent(12, 34).
                int pid = 0 ;

                if (!TextUtils.isEmpty(node.getpId())) {
                    pid = Integer.valueOf(node.getpId()).intValue();
                }
                EventBus.getDefault().post(new RegionalChangeEvent(pid,Integer.valueOf(node.getId())));
            }
        });

    }
}
