/*
 * Binds Me items into item_me rows that show an image and text, with clicks on the ll view
 * reported to the listener given at construction.
 */
package com.galdavio.smart.myapplication.adapter;

import com.galdavio.smart.myapplication.R;

import java.util.List;

public class RcMeAdapter extends BaseAdapter<Me>  {

    private BaseHolder.OnItemClickListener onItemClickListener;
    public RcMeAdapter(List<Me> mList,BaseHolder.OnItemClickListener onItemClickListener) {
        super(R.layout.item_me, mList);
        this.onItemClickListener=onItemClickListener;
    }
    @Override
    protected void convert(BaseHolder holder, Me item) {
        holder.setOnItemClickListener(onItemClickListener);
        holder.setImageResource(R.id.image_view,item.getImg());
        holder.setText(R.id.tv_content,item.getContent());
        // The position is taken when the row is bound, and the listener was stored on the holder
        // just before.
        holder.onViewClicked(R.id.ll,holder.getAdapterPosition());
    }
}
