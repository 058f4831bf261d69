/*
 * Shows a paged list of connection cards, filtered by a device-name search, and opens a detail
 * screen for one card. Every load path shares the list, page and rows fields. Pull-to-refresh and
 * the search button reset page to 0 and empty the list before calling getDataParameter. Load-more
 * only advances page, so each response is appended to what is already shown. The adapter from
 * getadapter wraps that same list, so changing the list and calling notifyDataSetChanged redraws
 * it, and load-more stays enabled only while the server returns full pages.
 */
package com.galdavio.smart.myapplication.user;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.GetInternetDevicesResult;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 连接卡费用
 */
public class ConnectionCardActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.rl_title)
    AutoRelativeLayout rlTitle;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.btn_selcet)
    Button btnSelcet;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Built in getadapter over the list below; it is null until getadapter runs.
     */
    private ComAdapter<GetInternetDevicesResult.DataListBean> adapter;
    /**
     * rows is the page size sent to the server. page is the zero-based page index: it is reset to
     * 0 by a new search or refresh and raised by one on each load-more.
     */
    private int rows = 20, page = 0;
    /**
     * Holds every card loaded so far across pages; the adapter displays this same instance.
     */
    private List<GetInternetDevicesResult.DataListBean> list = new ArrayList<>();

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Reset before fetching so that the refreshed first page replaces the old rows instead
            // of being appended after them.
            page = 0;
            list.clear();
            adapter.notifyDataSetChanged();
            getDataParameter();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Advance first so the request asks for the next page; the failure handler undoes this
            // step.
            page++;
            getDataParameter();
        });
    }

    @Override
    public void initData() {
        getDataParameter();
        // Builds the adapter over list, and the next line attaches it to the recycler.
        getadapter();
        recyclerView.setAdapter(adapter);
    }

    private void getadapter() {
        adapter = new ComAdapter<GetInternetDevicesResult.DataListBean>(this, R.layout.item_connenction_card, list) {
            @Override
            public void conver(ComHolder holder, GetInternetDevicesResult.DataListBean devices) {
                holder.setText(R.id.tv_device_sn,devices.getSn());
                holder.setText(R.id.tv_device_name,devices.getDeviceName());
                holder.setText(R.id.tv_card_iccid,devices.getIccid());
                // Allowance is converted with String.valueOf before it is displayed.
                holder.setText(R.id.tv_remaining,String.valueOf(devices.getAllowance()));
                holder.setText(R.id.tv_card_number,devices.getCardno());
                holder.setText(R.id.tv_card_number,devices.getCardno());
                holder.setText(R.id.tv_state,devices.getStatus());
                holder.setText(R.id.tv_time,devices.getValidDate());
                // Recharge passes the whole card record as an extra under "devices". The detail
                // screen reads it back with getSerializableExtra under that key, so the key and
                // the record type must stay in step.
                holder.setOnClickListener(R.id.tv_recharge,view -> {
                    Intent intent=new Intent(mContext, ConnenctionCardDetailsActivity.class);
                    intent.putExtra("devices",devices);
                    startActivity(intent);
                });
            }
        };
    }


    /******************************获取连接卡列表****************************************/
    public void getDataParameter() {
        // Sends the page size, the page index and the trimmed search text; an empty search is sent
        // as an empty string.
        HashMap<String, Object> map = new HashMap<>();
        map.put("rows", rows);
        map.put("page", page);
        map.put("deviceName",et_search.getText().toString().trim());
        doPost(Config.GET_CARD_LIST_URL, map, GetInternetDevicesResult.class, new OnHttpRequestCallBack<GetInternetDevicesResult>() {
            @Override
            public void onFailure(int status,String error_msg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A failed load more steps the page back, so the retry asks for the same page.
                if (page > 0) {
                    page--;
                }
                ErrManage(status, error_msg);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(GetInternetDevicesResult result) {
                dismissLoadingDialog();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // A page of exactly 20 rows means more may follow, while a shorter page, such as 7
                // rows, turns load-more off. The 20 matches rows, so changing one means changing
                // the other.
                refreshLayout.setEnableLoadMore(result.getData().getDataList().size() == 20);
                // Appends rather than replaces; the callers that start over clear list before they
                // request.
                list.addAll(result.getData().getDataList());
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_connection_card;
    }

    @OnClick({R.id.img_back, R.id.btn_selcet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_selcet:
                // A new search starts from the first page with an empty list, the same as a
                // refresh.
                page = 0;
                list.clear();
                adapter.notifyDataSetChanged();
                getDataParameter();
                break;
        }
    }
}
