/*
 * Fills each item_prompt row with a warning record's device name, data value, content and date.
 */
package com.galdavio.smart.myapplication.adapter;

import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.model.SelectWarningDataResultModel;

import java.util.List;

public class RcPromptAdapter extends BaseAdapter<SelectWarningDataResultModel.DataBean.DataListBean> {


    public RcPromptAdapter(List<SelectWarningDataResultModel.DataBean.DataListBean> mList) {
        super(R.layout.item_prompt, mList);
    }
    @Override
    protected void convert(BaseHolder holder, SelectWarningDataResultModel.DataBean.DataListBean item) {
        // getWrData's value is turned into text with String.valueOf; an exception from any getter
        // is printed and skipped, so that row's later fields keep what the recycled view showed
        // before.
        try {
            holder.setText(R.id.tv_name,item.getDeviceName());
            holder.setText(R.id.tv_wr_data,String.valueOf(item.getWrData()));
            holder.setText(R.id.tv_content,item.getContent());
            holder.setText(R.id.tv_time,item.getDate());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
