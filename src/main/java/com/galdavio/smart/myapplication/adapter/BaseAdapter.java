/*
 * Generic RecyclerView adapter that inflates one layout for every row and passes each row's item
 * to convert, which subclasses override to fill a BaseHolder.
 */
package com.galdavio.smart.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用的adapter 封装
 *
 * @param <T>
 */
public class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    private List<T> mList = new ArrayList<>();
    private int layoutId;
    private Context context;

    public BaseAdapter(int layoutId, List<T> mList) {
        this.layoutId = layoutId;
        // The caller's list is kept by reference, so later changes to it show after a notify call.
        this.mList = mList;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        // context is captured here, so getStringUtil works only after the first holder has been
        // created.
        context = parent.getContext();
        return new BaseHolder(view);
    }

    protected void convert(BaseHolder holder, T item) {

    }


    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // Exceptions from convert are printed and swallowed, leaving that row partly bound.
        try {
            convert(holder, mList.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public String getStringUtil(int id) {
        return context.getResources().getString(id);
    }
}
