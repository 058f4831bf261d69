/*
 * Lists shared devices for the account whose id and account name arrive as intent extras, 20 per
 * request, optionally filtered by a device-name key. setData is the one reload path: it empties
 * shareList, resets share_Page and requests page 0 with the saved key. The callback in
 * postMyParameter then appends the returned rows to shareList, which the adapter displays.
 * Refresh, a search and a successful deletion all go through setData. Each row can be deleted
 * after a confirmation dialog, or opened in WebViewActivity with a link built from the current
 * login data and the device's serial.
 */
package com.galdavio.smart.myapplication;

import android.content.Intent;
import android.text.TextUtils;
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
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.MyShareDeviceListResultModel;
import com.galdavio.smart.myapplication.model.SelectAssignedDevices;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareDataActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Read from the SharedAccount and SharedId extras; either is null if its extra is absent.
     * sharedId goes into every list and delete request as sharedUserId.
     */
    String sharedAccount, sharedId;

    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.device_list)
    RecyclerView recyclerView;
    /**
     * Last submitted search key, reused by refresh and by the reload after a delete; empty means
     * no filter.
     */
    String key = "";
    /**
     * Chooses which indicator a response closes: 0 closes the refresh one, anything else the
     * load-more one.
     */
    private int share_Page = 0;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    List<MyShareDeviceListResultModel.DataBean.DataListBean> shareList = new ArrayList<>();
    private ComAdapter<MyShareDeviceListResultModel.DataBean.DataListBean> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_data;
    }

    @Override
    public void initView() {
        sharedAccount = getIntent().getStringExtra("SharedAccount");
        sharedId = getIntent().getStringExtra("SharedId");
        setTitle(getStringUtil(R.string.i_shared));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 获取当前登录的用户信息
        loginResult = ((MyApp) getApplication()).getLoginResult();
    }

    @Override
    public void initData() {
        tvUser.setText(getStringUtil(R.string.account_number) + sharedAccount);
        dismissLoadingDialog();
        // setData runs before initAdapter, which is why setData checks the adapter for null.
        setData();
        initAdapter();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshlayout.finishRefresh(1000);
        setData();
    }

    private void setData() {
        shareList.clear();
        // On the first call, from initData, the adapter does not exist yet.
        if (adapter != null) adapter.notifyDataSetChanged();
        share_Page = 0;
        // The stored key is passed so a refresh keeps the last search.
        initShareDevice(0, key);
    }

    private void initShareDevice(int page, String key) {
        // A null or empty key becomes null, so the request carries deviceName as null rather than
        // an empty string.
        if (TextUtils.isEmpty(key)) {
            // 关键字为空时查询全部设备
            key = null;
        }
        shareList.clear();
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("rows", 20);
        objectHashMap.put("page", page);
        // The delete request sends this same type value "0".
        objectHashMap.put("type", "0");
        objectHashMap.put("sharedUserId", sharedId);
        objectHashMap.put("deviceName", key);
        postMyParameter(objectHashMap);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        refreshlayout.finishLoadMore(1000);
    }

    @OnClick({R.id.img_back, R.id.button_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.button_query:
                // The trimmed text becomes the saved key, so "  lamp " searches for "lamp" and
                // blank input lists all devices.
                selcetKeyData(etKey.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    private void selcetKeyData(String inputKey) {
        key = inputKey;
        setData();
    }


    /**
     * 删除设备
     */
    public void delUserDeviceParameter(String sn) {

        // Removes one device, identified by its serial, from the share for sharedId. On success
        // the list reloads from page 0, so the screen reflects the deletion.
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("sn", sn);
        objectHashMap.put("type", "0");
        objectHashMap.put("sharedUserId", sharedId);
        doPost(Config.DEL_USER_DEVICE_URL, objectHashMap, SelectAssignedDevices.class, new OnHttpRequestCallBack<SelectAssignedDevices>() {
            @Override
            public void onFailure(int erroCode, String erroMsg) {
                dismissLoadingDialog();
                ErrManage(erroCode, erroMsg);
            }

            @Override
            public void onResponse(SelectAssignedDevices selectAssignedDevices) {
                dismissLoadingDialog();
                setData();
            }
        });
    }


    //获取分享设备列表数据
    public void postMyParameter(HashMap<String, Object> objectHashMap) {
        doPost(Config.GET_MY_SHARED_DEVICE_LIST_URL, objectHashMap, MyShareDeviceListResultModel.class, new OnHttpRequestCallBack<MyShareDeviceListResultModel>() {
            @Override
            public void onFailure(int erroCode, String erroMsg) {
                dismissLoadingDialog();
                ErrManage(erroCode, erroMsg);
            }

            @Override
            public void onResponse(MyShareDeviceListResultModel myShareDeviceListResultModel) {
                dismissLoadingDialog();
                // Rows are added only when the response code is 0; any other code leaves the list
                // as it was.
                if (myShareDeviceListResultModel.getCode() == 0) {
                    for (MyShareDeviceListResultModel.DataBean.DataListBean deviceListBean : myShareDeviceListResultModel.getData().getDataList()) {
                        shareList.add(deviceListBean);
                    }
                    if (share_Page == 0) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                    //不够20个禁用加载更多
                    refreshLayout.setEnableLoadMore(myShareDeviceListResultModel.getData().getDataList().size() < 20 ? false : true);
                    // shareList is the list the adapter was built on, so handing it over again
                    // keeps both pointing at the same rows.
                    adapter.setData(shareList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row separators are drawn in the main layout background colour.
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 15, getResources().getColor(R.color.main_layout_bg)));
        adapter = new ComAdapter<MyShareDeviceListResultModel.DataBean.DataListBean>(this, R.layout.item_share_device_list, shareList) {
            @Override
            public void conver(ComHolder holder, MyShareDeviceListResultModel.DataBean.DataListBean dataListBean) {
                holder.setText(R.id.tv_name, dataListBean.getDeviceName());
                holder.setText(R.id.tv_number, dataListBean.getSn());
                //删除分享按钮
                holder.setOnClickListener(R.id.tv_del, v -> showDelDialog(dataListBean.getSn()));
                //点击列表item，进入网页显示设备详情
                holder.setOnItemClickListener(view -> {
                    // The query parameters are joined straight onto Config.WEB_DEVICE_URL,
                    // starting with userId= and separated by &.
                    Intent intent = new Intent(ShareDataActivity.this.context, WebViewActivity.class);
                    // Login data is re-read at click time, so the link carries the access token
                    // current at that moment.
                    loginResult = ((MyApp) getApplication()).getLoginResult();
                    intent.putExtra("WebLinks", Config.WEB_DEVICE_URL + "userId=" + loginResult.getUserId() + "&loginType=" + loginResult.getLoginType() + "&accessToken=" + loginResult.getAccessToken() + "&permissions="
                            + loginResult.getPermissions() + "&sn=" + dataListBean.getSn());
                    intent.putExtra("isShare", 1);//1分享设备
                    intent.putExtra("Title", dataListBean.getDeviceName());//传设备名称
                    intent.putExtra("sn", dataListBean.getSn());
                    ShareDataActivity.this.context.startActivity(intent);
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * 显示删除提示框
     */
    public void showDelDialog(String sn) {
        // Cancel has no listener and only closes the dialog; confirm starts the delete request for
        // this serial.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getStringUtil(R.string.del_item_device));
        builder.setPositiveButton(getStringUtil(R.string.pickerview_submit), (dialogInterface, i) -> {
            delUserDeviceParameter(sn);
        });
        builder.setNegativeButton(getStringUtil(R.string.pickerview_cancel), null);
        builder.show();
    }

}
