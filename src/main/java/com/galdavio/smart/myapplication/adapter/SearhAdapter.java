/*
 * Feeds a ListView with one text row per device, showing only the device name. Each row reuses its
 * inflated view and caches the TextView in a ViewHolder kept as the view's tag.
 */
package com.galdavio.smart.myapplication.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.model.GetDevicesResultModel;

import java.util.List;

public class SearhAdapter extends android.widget.BaseAdapter {

    /**
     * The caller's list is kept by reference and must not be null, since getCount reads its size
     * directly.
     */
    private List<GetDevicesResultModel.DataBean> mDatas = null;
    private Context mContext = null;

    public SearhAdapter(List<GetDevicesResultModel.DataBean> mDetailList, Context mContext) {
        this.mDatas = mDetailList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView already carries a ViewHolder in its tag, so inflating and looking
        // up the view only happen for new rows.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.simple_list_item, null);
            holder.name = convertView.findViewById(R.id.textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(mDatas.get(position).getDeviceName());
        return convertView;
    }

    public final class ViewHolder {
        public TextView name;

    }


}
