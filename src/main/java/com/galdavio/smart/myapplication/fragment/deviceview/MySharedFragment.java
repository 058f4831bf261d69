/*
 * Fetches the accounts the user shares devices with and lists them, reloading on resume, on the
 * query button and on pull to refresh. getData posts the trimmed keyword from et_key; the reply
 * clears and refills mySharedList and hands it to rcMySharedAdapter. The adapter was built over
 * that same list in initAdapter, so the list and the adapter share one instance that is refilled,
 * never replaced. getData depends on initView having bound et_key and built the adapter before any
 * reply arrives.
 */
package com.galdavio.smart.myapplication.fragment.deviceview;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.ShareDataActivity;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.base.BaseFragment;
import com.galdavio.smart.myapplication.model.SharedMeTreeDevice;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the accounts the current user shares devices with, filtered by an account keyword, with
 * pull to refresh. A row opens ShareDataActivity for that account.
 */
public class MySharedFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R.id.et_key)
    EditText et_key;
    @BindView(R.id.me_share)
    RecyclerView me_share;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * initAdapter builds the adapter over this instance, and getData clears and refills it before
     * passing it again through setData.
     */
    private List<SharedMeTreeDevice.DataBean> mySharedList = new ArrayList<>();

    private ComAdapter<SharedMeTreeDevice.DataBean> rcMySharedAdapter;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_my_shared;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        et_key.setHint(getStringUtil(R.string.please_enter_your_account_number));
        initAdapter();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this);
        // getData sends no page parameter and the whole list comes in one reply, so only pull-down
        // refresh is enabled.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the page is shown again, for example after returning from
        // ShareDataActivity, still filtered by the keyword left in et_key.
        getData();
    }

    /**
     * 我分享的账号
     */
    public void getData() {
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        // Trimming means a keyword of only spaces goes out as an empty string.
        mapParam.put("account", et_key.getText().toString().trim());//条件查询关键字
        // Each account comes in the shape of a sharing account of the shared-to-me tree, without regions.
        doPost(Config.GET_MY_SGARED_DATA_URL, mapParam, SharedMeTreeDevice.class, new OnHttpRequestCallBack<SharedMeTreeDevice>() {
            @Override
            public void onResponse(SharedMeTreeDevice resultModel) {
                // Clearing comes before the null check, so a reply without data empties the list
                // instead of leaving the earlier results on screen.
                mySharedList.clear();
                if (resultModel.getData() != null) {
                    mySharedList.addAll(resultModel.getData());
                }
                // Ends the pull animation as soon as the reply arrives, which can be before the
                // 1000 ms limit set in onRefresh.
                refreshLayout.finishRefresh();
                rcMySharedAdapter.setData(mySharedList);
                rcMySharedAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the list keeps its earlier rows, and a pull animation is ended only
                // by the timer set in onRefresh.
                ErrManage(code, msg);
            }

        });
    }

    //账号列表
    private void initAdapter() {
        me_share.setLayoutManager(new LinearLayoutManager(getContext()));
        me_share.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.VERTICAL, 15, getResources().getColor(R.color.main_layout_bg)));
        rcMySharedAdapter = new ComAdapter<SharedMeTreeDevice.DataBean>(mContext, R.layout.item_share_to_me_device, mySharedList) {
            @Override
            public void conver(ComHolder holder, SharedMeTreeDevice.DataBean comItem) {
                holder.setText(R.id.tv_name, comItem.getName());
                holder.setText(R.id.tv_number, comItem.getSharedAccount());
                // Each bind sets a new listener that captures this row's item, so a recycled
                // holder opens the account it currently shows.
                holder.setOnItemClickListener(v -> {
                    Intent intent = new Intent(mContext, ShareDataActivity.class);
                    intent.putExtra("SharedAccount", comItem.getSharedAccount());
                    // The id is sent as text through String.valueOf, so the receiving screen has
                    // to read it with getStringExtra.
                    intent.putExtra("SharedId", String.valueOf(comItem.getSharedUserId()));
                    startActivity(intent);
                });
            }
        };
        me_share.setAdapter(rcMySharedAdapter);
    }

    @OnClick(R.id.button_query)
    public void onViewClicked() {
        // Runs the query again with whatever is in et_key now; unlike a pull, no refresh animation
        // is shown.
        getData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Stops the refresh animation after 1000 ms whether or not the response has come back.
        refreshLayout.finishRefresh(1000);
        getData();
    }

}
