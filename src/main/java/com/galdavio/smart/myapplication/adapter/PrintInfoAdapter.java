package com.galdavio.smart.myapplication.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.R;

import java.util.List;
import java.util.Map;

/**
 * The pick list of earlier print entries: one row per map, showing its "info"; a tap hands the
 * map to the listener.
 */
public class PrintInfoAdapter extends RecyclerView.Adapter<PrintInfoAdapter.Holder> {
    private List<Map> data;
    private OnPickListener onPick;

    public PrintInfoAdapter(List<Map> data, OnPickListener onPick) {
        this.data = data;
        this.onPick = onPick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Map item = data.get(position);
        holder.text.setText(String.valueOf(item.get("info")));
        holder.itemView.setOnClickListener(v -> onPick.onPick(item));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnPickListener {
        void onPick(Map item);
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView text;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.textview);
        }
    }
}
