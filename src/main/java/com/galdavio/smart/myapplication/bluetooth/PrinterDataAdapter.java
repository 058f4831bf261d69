/*
 * RecyclerView adapter showing printer statistic rows (type, average, max, min) with an optional
 * single header and footer around them. Adapter positions put the header at 0 and the footer last,
 * so data indexes shift by one when a header exists; getItemCount, getItemViewType and
 * onBindViewHolder all rely on that layout. When the RecyclerView uses a GridLayoutManager, a span
 * lookup makes the header and footer fill a whole row. That lookup is reinstalled on attach and
 * whenever a header or footer is added.
 */
package com.galdavio.smart.myapplication.bluetooth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.model.GetTOPPrinterResult;

import java.util.ArrayList;
import java.util.List;

public class PrinterDataAdapter extends RecyclerView.Adapter<PrinterDataAdapter.MyHolder> {
    private Context mContext;
    private List<GetTOPPrinterResult.DataBean.PrintStsListBean> data = new ArrayList<>();
    private GetTOPPrinterResult.DataBean topData;
    /**
     * Distinct view type codes let onCreateViewHolder return the stored header or footer view
     * instead of inflating a row.
     */
    private int TYPE_NORMAL=1000;
    private int TYPE_HEADER=1001;
    private int TYPE_FOOTER=1002;
    private RecyclerView mRecyclerView;

    public PrinterDataAdapter(List<GetTOPPrinterResult.DataBean.PrintStsListBean> data, GetTOPPrinterResult.DataBean topData, Context context) {
        this.data = data;
        this.topData=topData;
        this.mContext = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER){
            // The same header or footer View instance is reused for its holder rather than
            // inflated.
            return new MyHolder(VIEW_FOOTER);
        } else if(viewType == TYPE_HEADER) {
            return new MyHolder(VIEW_HEADER);
        }
        return new MyHolder(getLayout(R.layout.item_top_printer));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        if(isHeaderView(position)){
            return;
        }
        if(isFooterView(position)){
            return;
        }
        // Example: with a header, 3 data items and a footer, positions 1–3 map to data indexes
        // 0–2, while positions 0 and 4 have already returned above.
        if(haveHeaderView()){
            position--;
        }
        TextView tvType = holder.itemView.findViewById(R.id.tv_type);
        TextView tvAverage = holder.itemView.findViewById(R.id.tv_average);
        TextView tvMax = holder.itemView.findViewById(R.id.tv_max);
        TextView tvMin = holder.itemView.findViewById(R.id.tv_min);
        tvType.setText(data.get(position).getText());
        tvAverage.setText(mContext.getString(R.string.average_number_string) + ":"+data.get(position).getAverageValue());
        tvMax.setText(mContext.getString(R.string.max_number_string) + ":"+data.get(position).getMaxValue());
        tvMin.setText(mContext.getString(R.string.mix_number_string) + ":"+data.get(position).getMinValue());

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the header and footer still show.
        int count = (data == null ? 0 : data.size());
        if(VIEW_FOOTER != null){
            count++;
        }
        if(VIEW_HEADER != null){
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if(isHeaderView(position)) {
            return TYPE_HEADER;
        }
        if(isFooterView(position)){
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        try {
            // Only the first RecyclerView attached is kept; a later attachment leaves the earlier
            // reference in place.
            if(mRecyclerView==null&&mRecyclerView!=recyclerView){
                mRecyclerView = recyclerView;
            }
            ifGridLayoutManager();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View itemView) {
            super(itemView);

        }
    }

    private View getLayout(int id) {
        // Inflating with a null parent discards the row root's layout parameters from XML, and
        // RecyclerView then supplies default ones.
        return LayoutInflater.from(mContext).inflate(id, null);
    }
    private View VIEW_HEADER;
    private View VIEW_FOOTER;

    //设置headerView
    public void addHeaderView(View headerView) {
        // A second header throws; otherwise notifyItemInserted(0) shifts every existing row down
        // by one position.
        if (haveHeaderView()) {
            throw new IllegalStateException("hearview has already exists!");
        } else {
            //设置布局参数
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_HEADER = headerView;
            ifGridLayoutManager();
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View footView) {
        if (haveFooterView()) {
            throw new IllegalStateException("footerView has already exists!");
        } else {
            footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            VIEW_FOOTER = footView;
            ifGridLayoutManager();
            // getItemCount already includes the new footer, so count minus one is the footer's own
            // position.
            notifyItemInserted(getItemCount()- 1);
        }
    }

    /**
     * 如果是GridLayoutManager 让headerView和footerView占满一行
     */
    private void ifGridLayoutManager() {
        if (mRecyclerView == null) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.getSpanSizeLookup();
            // Replaces any span lookup set earlier on the manager. The header and footer take
            // getSpanCount() cells, e.g. 3 in a three-column grid, while data rows take one.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                   return  (isHeaderView(position) || isFooterView(position)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }

    }

    //判断是否存在headerView
    private boolean haveHeaderView() {
        return VIEW_HEADER != null;
    }

    public boolean haveFooterView() {
        return VIEW_FOOTER != null;
    }

    //判断当前view是否是headerView
    private boolean isHeaderView(int position) {
        return haveHeaderView() && position == 0;
    }

    //判断当前view是否是footerView
    private boolean isFooterView(int position) {
        // Depends on getItemCount, so the footer is always the last position whatever the data
        // size.
        return haveFooterView() && position == getItemCount() - 1;
    }
}
