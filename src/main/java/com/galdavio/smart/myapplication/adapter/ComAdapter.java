/*
 * Subclasses write only conver. Row creation, binding by position and item count all read the one
 * list held in mList, so setData swaps what all three see at once.
 */
package com.galdavio.smart.myapplication.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over ComHolder: every row is inflated from one layout and filled by conver.
 * The caller's list is kept by reference, so changes show after a notify call.
 */
public abstract class ComAdapter<T> extends RecyclerView.Adapter<ComHolder> {
    /**
     * Protected so conver implementations can use it.
     */
    protected Context mContext;
    private int layoutId;
    private List<T> mList;

    public ComAdapter(Context context, int layoutId, List<T> list) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mList = list;
    }

    @NonNull
    @Override
    public ComHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so one adapter never mixes row layouts.
        return new ComHolder(mContext, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull ComHolder holder, int position) {
        // Position indexes mList directly, so the list must not shrink without a notify call, or
        // get throws IndexOutOfBoundsException.
        conver(holder, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces the list; the caller notifies.
     */
    public void setData(List<T> list) {
        this.mList = list;
    }

    public abstract void conver(ComHolder holder, T item);
}
