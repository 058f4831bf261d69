/*
 * Shows the user's regions as a three-level tree (regions, sub-regions, their devices), plus a
 * flat list of devices that belong to no region. Both are filled from one POST request with type
 * 1. initView wires pull-to-refresh and the add button, and initData installs the device adapter
 * and sends the first request. The add button and a RegionalChangeEvent both open
 * AddRegionActivity with request code 88. Its return, a pull-down or an UpdateDeviceEvent of type
 * 10 clears the lists and requests again.
 */
package com.galdavio.smart.myapplication.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.WebViewActivity;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.base.BaseFragment;
import com.galdavio.smart.myapplication.event.RegionalChangeEvent;
import com.galdavio.smart.myapplication.model.GetRegionalAndDevice;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.region.AddRegionActivity;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.treeview.TreeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment3 extends BaseFragment {
    @BindView(R.id.tv_title_name)//标题
            TextView tvTitleName;
    @BindView(R.id.img_add)//添加区域
            ImageView img_add;
    @BindView(R.id.tv_unassigned_device)//未分配的设备
            TextView tvUnassignedDevice;
    @BindView(R.id.tree_view)//树形列表
            TreeRecyclerView treeView;
    @BindView(R.id.device_view)//未分配列表
            RecyclerView rc_device;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Starts out backed by the devices field; the response handler later hands it the reply's
     * device list through setData.
     */
    private ComAdapter<GetRegionalAndDevice.DevicesBean> adapter;
    /**
     * Latest response data, passed to AddRegionActivity; null until the first reply arrives, and
     * set to null again by a reply without data.
     */
    private GetRegionalAndDevice.DataBean dataBean;
    private List<GetRegionalAndDevice.DevicesBean> devices = new ArrayList<>();
    /**
     * Root nodes of the region tree; the same instance is handed to treeView by udpUIRunnable, so
     * it is cleared and refilled rather than replaced.
     */
    ArrayList<TestModel> list = new ArrayList<>();
    /**
     * Created along with the fragment, so it posts to the looper of the thread that constructed
     * it.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutID() {
        return R.layout.fragment3;
    }

    public void initView() {
        EventBus.getDefault().register(this);
        tvTitleName.setText(getStringUtil(R.string.regional_management));
        img_add.setVisibility(View.VISIBLE);
        refreshLayout.setEnableLoadMore(false);
        // Pull-down only, since load-more is turned off above; the spinner is asked to close 1000
        // ms later, independent of when the request answers.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            refreshLayout.finishRefresh(1000);
            refreshLayout.setEnableAutoLoadMore(false);
            list.clear();
            devices.clear();
            postRegionalParameter(1);
        });
        //添加区域
        img_add.setOnClickListener(view -> {
            // Opens the editor in add mode with the current region data; the result comes back
            // through onActivityResult under code 88.
            Intent i = new Intent(mContext, AddRegionActivity.class);
            i.putExtra("dataBean", dataBean);
            i.putExtra("isAdd", true);
            startActivityForResult(i, 88);
        });
    }

    @Override
    public void initListener() {
    }

    /**
     * Posted through the handler, so the tree receives the rebuilt list only after the response
     * callback that filled it has returned.
     */
    Runnable udpUIRunnable = () -> treeView.setData(list, 2);

    public void initData() {
        rc_device.setLayoutManager(new LinearLayoutManager(getContext()));
        getadapter();
        rc_device.setAdapter(adapter);
        // The layout manager and adapter are set before this first request, because the response
        // handler calls adapter methods.
        postRegionalParameter(1);
    }

    /******事件总线，eventbus***********/
    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(RegionalChangeEvent event) {
        Intent i = new Intent(mContext, AddRegionActivity.class);
        i.putExtra("isAdd", false);
        i.putExtra("dataBean", dataBean);
        // A main id of 0 sends the event's own id as the main id and no regionalId, e.g. main 0,
        // regional 5 gives mianRegionalId=5; main 5, regional 12 gives mianRegionalId=5 and
        // regionalId=12.
        if (event.getMainRegionalId() == 0) {
            i.putExtra("mianRegionalId", event.getRegionalId());
        } else {
            i.putExtra("mianRegionalId", event.getMainRegionalId());
            i.putExtra("regionalId", event.getRegionalId());
        }
        startActivityForResult(i, 88);
    }

    private void getadapter() {
        // Each row shows the device name; a tap opens WebViewActivity on Config.WEB_DEVICE_URL
        // with the logged-in user's id, login type, access token, permissions and the device sn
        // appended as query parameters.
        adapter = new ComAdapter<GetRegionalAndDevice.DevicesBean>(getContext(), R.layout.listitem_tree_leaf, devices) {
            @Override
            public void conver(ComHolder holder, final GetRegionalAndDevice.DevicesBean item) {
                holder.setText(R.id.tv_name, item.getDeviceName());
                holder.setOnItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(mContext, WebViewActivity.class);
                        LoginResult loginResult = ((MyApp) getActivity().getApplication()).getLoginResult();
                        i.putExtra("WebLinks", Config.WEB_DEVICE_URL + "userId=" + loginResult.getUserId() + "&loginType=" + loginResult.getLoginType()
                                + "&accessToken=" + loginResult.getAccessToken() + "&permissions=" + loginResult.getPermissions()
                                + "&sn=" + item.getSn());
                        i.putExtra("isShare", 1);
                        i.putExtra("Title", item.getDeviceName());
                        startActivity(i);
                    }
                });
            }
        };
    }

    /**
     * 获取区域和下面的设备接口请求
     */
    public void postRegionalParameter(int i) {
        HashMap<String, Object> map = new HashMap<>();
        // The caller chooses the type; every call in this class passes 1.
        map.put("type", i);
        doPost(Config.GET_REGIONAL_URL, map, GetRegionalAndDevice.class, new OnHttpRequestCallBack<GetRegionalAndDevice>() {
            @Override
            public void onFailure(int i, String s) {
                // On failure the views keep whatever the previous reply put in them; only the
                // dialog is closed and the code and message go to ErrManage.
                dismissLoadingDialog();
                ErrManage(i, s);
            }

            @Override
            public void onResponse(GetRegionalAndDevice entity) {
                dismissLoadingDialog();
                //区域列表数据
                dataBean = entity.getData();
                // Null data or no first-level regions hides the tree; a reply with regions shows it again.
                if (entity.getData() == null || entity.getData().getChildRegional().isEmpty()) {
                    treeView.setVisibility(View.GONE);
                } else {
                    treeView.setVisibility(View.VISIBLE);
                    list.clear();
                    initRegionalData(entity.getData().getChildRegional());
                    handler.post(udpUIRunnable);
                }
                //未分配设备
                if (entity.getData() == null || entity.getData().getDevices() == null || entity.getData().getDevices().isEmpty()) {
                    tvUnassignedDevice.setVisibility(View.GONE);
                    rc_device.setVisibility(View.GONE);
                } else {
                    tvUnassignedDevice.setVisibility(View.VISIBLE);
                    rc_device.setVisibility(View.VISIBLE);
                    adapter.setData(entity.getData().getDevices());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Flattens the reply into TestModel nodes linked by parentId, e.g. region 5 holding sub-region
     * 12 with one device gives nodes "5", "12" with parentId "5", and a leaf with parentId "12".
     */
    private void initRegionalData(List<GetRegionalAndDevice.ChildRegionalBeanX> data) {
        for (GetRegionalAndDevice.ChildRegionalBeanX set : data) {
            TestModel bean = new TestModel();
            bean.id = set.getRegionalId() + "";//一级区域
            bean.name = set.getRegionalName();
            bean.label = "一级";
            bean.parentId = "";
            bean.child = null;
            ArrayList<TestModel> list2 = new ArrayList<>();
            for (GetRegionalAndDevice.ChildRegionalBean model : set.getChildRegional()) {
                TestModel bean2 = new TestModel();
                bean2.id = model.getRegionalId() + "";//二级区域
                bean2.name = model.getRegionalName();
                bean2.label = "二级";
                bean2.parentId = set.getRegionalId() + "";
                bean2.child = null;
                ArrayList<TestModel> list3 = new ArrayList<>();
                for (GetRegionalAndDevice.RegionaldevicesBean contentsBean : model.getRegionaldevices()) {
                    TestModel bean3 = new TestModel();
                    // Every leaf gets the same id; the sn and parentId fields carry what differs
                    // between devices.
                    bean3.id = "0000";
                    bean3.name = contentsBean.getDeviceName();
                    bean3.label = "";
                    bean3.sn = contentsBean.getSn();
                    bean3.parentId = model.getRegionalId() + "";
                    bean3.child = null;
                    list3.add(bean3);
                }
                bean2.child = list3;
                list2.add(bean2);
            }
            bean.child = list2;
            this.list.add(bean);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code under 88 reloads, including a cancelled add or edit.
        if (requestCode == 88) {
            refreshLayout.finishRefresh(1000);
            refreshLayout.setEnableAutoLoadMore(false);
            list.clear();
            devices.clear();
            postRegionalParameter(1);
            // This fragment's own handleEvent(UpdateDeviceEvent) below is subscribed too, so it
            // receives this event as well.
            EventBus.getDefault().post(new UpdateDeviceEvent(10));
        }
    }

    //接收事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(UpdateDeviceEvent event) {
        // Other type values are ignored.
        if (event.type == 10) {
            list.clear();
            devices.clear();
            postRegionalParameter(1);
        }

    }
}
