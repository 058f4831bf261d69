/*
 * Shows warning records in a paged list and lets the user narrow them to one device.
 * postWarningDataParameter fetches 20 rows per page into list, and the handler's message 1 shows
 * them in the recycler view. Pull-to-refresh, the search button with an empty box, and an
 * UpdateDeviceEvent of type 10 all restart from page 0 through setData. Typing in the search box
 * asks the server for devices by name and message 2 lists them; tapping one stores its sn, and the
 * search button then loads that device's warnings. The fields page, searchSn and sn carry this
 * state between the callbacks.
 */
package com.galdavio.smart.myapplication.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.RcPromptAdapter;
import com.galdavio.smart.myapplication.adapter.SearhAdapter;
import com.galdavio.smart.myapplication.base.BaseFragment;
import com.galdavio.smart.myapplication.model.GetDevicesResultModel;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.model.SelectWarningDataResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment2 extends BaseFragment implements AdapterView.OnItemClickListener, ClearEditText.AfterTextChanged2 {
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.et_search)
    ClearEditText et_search;
    @BindView(R.id.listView)
    ListView mListView;

    /**
     * Rows from every page loaded since the last reset. Responses append to it, while setData and
     * the search button clear it.
     */
    List<SelectWarningDataResultModel.DataBean.DataListBean> list = new ArrayList<>();
    /**
     * Replaced by each device-name response rather than appended to; the list view reads it by
     * position on tap.
     */
    List<GetDevicesResultModel.DataBean> searhList = new ArrayList<>();
    LoginResult loginResult;
    /**
     * Zero-based page index. Load-more advances it and its failure steps it back; setData and a
     * search reset it.
     */
    private int page = 0;
    /**
     * Set only by tapping a search result and cleared on each text change, so editing the box
     * after a pick needs a new pick before searching.
     */
    private String sn;//设备号
    /**
     * The device the last search used; load-more pages it. setData clears it.
     */
    private String searchSn;

    @Override
    public int getLayoutID() {
        return R.layout.fragment2;
    }

    @Override
    public void setIsNeedShowLoadingDialog(boolean isNeedShowLoadingDialog) {
        super.setIsNeedShowLoadingDialog(isNeedShowLoadingDialog);
    }

    /**
     * Created without a Looper, so it handles messages on the thread that creates the fragment.
     * The HTTP callbacks post here to refresh the lists: message 1 rebuilds the warning adapter
     * over list, and message 2 rebuilds the device adapter over searhList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mListView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    RcPromptAdapter adapter = new RcPromptAdapter(list);
                    recyclerView.setAdapter(adapter);
                    break;
                case 2:
                    SearhAdapter adapter1 = new SearhAdapter(searhList, getContext());
                    mListView.setTextFilterEnabled(true);
                    mListView.setAdapter(adapter1);
                    break;
            }
        }
    };

    @Override
    public void initView() {
        // Registered here so that handleEvent receives UpdateDeviceEvent on the main thread.
        EventBus.getDefault().register(this);
        loginResult = ((MyApp) getActivity().getApplication()).getLoginResult();
        tvTitleName.setText(getStringUtil(R.string.alert_prompt));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        mListView.setOnItemClickListener(this);
        et_search.setAfterTextChanged2(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh indicator after 1000 ms, whether or not the request has
                // finished.
                refreshLayout.finishRefresh(1000);
                setData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Uses the same fixed 1000 ms close as refresh.
                refreshlayout.finishLoadMore(1000);
                // The page advances before the request; a failure steps it back.
                // Load-more pages the device of the last search, or the unfiltered list.
                page++;
                postWarningDataParameter(searchSn, page);
            }
        });
    }

    /**
     * Resets to the unfiltered first page. The list is emptied and the current adapter notified so
     * old rows disappear at once, and load-more is enabled again in case a short page turned it
     * off.
     */
    private void setData() {
        page = 0;
        searchSn = null;
        list.clear();
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(true);
        postWarningDataParameter(null, page);
    }

    @Override
    public void initListener() {

    }

    /**
     * Any edit drops the picked device. A non-empty box sends a device-name query on every change
     * and shows the suggestion list; an empty box goes back to the warnings.
     */
    @Override
    public void afterTextChanged2(Editable editable) {
        sn = "";
        if (TextUtils.isEmpty(editable.toString())) {
            mListView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("deviceName", editable.toString());
            postKeyDataParameter(params);

            mListView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_selcet)
    public void onViewClicked() {
        // The list is cleared before the checks below, so the branch that only shows the toast
        // leaves the list empty.
        list.clear();
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
        // An empty box reloads all warnings from page 0. Otherwise a picked device is required,
        // and its pages are fetched from the first.
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            setData();
        } else {
            if (TextUtils.isEmpty(sn)) {
                toast(getStringUtil(R.string.please_select_the_device_and_search_for_it));
            } else {
                page = 0;
                searchSn = sn;
                postWarningDataParameter(sn, page);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // sn is assigned after setText. If changing the text reaches afterTextChanged2, its
        // clearing of sn comes first and this pick survives, and the suggestion list that call
        // would show is hidden again below.
        et_search.setText(searhList.get(position).getDeviceName());
        sn = searhList.get(position).getSn();
        mListView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        // The first load uses the starting page, 0, and no device filter.
        postWarningDataParameter(null, page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(UpdateDeviceEvent event) {
        // Only type 10 reloads; other types are ignored here.
        if (event.type == 10) {
            setData();
        }
    }

    //关键字查询
    public void postKeyDataParameter(HashMap<String, Object> params) {
        doPost(Config.GET_DEVICES_URL, params, GetDevicesResultModel.class, new OnHttpRequestCallBack<GetDevicesResultModel>() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoadingDialog();
                ErrManage(errorNo, strMsg);
            }

            @Override
            public void onResponse(GetDevicesResultModel getResultList) {
                dismissLoadingDialog();
                try {
                    // A nonzero code leaves the old suggestions in place and posts nothing.
                    if (getResultList.getCode() == 0) {
                        searhList = getResultList.getData();
                        handler.sendEmptyMessage(2);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The page parameter shadows the field, and the callback below adjusts the field. The sn key
     * is sent only when mSn has text, so null or empty asks for all devices. Example: load-more
     * after one full page sends page 1 with rows 20.
     */
    public void postWarningDataParameter(String mSn, int page) {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(mSn))
            params.put("sn", mSn);
        params.put("page", page);
        params.put("rows", 20);
        doPost(Config.GET_SECLET_WARNING_DATA_URL, params, SelectWarningDataResultModel.class, new OnHttpRequestCallBack<SelectWarningDataResultModel>() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissLoadingDialog();
                // Steps back the field, not the parameter, and never below 0. Example: load-more
                // moves page from 2 to 3; if that request fails, page returns to 2 and the next
                // load-more asks for 3 again.
                if (Fragment2.this.page > 0) Fragment2.this.page--;
                ErrManage(errorNo, strMsg);
            }

            @Override
            public void onResponse(SelectWarningDataResultModel getResultList) {
                dismissLoadingDialog();
                try {
                    if (getResultList.getCode() == 0) {
                        // Rows are added after those already loaded, and only the reset paths
                        // empty the list.
                        for (SelectWarningDataResultModel.DataBean.DataListBean dataBeanBean : getResultList.getData().getDataList()) {
                            list.add(dataBeanBean);
                        }
                        // A page shorter than 20 rows is taken as the last. Keep 20 equal to "rows"
                        // above.
                        refreshLayout.setEnableLoadMore(getResultList.getData().getDataList().size() >= 20);
                        handler.sendEmptyMessage(1);
                    }

                    // Runs for every response code, success included.
                    outActivity(getResultList.getCode());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
