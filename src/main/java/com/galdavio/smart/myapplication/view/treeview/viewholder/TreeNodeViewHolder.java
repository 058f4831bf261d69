/*
 * Binds an expandable tree row. It indents and names the row by depth and shows the expand arrow
 * at 0 degrees when expanded and -90 when collapsed. A tap reports expand or shrink to the switch
 * listener while animating the arrow. The edit icon posts a RegionalChangeEvent to EventBus the
 * same way leaf rows do. The arrow angle is reset from node.isExpanded() on every bind, so the
 * animation only bridges the gap until the adapter rebinds.
 */
package com.galdavio.smart.myapplication.view.treeview.viewholder;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.event.RegionalChangeEvent;
import com.galdavio.smart.myapplication.view.treeview.listener.OnNodeCheckListener;
import com.galdavio.smart.myapplication.view.treeview.listener.OnNodeSwitchListener;
import com.galdavio.smart.myapplication.view.treeview.model.Node;

import org.greenrobot.eventbus.EventBus;

public class TreeNodeViewHolder extends TreeBaseViewHolder {

    private RelativeLayout rl_content;
    private TextView tv_name;
    private ImageView iv_icon;
    private View view_bottom_line;
    private ImageView iv_area_edit;

    public TreeNodeViewHolder(View itemView) {
        super(itemView);
        rl_content = itemView.findViewById(R.id.rl_content);
        tv_name = itemView.findViewById(R.id.tv_name);
        iv_icon = itemView.findViewById(R.id.iv_icon);
        view_bottom_line = itemView.findViewById(R.id.view_bottom_line);
        iv_area_edit = itemView.findViewById(R.id.iv_area_edit);


    }

    /**
     * onNodeSwitchListener must be non-null, since the click handler calls it without a check;
     * depths other than 0 to 2 keep the previous row's text size and color.
     */
    public void bindView(final Node node, final int position, final OnNodeSwitchListener onNodeSwitchListener, OnNodeCheckListener onNodeCheckListener) {
        setLevelMargin(rl_content, node.getLevel());
        setText(tv_name, node.getName());
        if (node.getLevel() == 0) {
            tv_name.setTextSize(16);
            tv_name.setTextColor(Color.parseColor("#555555"));
        }
        if (node.getLevel() == 1) {
            tv_name.setTextColor(Color.parseColor("#444444"));
            tv_name.setTextSize(14);
        }

        if (node.getLevel() == 2) {
            tv_name.setTextColor(Color.parseColor("#333333"));
            tv_name.setTextSize(12);
        }
        // 是否展开
        setExpanded(iv_icon, node.isExpanded());
        // The holder never flips the node's expanded flag, so a second tap before the listener
        // updates it takes the same branch again.
        rl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                            /* 是否展开 */
                if (node.isExpanded()) {
                    // 收缩节点
                    onNodeSwitchListener.onShrink(node, position);
                    rotationExpandIcon(iv_icon, 0, -90);
                } else {
                    // 展开节点
                    onNodeSwitchListener.onExpand(node, position);
                    rotationExpandIcon(iv_icon, -90, 0);
                }
            }
        });

        iv_area_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same id handling as leaf rows: an empty pId gives 0, and non-numeric ids throw.
                int pid = 0 ;
                if (!TextUtils.isEmpty(node.getpId())) {
                    pid = Integer.valueOf(node.getpId()).intValue();
                }
                EventBus.getDefault().post(new RegionalChangeEvent(pid,Integer.valueOf(node.getId())));
            }
        });



    }

    /**
     * 展开/折叠 图标
     *
     * @param isExpanded
     */
    private void setExpanded(View icon, boolean isExpanded) {
        // 0 degrees marks expanded and -90 collapsed, matching the end angles used by
        // rotationExpandIcon.
        if (isExpanded) {
            icon.setRotation(0);
        } else {
            icon.setRotation(-90);
        }
    }

    /**
     * 展开旋转动画
     *
     * @param view 动画的视图
     * @param from 起始位置
     * @param to   结束位置
     */
    private void rotationExpandIcon(final View view, float from, float to) {
        // Below Honeycomb no animation runs, and the arrow keeps its old angle until the next bind
        // calls setExpanded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Always starts at the given from angle, so a tap during a running animation makes the
            // arrow jump before it rotates.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
            valueAnimator.setDuration(150); // 动画时间
            valueAnimator.setInterpolator(new DecelerateInterpolator());//减速
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    view.setRotation((Float) valueAnimator.getAnimatedValue());
                }
            });
            valueAnimator.start();
        }
    }

}
