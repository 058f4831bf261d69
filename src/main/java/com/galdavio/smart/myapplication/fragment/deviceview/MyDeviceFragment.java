/*
 * The static deviceList is the adapter's own list, so each response edits it in place and the
 * adapter only needs notifying. my_device_Page is set at each request, so onLoadMore can ask for
 * the page after it. listProcessing then closes whichever animation the request belongs to and
 * decides whether load more stays available.
 */
package com.galdavio.smart.myapplication.fragment.deviceview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.base.BaseFragment;
import com.galdavio.smart.myapplication.fragment.DeviceItem;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.DataListBean;
import com.galdavio.smart.myapplication.model.MyDeviceResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.RecycleViewDivider;
import com.galdavio.smart.myapplication.view.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the current user's own devices with their readings, 20 rows per page, with pull to
 * refresh and load more. Rows are bound by DeviceItem, which also opens the device page; the two
 * relay switches of an online row post SET_DO_CONTROL_URL.
 */
public class MyDeviceFragment extends BaseFragment implements OnRefreshListener, OnRefreshLoadMoreListener {

    /**
     * The user's devices as last loaded. Static, so the Bluetooth polling and the device page can
     * check a device against it, and logout can clear it.
     */
    public static List<DataListBean> deviceList = new ArrayList<>();

    /**
     * Page 0 means a fresh query whose response replaces the list; any higher page appends to it.
     */
    private int my_device_Page = 0;//设备列表页码
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;

    private ComAdapter<DataListBean> deviceAdapter;
    /**
     * One DeviceItem binds every row, so the switch listener set in initAdapter applies to all
     * rows.
     */
    private DeviceItem deviceItem = new DeviceItem();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_my_device;
    }

    @Override
    public void initView() {
        recyclerView = mRootView.findViewById(R.id.recycler_view);
        refreshLayout = mRootView.findViewById(R.id.refreshLayout);
        initAdapter();
    }

    @Override
    public void initListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    /**
     * Reloads from page 0. Runs when the view is created and on Fragment1's 30 s timer.
     */
    @Override
    public void initData() {
        getDeviceDataList(0);
    }

    //设备列表
    private void initAdapter() {
        // initItem and the listener are given before the adapter is attached, so they are in place
        // before any row is bound.
        deviceItem.initItem(mContext);
        deviceItem.setSwitchButtonListener(this::postDoControl);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(mContext,
                LinearLayoutManager.VERTICAL, 15, getResources().getColor(R.color.main_layout_bg)));
        // Passing deviceList itself, not a copy, lets the responses edit the rows directly.
        deviceAdapter = new ComAdapter<DataListBean>(mContext, R.layout.item_device, deviceList) {
            @Override
            public void conver(ComHolder holder, DataListBean comItem) {
                deviceItem.convert(holder, comItem);
            }
        };
        recyclerView.setAdapter(deviceAdapter);
    }

    /**
     * 我的设备
     */
    public void getDeviceDataList(int page) {
        // Set at request time, not on success, so onFailure's decrement can undo it.
        my_device_Page = page;
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        // The 20 here must match the size >= 20 check in listProcessing, so change both together.
        mapParam.put("rows", 20);
        mapParam.put("page", page);
        doPost(Config.GET_MY_DEVICE_DATA_URL, mapParam, MyDeviceResultModel.class, new OnHttpRequestCallBack<MyDeviceResultModel>() {
            @Override
            public void onResponse(MyDeviceResultModel myDeviceResultModel) {
                // Page 0 replaces the list; later pages append to it.
                if (page == 0)
                    deviceList.clear();
                int size = 0;
                // A response without data counts as an empty page, which turns load more off.
                if (myDeviceResultModel.getData() != null && myDeviceResultModel.getData().getDataList() != null) {
                    deviceList.addAll(myDeviceResultModel.getData().getDataList());
                    size = myDeviceResultModel.getData().getDataList().size();
                }
                listProcessing(page, size);
                // deviceList is already the adapter's list; the full notify redraws every row,
                // since replaced and appended rows are not tracked separately.
                deviceAdapter.setData(deviceList);
                deviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed load more ends its animation and steps the page back for the retry.
                if (page > 0) {
                    // Example: a failed request for page 3 leaves my_device_Page at 2, so the next
                    // load more asks for page 3 again.
                    my_device_Page--;
                    refreshLayout.finishLoadMore();
                }
                // For a failed page 0, deviceList keeps its previous rows; the refresh animation,
                // if one runs, ends through onRefresh's finishRefresh(1000).
                ErrManage(code, msg);
            }

        });
    }

    /**
     * 继电器控制: switch_button1 sets do1 and switch_button2 sets do2, 1 for on and 0 for off.
     */
    private void postDoControl(SwitchButton button, boolean isChecked, DataListBean device) {
        HashMap<String, Object> mapParam = new HashMap<String, Object>();
        mapParam.put("sn", device.getSn());
        // Each request sets one relay only: switch_button2 turned off sends sn plus do2 = 0. Any
        // id other than switch_button1 counts as do2.
        mapParam.put(button.getId() == R.id.switch_button1 ? "do1" : "do2", isChecked ? 1 : 0);
        doPost(Config.SET_DO_CONTROL_URL, mapParam, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onResponse(BaseResultModel resultModel) {
                // Only the server's message is shown; the switch stays as the user set it.
                toast(resultModel.getMsg());
            }

            @Override
            public void onFailure(int code, String msg) {
                ErrManage(code, msg);
            }

        });
    }

    /**
     * Serial numbers are compared with the name after every "HHW-" is removed, so "HHW-ABC123"
     * matches sn "ABC123".
     */
    public static boolean isInTheList(String name) {
        boolean inTheList = false;
        for (DataListBean dataListBean : deviceList) {
            // The loop stops at the first match; an empty list returns false.
            if (dataListBean.getSn().equals(name.replace("HHW-", ""))) {
                inTheList = true;
                break;
            }
        }
        return inTheList;
    }

    /**
     * Closes the animation that belongs to page, then decides load more from the row count: a page
     * of exactly 20 keeps it on, so if that page was the last, the next request returns 0 rows and
     * switches it off.
     */
    private void listProcessing(int page, int size) {
        //刷新和加载处理
        if (page == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // A page shorter than 20 rows is treated as the last one.
        refreshLayout.setEnableLoadMore(size >= 20);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Stops the refresh animation after 1000 ms whether or not the response has come back.
        refreshLayout.finishRefresh(1000);
        // Resets paging to 0 through getDeviceDataList, so the next load more asks for page 1
        // again.
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page is requested, so the response is appended.
        getDeviceDataList(my_device_Page + 1);
    }

}
