/*
 * Lists the devices that other users have shared with the current user, 20 rows per page, with
 * pull-to-refresh, load more, a device-name keyword and a three-level picker filter (sharer,
 * region, sub-region). onResume, the query button, a pull and a successful delete all call
 * getData, which resets the page to 0 and requests both the picker tree and page 0 of the list;
 * load more raises the page and fetches only the list. The list callback clears the shared list on
 * page 0 and appends on later pages, then listProcessing ends the matching animation and turns
 * load more off after a short page. The picker selection sets shareUserId, which both the list and
 * delete requests send.
 */
package com.galdavio.smart.myapplication.fragment.deviceview;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.adapter.RcShareToMyDevice;
import com.galdavio.smart.myapplication.base.BaseFragment;
import com.galdavio.smart.myapplication.model.DataListBean;
import com.galdavio.smart.myapplication.model.MyDeviceResultModel;
import com.galdavio.smart.myapplication.model.SharedMeTreeDevice;
import com.galdavio.smart.myapplication.model.SharedToMyDevice;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.OptionsPickerView;
import com.galdavio.smart.myapplication.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SharedToMeFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadMoreListener {

    //设备筛选树
    @BindView(R.id.tv_select_area)
    TextView tvSelectArea;
    @BindView(R.id.et_key)
    EditText et_key;

    private OptionsPickerView treePickerView;
    /**
     * Zero-based page sent as "page". At 0 the next response replaces shareToMeList, and at any
     * higher value it appends to it.
     */
    private int share_to_me_Page = 0;//设备列表页码
    @BindView(R.id.share_to_me)
    RecyclerView share_to_me;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list for rcMyShareAdapter; the list callback changes this same instance in place.
     */
    private List<DataListBean> shareToMeList = new ArrayList<>();

    private ComAdapter<DataListBean> rcMyShareAdapter;
    /**
     * Sent as sharedUserId, and 0 means no filter. Depending on how deep the picker selection
     * goes, it holds a sharing user id, a region's id or a sub-region's id.
     */
    private int shareUserId = 0;

    /**
     * Picker columns that run in parallel by index. Entry 0 of each level is the "all" option, so
     * picker index i > 0 maps to index i-1 in the data.
     */
    private ArrayList<String> treeUserList = new ArrayList<>();
    private ArrayList<ArrayList<String>> treeCityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> treeAreaList = new ArrayList<>();

    /**
     * Raw tree from the last usable tree response, read by the picker selection; it stays null
     * until one arrives.
     */
    private List<SharedMeTreeDevice.DataBean> sharedMeTreeDevice;

    @Override
    public int getLayoutID() {
        return R.layout.fragment_shared_to_me;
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
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each return to the fragment; the filter id and the typed keyword are kept,
        // but the list restarts at page 0.
        getData();
    }

    public void getData(){
        // Reset before the list request so that its response clears the rows instead of appending
        // to them.
        share_to_me_Page = 0;
        getTreeRegionalData();
        getShareToMeDeviceData();
    }

    //设备列表
    private void initAdapter() {
        share_to_me.setLayoutManager(new LinearLayoutManager(getContext()));
        share_to_me.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.VERTICAL, 15, getResources().getColor(R.color.main_layout_bg)));
        rcMyShareAdapter = new ComAdapter<DataListBean>(mContext, R.layout.item_share_to_my_device, shareToMeList) {
            @Override
            public void conver(ComHolder holder, DataListBean comItem) {
                // shareUserId is read when each row is bound, so rows bound after a filter change
                // get the new id.
                RcShareToMyDevice.convert(SharedToMeFragment.this, holder, comItem, shareUserId);
            }
        };
        share_to_me.setAdapter(rcMyShareAdapter);
    }

    /**
     * 设备筛选树
     */
    private void initTreePickerView() {
        // A fresh picker is built on each tap of the area label, so it shows the tree lists as
        // they are at that moment.
        treePickerView = new OptionsPickerView<>(getContext());
        treePickerView.setPicker(treeUserList, treeCityList, treeAreaList, true);
        treePickerView.setOnoptionsSelectListener((options1, option2, options3) -> {

            StringBuffer area = new StringBuffer();
            // Worked example: options (2,1,0) take sharedMeTreeDevice[1] and then its region list
            // entry [0], so shareUserId ends as that region's id and the label reads
            // "sharer-region". An index of 0 at any level stops the descent at the level above it.
            if (options1 != 0) {
                shareUserId = sharedMeTreeDevice.get(options1-1).getSharedUserId();
                area.append(treeUserList.get(options1));

                if (option2 != 0){
                    shareUserId = sharedMeTreeDevice.get(options1-1).getRegionalRspList().get(option2-1).getRegionalId();
                    area.append("-" + treeCityList.get(options1).get(option2));

                    if (options3 != 0){
                        shareUserId = sharedMeTreeDevice.get(options1-1).getRegionalRspList().get(option2-1).getChildRegional().get(options3-1).getRegionalId();
                        area.append("-" + treeAreaList.get(options1).get(option2).get(options3));
                    }
                }
            } else {
                // First-column index 0 is "all". With an id of 0, the list request leaves out
                // sharedUserId.
                shareUserId = 0;
                area.append(getStringUtil(R.string.string_all));
            }

            tvSelectArea.setText(area.toString());

            // A new filter starts again from page 0, so its rows replace the list.
            share_to_me_Page = 0;
            getShareToMeDeviceData();
        });
    }


    /**
     * 分享给我的设备
     */
    private void getShareToMeDeviceData() {
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        // Must match the 20 in listProcessing, which treats a full page as the sign that more rows
        // may follow.
        mapParam.put("rows", 20);
        mapParam.put("page", share_to_me_Page);
        mapParam.put("isShare", 0);
        if (shareUserId != 0) {
            mapParam.put("sharedUserId", shareUserId);//被分享用户id
        }
        // Read from the text box on every request, so a load more uses the current text even if it
        // changed after page 0 was fetched.
        mapParam.put("deviceName", et_key.getText().toString().trim());//条件查询关键字
        postShareToMyParameter(mapParam);
    }


    /**
     * 查询用户授权的地区树（他人分享给我的设备）
     */
    private void getTreeRegionalData() {
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("commonType", 0);
        postSharedMeTreeDeviceParameter(mapParam);
    }

    // 地区树筛选数据
    public void postSharedMeTreeDeviceParameter(HashMap<String, Object> mapParam) {
        doPost(Config.GET_SHARE_ME_TREE_DATA_URL, mapParam, SharedMeTreeDevice.class, new OnHttpRequestCallBack<SharedMeTreeDevice>() {
            @Override
            public void onResponse(SharedMeTreeDevice treeDevice) {
                // If the response or its data is null, the previous tree lists and
                // sharedMeTreeDevice stay as they were.
                if (treeDevice != null && treeDevice.getData() != null) {

                    // Cleared before rebuilding so that repeated getData calls don't stack
                    // entries. The three lists must stay the same length for the picker's indices
                    // to line up.
                    treeUserList.clear();
                    treeCityList.clear();
                    treeAreaList.clear();

                    sharedMeTreeDevice = treeDevice.getData();
                    // The top "all" row, with one "all" city and an "all"-only area list under it,
                    // keeps index 0 aligned across all three columns.
                    treeUserList.add(getStringUtil(R.string.string_all));

                    ArrayList<String> tmpCity = new ArrayList<>();
                    tmpCity.add(getStringUtil(R.string.string_all));
                    treeCityList.add(tmpCity);

                    ArrayList<ArrayList<String>> allarea = new ArrayList<>();
                    ArrayList<String> all = new ArrayList<>();
                    all.add(getStringUtil(R.string.string_all));
                    allarea.add(all);
                    treeAreaList.add(allarea);

                    for (SharedMeTreeDevice.DataBean bean : sharedMeTreeDevice){
                        treeUserList.add(bean.getName());
                        // tmpCity and allarea are new for each sharer and are added before the
                        // inner loop fills them; this works because the outer lists hold
                        // references to them.
                        tmpCity = new ArrayList<>();
                        tmpCity.add(getStringUtil(R.string.string_all));
                        treeCityList.add(tmpCity);

                        allarea = new ArrayList<>();
                        all = new ArrayList<>();
                        all.add(getStringUtil(R.string.string_all));
                        allarea.add(all);
                        treeAreaList.add(allarea);
                        // One city list and one area list per sharer, each region adding its name
                        // and its own "all" + sub-region list. A null region or sub-region list
                        // leaves just the "all" entries.
                        if (bean.getRegionalRspList() == null) {
                            continue;
                        }
                        for (SharedMeTreeDevice.DataBean.RegionalRspListBean listBean : bean.getRegionalRspList()){
                            tmpCity.add(listBean.getRegionalName());

                            // Each region's area column starts with "all", so sub-region k of the
                            // data sits at picker index k+1, which matches the options3-1 lookup.
                            all = new ArrayList<>();
                            all.add(getStringUtil(R.string.string_all));
                            if (listBean.getChildRegional() != null) {
                                for (SharedMeTreeDevice.DataBean.RegionalRspListBean.ChildRegionalBean childRegionalBean : listBean.getChildRegional()){
                                    all.add(childRegionalBean.getRegionalName());
                                }
                            }
                            allarea.add(all);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ErrManage(code, msg);
            }

        });
    }

    // 查询分享给自己的设备参数
    public void postShareToMyParameter(HashMap<String, Object> mapParam) {
        doPost(Config.GET_MY_DEVICE_DATA_URL, mapParam, SharedToMyDevice.class, new OnHttpRequestCallBack<SharedToMyDevice>() {
            @Override
            public void onResponse(SharedToMyDevice shareToMyDevice) {
                // Page 0 marks a fresh query, so the old rows are dropped before the new ones are
                // appended.
                if (share_to_me_Page == 0)
                    shareToMeList.clear();
                int size = 0;
                // Missing data counts as an empty page: size stays 0 and listProcessing turns load
                // more off.
                if (shareToMyDevice.getData() != null && shareToMyDevice.getData().getDataList() != null) {
                    for (DataListBean dataBean : shareToMyDevice.getData().getDataList()) {
                        shareToMeList.add(dataBean);
                    }
                    size = shareToMyDevice.getData().getDataList().size();
                }
                listProcessing(size);
                // Hands back the same list instance and redraws every row.
                rcMyShareAdapter.setData(shareToMeList);
                rcMyShareAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed load more ends its animation and steps the page back for the retry.
                if (share_to_me_Page > 0) {
                    share_to_me_Page--;
                    refreshLayout.finishLoadMore();
                }
                ErrManage(code, msg);
            }

        });
    }

    //删除提示框
    public void showDelDialog(String sn) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(getStringUtil(R.string.del_item_device));
        // Only the confirm button sends the delete; cancel just closes the dialog.
        alertDialog.setPositiveButton(getStringUtil(R.string.pickerview_submit), (dialog, which) -> {
            postDelParameter(sn);
        });
        alertDialog.setNegativeButton(getStringUtil(R.string.pickerview_cancel), null);
        alertDialog.show();
    }

    public void postDelParameter(String sn) {
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("sn", sn);
        // Sends the current filter id even when it is 0, whereas the list query leaves it out when
        // it is 0.
        mapParam.put("sharedUserId", shareUserId);
        doPost(Config.GET_DEL_DEVICE_DATA_URL, mapParam, MyDeviceResultModel.class, new OnHttpRequestCallBack<MyDeviceResultModel>() {
            @Override
            public void onResponse(MyDeviceResultModel myDeviceResultModel) {
                dismissLoadingDialog();
                // After a successful delete the whole screen reloads: the tree and page 0 of the
                // list.
                getData();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ErrManage(code, msg);
            }

        });
    }

    private void listProcessing(int size) {
        //刷新和加载处理
        if (share_to_me_Page == 0) {
            // Page 0 answers a refresh and later pages answer a load more, so the matching
            // animation is ended.
            refreshLayout.finishRefresh();
        }else {
            refreshLayout.finishLoadMore();
        }
        // Example: a page of 20 rows keeps load more on, while 7 rows or none turns it off until a
        // later full page arrives.
        refreshLayout.setEnableLoadMore(size >= 20);
    }

    @OnClick({R.id.button_query, R.id.tv_select_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_query:
                getData();
                break;
            case R.id.tv_select_area:
                initTreePickerView();
                treePickerView.show();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Sets the refresh animation to end on its own after 1000 ms, on top of the finishRefresh
        // call that listProcessing makes when page 0 returns.
        refreshLayout.finishRefresh(1000);
        getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request so that the response appends; onFailure steps it back.
        share_to_me_Page++;
        getShareToMeDeviceData();
    }

}
