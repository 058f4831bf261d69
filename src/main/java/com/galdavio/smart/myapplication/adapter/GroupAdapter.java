/*
 * ListView adapter over PpwModel entries. getView reuses a recycled row or inflates item_ppw, then
 * sets the icon, text and icon visibility. Visibility comes from showsMark, which subclasses
 * override to choose which rows show the icon; here it follows each entry's selected flag.
 */
package com.galdavio.smart.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavio.smart.myapplication.R;

import java.util.List;

/**
 * Rows of the device-group popup. Only the selected entry shows its mark; the others keep the
 * mark's space, so the texts stay aligned.
 */
public class GroupAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<PpwModel> list;

    public GroupAdapter(Context context, List<PpwModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still holds an earlier entry's values, so only inflation is skipped and
        // every field below is set again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ppw, parent, false);
        }
        PpwModel item = list.get(position);
        ImageView imageView = convertView.findViewById(R.id.image_view);
        imageView.setImageResource(item.getImg());
        imageView.setVisibility(showsMark(item) ? View.VISIBLE : View.INVISIBLE);
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(item.getContent());
        return convertView;
    }

    protected boolean showsMark(PpwModel item) {
        return item.isSelcet();
    }
}
