/*
 * Adapter over raw Maps that fills each row's textview from the map's "info" value and passes row
 * taps to the listener given at construction.
 */
package com.galdavio.smart.myapplication.adapter;

import com.galdavio.smart.myapplication.R;

import java.util.List;
import java.util.Map;

/**
 * The pick list of earlier print entries: one row per map, showing its "info"; a tap hands the
 * map to the listener.
 */
public class PrintInfoAdapter extends BaseAdapter<Map> {
    private OnPickListener onPick;

    public PrintInfoAdapter(List<Map> data, OnPickListener onPick) {
        super(R.layout.simple_list_item, data);
        this.onPick = onPick;
    }

    @Override
    protected void convert(BaseHolder holder, Map item) {
        // String.valueOf turns a missing "info" key into the text "null" instead of throwing.
        holder.setText(R.id.textview, String.valueOf(item.get("info")));
        holder.itemView.setOnClickListener(v -> onPick.onPick(item));
    }

    public interface OnPickListener {
        void onPick(Map item);
    }
}
