/*
 * RecyclerView holder that can inflate its own row layout and offers setters addressed by view id.
 * The item view is scaled with AutoUtils when the holder is created. getView caches lookups in a
 * SparseArray, while most setters call findViewById afresh on each call.
 */
package com.galdavio.smart.myapplication.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.view.SwitchButton;
import com.zhy.autolayout.utils.AutoUtils;

public class ComHolder<T> extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews;
    private View mView;
    private View mConvertView;
    /**
     * Set only by the inflating constructor; null when the holder wraps an existing view.
     */
    Context mContext;

    public ComHolder(Context context, ViewGroup parent, int layoutId) {
        // Inflated with attachToRoot false so RecyclerView can add the row itself, while parent
        // still supplies the layout params.
        this(LayoutInflater.from(context).inflate(layoutId, parent, false));
        mContext = context;
    }

    public ComHolder(View itemView) {
        super(itemView);
        AutoUtils.autoSize(itemView);
        // mView and mConvertView point to the same item view.
        this.mView = itemView;
        mConvertView = itemView;
        mViews = new SparseArray<View>();
    }

    /**
     * The cast is unchecked; asking for the wrong type fails at the caller.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * Unlike most setters here, this one and the three after it have no null check, so a missing
     * id throws NullPointerException and a view of the wrong class throws ClassCastException.
     */
    public void setText(int id, String text) {
        ((TextView) (mView.findViewById(id))).setText(text);
    }

    public void setHint(int id, String text) {
        ((TextView) (mView.findViewById(id))).setHint(text);
    }

    public void setTextColor(int id, int color) {
        ((TextView) (mView.findViewById(id))).setTextColor(color);
    }

    public void setBtnTextColor(int id, int color) {
        ((Button) (mView.findViewById(id))).setTextColor(color);
    }

    public void setImageView(int id, int resId) {
        ImageView v = mView.findViewById(id);
        // A resId of 0 is skipped, leaving the current image in place.
        if (v != null && resId != 0) {
            v.setImageResource(resId);
        }
    }

    public void setBackground(int id, int resId) {
        View v = mView.findViewById(id);
        if (v != null) {
            v.setBackgroundResource(resId);
        }
    }

    /**
     * 设置开关开启
     *
     * @param id
     * @param opended
     */

    public void setSwitchButton(Integer id, Boolean opended){
        // Uses the cached getView, unlike the plain setters that look the view up each time.
        SwitchButton switchButton = getView(id);
        if (switchButton != null) {
            switchButton.setColor(Color.parseColor("#3395EA"),Color.parseColor("#FFFFFF"));
            switchButton.setOpened(opended);
        }
    }

    /**
     * 设置开关开启--离线颜色
     *
     * @param id
     * @param opended
     */

    public void setSwitchButtonOffLine(Integer id, Boolean opended){
        SwitchButton switchButton = getView(id);
        if (switchButton != null) {
            switchButton.setColor(Color.parseColor("#808080"),Color.parseColor("#DCDCDC"));
            switchButton.setOpened(opended);
        }
    }



    public void setBackgroundColor(int id, int color) {
        View v = mView.findViewById(id);
        if (v != null) {
            v.setBackgroundColor(color);
        }
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        View v = mView.findViewById(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    /**
     * The item-level listeners attach to the whole row view.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        if (mView != null) {
            mView.setOnClickListener(listener);
        }
    }

    public void setOnItemLongClickListener(View.OnLongClickListener listener) {
        if (mView != null) {
            mView.setOnLongClickListener(listener);
        }
    }

    public void setOnLongClickListener(int id, View.OnLongClickListener listener) {
        View v = mView.findViewById(id);
        if (v != null) {
            v.setOnLongClickListener(listener);
        }
    }

    public void setVisiable(int id, int visiable) {
        // No null check here: a missing id throws NullPointerException.
        mView.findViewById(id).setVisibility(visiable);
    }

    public void setEnable(int id, boolean enable) {
        View v = mView.findViewById(id);
        if (v != null) {
            v.setEnabled(enable);
        }
    }

    public void setProgress(int id, int progress) {
        ProgressBar pb = mView.findViewById(id);
        if (pb != null) {
            pb.setProgress(progress);
        }
    }

    /**
     * ProgressBar clamps progress to the current max, so call this before setProgress; e.g.
     * progress 150 set under the default max of 100 stays 100 after raising max to 200.
     */
    public void setMax(int id, int max) {
        ProgressBar pb = mView.findViewById(id);
        if (pb != null) {
            pb.setMax(max);
        }
    }
}
