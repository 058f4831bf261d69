/*
 * Lists the devices that another account, named by intent extras, has shared with the current
 * user. initView reads the extras and wires the pull-to-refresh callbacks. initData shows the
 * account and loads page 0. Refresh and the query button both reset the list and post the search
 * key and sharedUserId. The response appends rows to shareList and enables load-more only when a
 * full page of 20 arrives. doPost, the loading dialog, ErrManage and outActivity come from
 * BaseActivity.
 */
package com.galdavio.smart.myapplication;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.DataListBean;
import com.galdavio.smart.myapplication.model.MyDeviceResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享到我数据
 */

public class ShareToMyDataActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * This is 0 when the SharedId extra is absent, and that value is still posted as sharedUserId.
     */
    int sharedId;
    String sharedAccount;
    @BindView(R.id.device_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_key)
    EditText  etKey;
    @BindView(R.id.tv_phone_number)
    TextView tv_phone_number;
    ////////////--------------分享设备
    List<DataListBean> shareList = new ArrayList<>();
    /**
     * The last query persists, so pull-to-refresh repeats it; before any query the deviceName sent
     * is empty.
     */
    String key = "";
    /**
     * share_Page is only ever set to 0 here, so responses always end the refresh, never the
     * load-more.
     */
    private int share_Page = 0;

    @Override
    public void initView() {
        sharedAccount =  this.getIntent().getStringExtra("SharedAccount");
        sharedId =   this.getIntent().getIntExtra("SharedId",0);
        this.setTitle(this.getStringUtil(R.string.share_to_me));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    public void initData() {
        tv_phone_number.setText(getText(R.string.account_number)+  sharedAccount);
        this.dismissLoadingDialog();
        setData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_to_my_data;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // The refresh animation is told to end after one second, and the response may end it
        // earlier.
        layout.finishRefresh(1000);
        setData();
    }
    /**
     * 设备分享数据
     */

    private void setData() {
        shareList.clear();
        share_Page = 0;
        initShareDevice(0, key);
    }

    private void initShareDevice(int page, String name) {
        shareList.clear();
        HashMap<String, Object> map = new HashMap<>();
        map.put("rows", 20);
        map.put("page", page);
        map.put("deviceName", name);

        map.put("sharedUserId",  sharedId);
        postMyParameter(map);
    }
    @Override
    public void onLoadMore(RefreshLayout layout) {
        // This ends the load-more animation after one second; no next page is requested here.
        layout.finishLoadMore(1000);
    }

    @OnClick({R.id.img_back, R.id.button_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.button_query:
                // Trimmed input is used, so an empty box sends an empty deviceName, the same as
                // the initial load.
                selcetKeyData(etKey.getText().toString().trim());
                break;
        }
    }
    /**
     * 查询设备
     */
    private void  selcetKeyData(String  inputKey)  {
        key = inputKey;
        setData();
    }
    //---------------------------------------------------------分享到我
    public void postMyParameter(HashMap<String, Object> map) {
        doPost(Config.GET_MY_DEVICE_DATA_URL, map, MyDeviceResultModel.class, new OnHttpRequestCallBack<MyDeviceResultModel>() {

            @Override
            public void onFailure(int erroCode, String errorMessage) {
                dismissLoadingDialog();
                ErrManage(erroCode, errorMessage);
            }

            @Override
            public void onResponse(MyDeviceResultModel dataResultModel) {
                dismissLoadingDialog();
                try {
                    // Rows are added only when code is 0, but every code is passed to outActivity
                    // afterwards.
                    if (dataResultModel.getCode() == 0) {
                        for (DataListBean itemDeviceResultModel : dataResultModel.getData().getDataList()) {
                            shareList.add(itemDeviceResultModel);
                        }
                        if (share_Page == 0) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        // For example, 20 rows returned enables load-more, while 7 rows disables
                        // it.
                        refreshLayout.setEnableLoadMore(dataResultModel.getData().getDataList().size() >= 20);
                        handler.sendEmptyMessage(1
                        );
                    }
                    outActivity(dataResultModel.getCode());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A Handler made with no Looper binds to the thread creating the activity, normally the main
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    break;
            }
        }
    };
}
