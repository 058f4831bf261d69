/*
 * Binds PpwModel items into item_ppw rows, shows the image only on the selected row, and forwards
 * row clicks to onPpwItemClickListener.
 */
package com.galdavio.smart.myapplication.adapter;

import android.util.Log;
import android.view.View;

import com.galdavio.smart.myapplication.R;

import java.util.List;

public class RcPpwAdapter extends BaseAdapter<PpwModel>  {

    public RcPpwAdapter(List<PpwModel> mList) {
        super(R.layout.item_ppw, mList);
    }
    @Override
    protected void convert(BaseHolder holder, PpwModel item) {
        // INVISIBLE rather than GONE keeps the image's space in the layout on unselected rows.
        holder.setVisibility(R.id.image_view,item.isSelcet()?View.VISIBLE:View.INVISIBLE);
        holder.setText(R.id.tv_content,item.getContent());
        Log.i("11","item.getContent()="+item.getContent());
        holder.onViewClicked(R.id.ll, holder.getAdapterPosition(), new BaseHolder.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onPpwItemClickListener.onItemClick(position);
                Log.i("11","position="+position);
            }
        });
    }

    /**
     * The caller must assign this public field before any row is clicked; a click while it is null
     * throws NullPointerException.
     */
    public OnPpwItemClickListener onPpwItemClickListener;

    public interface  OnPpwItemClickListener{
        void onItemClick(int position);
    }

}
