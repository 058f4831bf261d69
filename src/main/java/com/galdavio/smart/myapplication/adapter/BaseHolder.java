/*
 * ViewHolder with a lookup cache and chainable setters. getView finds a child by id once and keeps
 * it in a map. Each setter fetches its view through getView, skips the call when the view is
 * missing, and returns this. The click helpers bind a row position to an OnItemClickListener that
 * is either passed in or stored on the holder.
 */
package com.galdavio.smart.myapplication.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.view.SwitchButton;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;

/**
 * Adapter的一部分封装
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    /**
     * Keyed by view id; a failed lookup stores null, which counts as a miss, so the search is
     * retried next time.
     */
    private HashMap<Integer, View> mViews = new HashMap<>();


    public BaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 查找ID
     *
     * @param id
     * @param <T>
     * @return
     */
    public <T> T getView(Integer id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked: asking for the wrong type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }

    /**
     * 找到text设置文本
     *
     * @param id
     * @param msg
     * @return
     */
    public BaseHolder setText(Integer id, String msg) {
        TextView textView = getView(id);
        if (textView != null) {
            textView.setText(msg);
        }
        return this;
    }

    /**
     * 设置字体颜色
     *
     * @param id
     * @param color
     * @return
     */
    public BaseHolder setTextColor(Integer id, int color) {
        TextView textView = getView(id);
        if (textView != null) {
            textView.setTextColor(color);
        }
        return this;
    }

    /**
     * 设置背景
     *
     * @param id
     * @param img
     * @return
     */
    public BaseHolder setRLBackgroundColor(Integer id, int img) {
        // Takes a background resource id, not a color value; the view must be an
        // AutoRelativeLayout.
        AutoRelativeLayout autoRelativeLayout = getView(id);
        if (autoRelativeLayout != null) {
            autoRelativeLayout.setBackgroundResource(img);
        }
        return this;
    }

    /**
     * 设置开关开启
     *
     * @param id
     * @param opended
     * @return
     */

    public BaseHolder setSwitchButton(Integer id, Boolean opended) {
        SwitchButton switchButton = getView(id);
        if (switchButton != null) {
            // The colors are applied before the open state; the offline variant below differs only
            // in the color pair it passes.
            switchButton.setColor(Color.parseColor("#3395EA"), Color.parseColor("#FFFFFF"));
            switchButton.setOpened(opended);
        }
        return this;
    }

    /**
     * 设置开关开启--离线颜色
     *
     * @param id
     * @param opended
     * @return
     */

    public BaseHolder setSwitchButtonOffLine(Integer id, Boolean opended) {
        SwitchButton switchButton = getView(id);
        if (switchButton != null) {
            switchButton.setColor(Color.parseColor("#808080"), Color.parseColor("#DCDCDC"));
            switchButton.setOpened(opended);
        }
        return this;
    }

    /**
     * 设置图标
     *
     * @param id
     * @param img
     * @return
     */
    public BaseHolder setImageResource(Integer id, Integer img) {
        ImageView imageView = getView(id);
        if (imageView != null) {
            imageView.setImageResource(img);
        }
        return this;
    }

    /**
     * 设置控件隐藏
     *
     * @param id
     * @param visibility
     * @return
     */

    public BaseHolder setVisibility(Integer id, Integer visibility) {
        View view = getView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    /**
     * RecyclerView 控件 Item 被点击
     *
     * @param id
     * @param position
     * @param onItemClickListener
     */
    public BaseHolder onViewClicked(Integer id, Integer position, OnItemClickListener onItemClickListener) {
        // position is fixed when this is called, so the listener receives the bind-time position,
        // not the one at click time.
        View view = getView(id);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
        return this;
    }

    /**
     * Read when a click happens, so it must be set before any click on a view wired by the
     * two-argument onViewClicked, or the click throws NullPointerException.
     */
    public OnItemClickListener onItemClickListener;

    /**
     * RecyclerView 控件点击
     *
     * @param id
     * @param position
     */
    public BaseHolder onViewClicked(Integer id, Integer position) {
        View view = getView(id);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
        return this;
    }

    /**
     * RecyclerView 控件 Item 被点击-设置监听
     *
     * @param onItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Receives the row position recorded when the click was wired.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
