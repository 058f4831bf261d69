/*
 * Lists the devices that can be shared with one account, 20 per page, and lets the user assign or
 * unassign each one. Rows can be filtered by region and by a name key. initView reads sharedUserId
 * from the intent and wires pull-to-refresh and load-more. initData loads the region tree and the
 * first page, then attaches the adapter. Search, region choice and every successful assign or
 * unassign go through refreshData, which resets paging and reloads from page 0. Pages then append
 * to dataList, which the adapter renders.
 */
package com.galdavio.smart.myapplication.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.AreaDataBean;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.GetRegionalResultModel;
import com.galdavio.smart.myapplication.model.SelectAssignedDevices;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.CityDataUtil;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.OptionsPickerView;
import com.galdavio.smart.myapplication.view.RecycleViewDivider;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

//分配设备给账户
public class DistributionDeviceActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_select_area)
    TextView tvSelectArea;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.button_query)
    Button buttonQuery;
    @BindView(R.id.rl_title)
    AutoRelativeLayout rlTitle;
    @BindView(R.id.device_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Name filter sent as deviceName; null until the first query, and an empty string when the
     * field is blank.
     */
    private String stringKey;
    /**
     * The same list is handed to the adapter, so every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<SelectAssignedDevices.DataBean.DataListBean> dataList = new ArrayList<>();
    /**
     * Zero-based page index, sent with a fixed page size of 20.
     */
    private int page = 0;
    private ComAdapter<SelectAssignedDevices.DataBean.DataListBean> comAdapter;
    /**
     * Falls back to 0 when the intent has no "sharedUserId" extra.
     */
    private Integer sharedUserId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_distribution_device;
    }

    @Override
    public void initView() {
        sharedUserId = getIntent().getIntExtra("sharedUserId", 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 15, getResources().getColor(R.color.main_layout_bg)));

        refreshLayout.setOnRefreshListener(layout -> {
            // The refresh indicator is closed after a fixed 1000 ms, not when the request returns.
            refreshLayout.finishRefresh(1000);
            refreshData();
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            layout.finishLoadMore(1000);
            // The page is advanced before the request so that getListParameter asks for the next
            // page.
            page++;
            getListParameter();
        });
    }

    /**
     * Starts a new listing: the page goes back to 0 and the old rows are cleared and redrawn empty
     * before page 0 is fetched, so results are not appended to stale rows.
     */
    private void refreshData() {
        page = 0;
        dataList.clear();
        comAdapter.notifyDataSetChanged();
        getListParameter();
    }

    @Override
    public void initData() {
        postRegionalParameter();
        getListParameter();
        getAdapter();
        recyclerView.setAdapter(comAdapter);

    }

    private void getAdapter() {
        comAdapter = new ComAdapter<SelectAssignedDevices.DataBean.DataListBean>(this, R.layout.item_account_distrbution, dataList) {

            @Override
            public void conver(ComHolder holder, SelectAssignedDevices.DataBean.DataListBean bean) {
                holder.setText(R.id.tv_account, bean.getDeviceName());
                holder.setText(R.id.tv_sn, bean.getSn());
                holder.setText(R.id.tv_area, bean.getRegionalName());
                // An isShard of 1 marks a device already assigned to this account, so its button
                // offers delete and a click unassigns it; any other value offers distribution and
                // a click assigns it.
                holder.setText(R.id.tv_operating, bean.getIsShard() == 1 ? getString(R.string.del_string) : getString(R.string.distribution));
                holder.setOnClickListener(R.id.tv_operating, v -> {
                    if (bean.getIsShard() == 1) {
                        delUserDeviceParameter(bean.getSn());
                    } else {
                        setUserDeviceParameter(bean.getSn(), bean.getDeviceName());
                    }
                });
            }
        };
    }


    @OnClick({R.id.img_back, R.id.tv_select_area, R.id.button_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_select_area:
                initPickerView();
                optionsPickerView.show();
                break;
            case R.id.button_query:
                // Trimmed, so a key of only spaces behaves like an empty filter.
                stringKey = etKey.getText().toString().trim();
                refreshData();
                break;
        }
    }

    OptionsPickerView optionsPickerView;

    /**
     * Region filter for the list request; stays null for the "All" entry, which
     * postRegionalParameter gives a null id.
     */
    private Integer regionalId;
    private CityDataUtil cityDataUtil = new CityDataUtil();
    private List<AreaDataBean> areaDataBeanList = new ArrayList<>();

    private void initPickerView() {
        // A fresh picker is built on each tap from the lists cityDataUtil currently holds.
        optionsPickerView = new OptionsPickerView(this);
        optionsPickerView.setPicker(cityDataUtil.options1Items, cityDataUtil.options2Items, true);
        optionsPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            String tx;
            // A second-level index of 0 is taken as the whole first-level region. Both branches
            // index areaDataBeanList with the picker's positions, so its order must match the
            // lists given to the picker. For example, options1 = 0 gives "All" and a null
            // regionalId, which clears the filter.
            if (option2 == 0) {
                tx = cityDataUtil.options1Items.get(options1);
                regionalId = areaDataBeanList.get(options1).getRegionalId();
            } else {
                tx = cityDataUtil.options1Items.get(options1) + " " + cityDataUtil.options2Items.get(options1).get(option2);
                regionalId = areaDataBeanList.get(options1).getChildRegional().get(option2).getRegionalId();
            }
            tvSelectArea.setText(tx);
            refreshData();
        });
    }

    //分配设备给账户
    public void setUserDeviceParameter(String sn, String deviceName) {
        HashMap<String, Object> map = new HashMap<>();
        // On success the list is reloaded from page 0, so the row's isShard flag and button label
        // reflect the new assignment.
        map.put("sharedUserId", sharedUserId);
        map.put("sn", sn);
        map.put("deviceName", deviceName);
        doPost(Config.SET_USER_DEVICE_URL, map, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ErrManage(code, msg);
            }

            @Override
            public void onResponse(BaseResultModel responseModel) {
                dismissLoadingDialog();
                refreshData();
            }
        });
    }

    //取消分配
    public void delUserDeviceParameter(String sn) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sn", sn);
        map.put("sharedUserId", sharedUserId);
        // The parsed SelectAssignedDevices response is not read; success only triggers a reload
        // from page 0.
        map.put("rows", 20);
        map.put("page", page);
        map.put("type", 1);
        doPost(Config.DEL_USER_DEVICE_URL, map, SelectAssignedDevices.class, new OnHttpRequestCallBack<SelectAssignedDevices>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ErrManage(code, msg);
            }

            @Override
            public void onResponse(SelectAssignedDevices responseModel) {
                dismissLoadingDialog();
                refreshData();
            }
        });
    }

    //获得设备列表
    public void getListParameter() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("regionalId", regionalId);
        map.put("sharedUserId", sharedUserId);
        map.put("rows", 20);
        map.put("page", page);
        map.put("deviceName", stringKey);
        doPost(Config.SELCET_USER_ASS_DEVICE_URL, map, SelectAssignedDevices.class, new OnHttpRequestCallBack<SelectAssignedDevices>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                // A failed load more steps the page back, so the retry asks for the same page.
                if (page > 0) page--;
                ErrManage(code, msg);
            }

            @Override
            public void onResponse(SelectAssignedDevices responseModel) {
                dismissLoadingDialog();
                // A page shorter than 20 rows marks the end of the list. For example, 13 rows
                // disables load-more, while exactly 20 keeps it enabled.
                refreshLayout.setEnableLoadMore(responseModel.getData().getDataList().size() >= 20);
                dataList.addAll(responseModel.getData().getDataList());
                comAdapter.notifyDataSetChanged();
            }
        });
    }

    //获得区域数据
    public void postRegionalParameter() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 0);
        doPost(Config.GET_REGIONAL_URL, map, GetRegionalResultModel.class, new OnHttpRequestCallBack<GetRegionalResultModel>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ErrManage(code, msg);
            }

            @Override
            public void onResponse(GetRegionalResultModel responseModel) {
                dismissLoadingDialog();
                // Builds a synthetic "All" entry with a null id and puts it at index 0. Its single
                // child, also "All" with a null id, lets the first picker choice clear the region
                // filter.
                AreaDataBean areaDataBean = new AreaDataBean();
                areaDataBean.setRegionalId(null);
                areaDataBean.setRegionalName(getStringUtil(R.string.string_all));
                areaDataBean.setChildRegional(new CopyOnWriteArrayList<>());

                areaDataBeanList.add(0, areaDataBean);

                AreaDataBean.ChildRegionalBean childRegionalBean = new AreaDataBean.ChildRegionalBean();
                childRegionalBean.setRegionalName(getStringUtil(R.string.string_all));
                childRegionalBean.setRegionalId(null);
                childRegionalBean.setRegionaldevices(null);
                areaDataBeanList.get(0).getChildRegional().add(0, childRegionalBean);

                // Server regions are appended after the "All" entry only when data is present;
                // otherwise the picker offers "All" alone.
                if (responseModel.getData() != null) {
                    areaDataBeanList.addAll(responseModel.getData());
                }
                cityDataUtil.initJsonData(DistributionDeviceActivity.this, areaDataBeanList);
            }
        });
    }
}
