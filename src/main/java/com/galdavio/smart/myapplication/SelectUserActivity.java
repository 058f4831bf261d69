/*
 * Shows a paged list of users fetched from the server and lets the user pick one as the active
 * sub-user, or go back to the main user. postParameter builds each request from the shared fields
 * page and identifier, the search box text and the login state. Its callback appends rows to
 * userList, the same list the adapter displays. Refresh, search and load-more differ only in
 * whether they clear userList and reset page before calling it. Confirming a switch in showADialog
 * writes the sub-user id into loginResult, redraws the selection markers and posts an
 * UpdateDeviceEvent on the default EventBus.
 */
package com.galdavio.smart.myapplication;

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
import com.galdavio.smart.myapplication.fragment.UpdateDeviceEvent;
import com.galdavio.smart.myapplication.model.GetUserListModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectUserActivity extends BaseActivity {
    /**
     * Search condition labels in picker order; the chosen index plus one is what postParameter
     * sends as identifier.
     */
    private ArrayList<String> listString = new ArrayList<>();
    @BindView(R.id.selection_conditions)
    TextView selectionConditions;
    OptionsPickerView optionsPickerView;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.user_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Zero-based page index. A refresh or a new search puts it back to 0 before requesting; a failed
     * load-more steps it back.
     */
    private int page = 0;
    /**
     * Stays 0 until a condition is picked in the picker, after which it ranges from 1 to 5 over
     * the five labels.
     */
    private int identifier = 0;
    private ComAdapter<GetUserListModel.DataBean.DataListBean> adapter;
    /**
     * Backing list shared with the adapter, which is built on it and is handed it again after
     * every response.
     */
    private List<GetUserListModel.DataBean.DataListBean> userList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_user;
    }

    @Override
    public void initView() {
        listString.add(getString(R.string.account_number_string));    //用户账号
        listString.add(getString(R.string.selection_username));    //用户姓名
        listString.add(getString(R.string.selection_phonenumber));    //手机号码
        listString.add(getString(R.string.selection_sn));    //设备编码
        listString.add(getString(R.string.selection_email));    //电子邮箱
    }

    @Override
    public void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator closes after a 1000 ms delay rather than when the response
                // arrives.
                refreshLayout.finishRefresh(1000);
                refreshLayout.setEnableAutoLoadMore(false);
                // Rows are dropped and page is reset before the request, so the reply for page 0
                // is not appended after the old rows.
                userList.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                postParameter();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request; onFailure in postParameter steps it back so
                // the same page is asked for again next time.
                page++;
                postParameter();
                refreshLayout.finishLoadMore(1000);
            }
        });
        // Loads page 0 with whatever condition and key are set; the adapter used by the callback
        // is created right after.
        postParameter();
        getadapter();
    }


    /**
     * 滚动条选择框
     */
    private void initPickerView() {
        //条件选择器
        optionsPickerView = new OptionsPickerView<>(this);
        optionsPickerView.setPicker(listString);
        //监听确定选择按钮
        optionsPickerView.setOnoptionsSelectListener((options1, option2, options3) -> {
            // The picker index is zero-based while identifier is one-based: the third label (index
            // 2, phone number) gives 3. The new condition only applies from the next request.
            identifier = options1 + 1;
            selectionConditions.setText(listString.get(options1));
        });
    }

    /**
     * Creates the adapter over userList. Each row shows account, name, phone and email, marks the
     * row whose user id equals the current sub-user id, and on tap asks to switch to that user.
     */
    private void getadapter() {
        adapter = new ComAdapter<GetUserListModel.DataBean.DataListBean>(this, R.layout.item_user_select, userList) {
            @Override
            public void conver(ComHolder holder, GetUserListModel.DataBean.DataListBean dataListBean) {
                holder.setText(R.id.tv_account, getString(R.string.account_number_string) + ":" + dataListBean.getAccount());
                holder.setText(R.id.tv_name, getString(R.string.device_name) + dataListBean.getName());
                holder.setText(R.id.tv_phone_number, getString(R.string.selection_phonenumber) + ":" + dataListBean.getPhone());
                holder.setText(R.id.tv_email, getString(R.string.selection_email) + ":" + dataListBean.getEmail());
                // The row id is turned into text with String.valueOf before comparing, so an id of
                // 42 matches the sub-user id "42"; an empty or null sub-user id marks no row.
                if (!TextUtils.isEmpty(loginResult.getSubUserId()) &&
                        loginResult.getSubUserId().equals(String.valueOf(dataListBean.getUserId()))) {
                    // INVISIBLE rather than GONE keeps the marker's space, so rows keep the same
                    // layout whether marked or not.
                    holder.setVisiable(R.id.img_select, View.VISIBLE);
                } else {
                    holder.setVisiable(R.id.img_select, View.INVISIBLE);
                }
                holder.setText(R.id.tv_email, getString(R.string.selection_email) + ":" + dataListBean.getEmail());
                holder.setOnClickListener(R.id.rc_item, (view) -> {
                    // Tapping the row that is already the sub-user returns here, so no dialog is
                    // shown for it.
                    if (loginResult.getSubUserId() != null &&
                            loginResult.getSubUserId().equals(String.valueOf(dataListBean.getUserId()))) {
                        return;
                    }
                    //是否切换子账号
                    showADialog(true, dataListBean);
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }


    /**
     * type true asks to switch to the tapped row's user; false asks to return to the main user.
     * dataListBean is read only when type is true, which is why onViewClicked can pass null with
     * false.
     */
    private void showADialog(boolean type, GetUserListModel.DataBean.DataListBean dataListBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getStringUtil(R.string.prompt));
        builder.setMessage(getStringUtil(type ? R.string.whether_switch_sub_user : R.string.whether_switch_the_main_user));
        builder.setPositiveButton(getStringUtil(R.string.determine), (dialogInterface, i) -> {
            // Confirming stores the row's user id as the sub-user id, or sets it to null for the
            // main user; cancelling changes nothing.
            if (type) {
                loginResult.setSubUserId(type ? String.valueOf(dataListBean.getUserId()) : "");
            } else {
                loginResult.setSubUserId(null);
            }
            // Redrawing all rows moves the selection marker to the new sub-user, or removes it
            // when the id is null.
            adapter.notifyDataSetChanged();
            EventBus.getDefault().post(new UpdateDeviceEvent(10));
        });
        builder.setNegativeButton(getStringUtil(R.string.pickerview_cancel),null);
        builder.show();
    }

    @OnClick({R.id.img_back, R.id.search, R.id.selection_conditions, R.id.tv_back_primary_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:  //返回
                finish();
                break;
            case R.id.selection_conditions:   //选择搜索条件
                // A fresh picker is built and its listener attached on every tap.
                initPickerView();
                optionsPickerView.show();
                break;
            case R.id.search:  //查询
                // A search starts over at page 0 with the current key and condition, discarding
                // the rows already shown.
                userList.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                postParameter();
                break;
            case R.id.tv_back_primary_user: //返回主账号
                showADialog(false,null);
                break;
        }
    }

    /**
     * 请求数据获取结果
     */
    public void postParameter() {
        // Request body: 20 rows per page, the zero-based page and the condition number. The key is
        // added only when its trimmed text is non-empty: "  ab " is sent as "ab", and "   " omits
        // data.
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("rows", 20);
        objectHashMap.put("page", page);
        objectHashMap.put("identifier", identifier);
        if (!TextUtils.isEmpty(etKey.getText().toString().trim())) {
            objectHashMap.put("data", etKey.getText().toString().trim());
        }
        // Only when permissions equals 4 is the user's own referral code added to the request.
        if (loginResult.getPermissions() == 4) {
            objectHashMap.put("selfReferralCode", loginResult.getSelfReferralCode());
        }
        doPost(Config.SET_SELECT_USER_URL, objectHashMap, GetUserListModel.class, new OnHttpRequestCallBack<GetUserListModel>() {
            @Override
            public void onFailure(int erroCode, String erroMsg) {
                dismissLoadingDialog();
                // Stepping back keeps page on the last page that loaded. A failed request for page
                // 3 leaves page at 2, so the next load-more asks for 3 again; page 0 stays 0.
                if (page > 0) page--;
                ErrManage(erroCode, erroMsg);
            }

            @Override
            public void onResponse(GetUserListModel getUserListModel) {
                // Each response appends the rows of its page (a refresh or a search clears the list
                // first) and hands the same list to the adapter.
                userList.addAll(getUserListModel.getData().getDataList());
                // A full page of 20 rows keeps load-more on; 13 rows, or none, turns it off until
                // a later response returns 20.
                refreshLayout.setEnableLoadMore(getUserListModel.getData().getDataList().size() >= 20);//最后一页禁用加载更多
                adapter.setData(userList);
                adapter.notifyDataSetChanged();

            }
        });
    }
}
