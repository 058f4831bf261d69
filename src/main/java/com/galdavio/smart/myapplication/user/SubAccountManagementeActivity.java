/*
 * Lists sub-accounts page by page in a pull-to-refresh RecyclerView and lets the user assign
 * devices to an account, delete it or reset its password. getListDataParameter posts the current
 * page with rows set to 20 and appends the results to dataList, which the adapter displays. A
 * refresh, or a return from AddUserActivity, goes through getData, which resets page to 0 and
 * clears the list first; load-more raises page and appends. Delete and reset first ask for
 * confirmation in a dialog, then post the account's user id; a delete reply reloads the list from
 * page 0.
 */
package com.galdavio.smart.myapplication.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.SelectUserAssigned;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.RecycleViewDivider;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Describe :子账号管理列表
 */
public class SubAccountManagementeActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.user_list)
    RecyclerView recyclerView;

    /**
     * Built over the same dataList instance, so the list must be changed in place with clear and
     * addAll, never reassigned.
     */
    private ComAdapter<SelectUserAssigned.DataBean.DataListBean> comAdapter;

    private List<SelectUserAssigned.DataBean.DataListBean> dataList = new ArrayList<>();

    @BindView(R.id.img_add)
    ImageView imgAdd;

    /**
     * Page index sent to the server. It starts at 0, load-more raises it before requesting, a failed
     * request lowers it again, and getData() resets it to 0.
     */
    private int page = 0;
    @BindView(R.id.rl_title)
    AutoRelativeLayout rlTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sub_account_management;
    }

    @Override
    public void initView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 15, getResources().getColor(R.color.main_layout_bg)));
        // The lambda parameter shadows the field. finishRefresh(1000) ends the animation after
        // 1000 ms, whether or not the reload has finished.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            getData();
            refreshLayout.finishRefresh(1000);
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {

            // page is raised before the request; if the request fails, onFailure lowers it again,
            // so a retry asks for the same page.
            page++;
            getListDataParameter();

            refreshLayout.finishLoadMore(1000);
        });

    }

    @Override
    public void initData() {
        // The reply's onResponse calls comAdapter, which is only created on the next lines.
        getListDataParameter();

        getAdapter();
        recyclerView.setAdapter(comAdapter);
    }

    @OnClick({R.id.img_back, R.id.img_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_add:
                Intent intent = new Intent(context, AddUserActivity.class);
                // Request code 88 is the one onActivityResult checks before reloading.
                startActivityForResult(intent, 88);
                break;
        }
    }

    private void getAdapter() {

        comAdapter = new ComAdapter<SelectUserAssigned.DataBean.DataListBean>(this, R.layout.item_sub_account, dataList) {

            @Override
            public void conver(ComHolder holder, SelectUserAssigned.DataBean.DataListBean bean) {
                holder.setText(R.id.tv_account, bean.getAccount());
                holder.setText(R.id.tv_name, bean.getName());
                holder.setOnClickListener(R.id.tv_distribution, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SubAccountManagementeActivity.this.context, DistributionDeviceActivity.class);
                        // DistributionDeviceActivity receives the row's user id under the extra
                        // key "sharedUserId".
                        intent.putExtra("sharedUserId", bean.getUserId());
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.tv_del, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //弹出弹出框提示是否删除改成员
                        showAlertDialog(1, bean.getUserId());


                    }
                });
                holder.setOnClickListener(R.id.tv_reset, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //弹出弹出框提示是否重置该成员密码
                        showAlertDialog(2, bean.getUserId());
                    }
                });
            }
        };
    }

    /**
     * i selects the action: 1 means delete, and any other value means password reset. The same
     * value picks the title and the action run on confirm.
     */
    private void showAlertDialog(int i, int userId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (i == 1) {
            builder.setTitle(getStringUtil(R.string.del_item_user));
        } else {
            builder.setTitle(getStringUtil(R.string.whether_to_reset_this_user_password));
        }
        // The positive button runs the chosen request; the negative button has no listener and
        // only dismisses the dialog.
        builder.setPositiveButton(getStringUtil(R.string.pickerview_submit), (dialogInterface, i1) -> {
            if (i == 1) {
                delParameter(userId);
            } else {
                updataPswParameter(userId);
            }


        });
        builder.setNegativeButton(getStringUtil(R.string.pickerview_cancel), null);
        builder.show();
    }


    public void getListDataParameter() {
        HashMap<String, Object> map = new HashMap<>();
        // page is a zero-based page index; rows fixes the page size at 20, the same value used for
        // the load-more test below.
        map.put("page", page);
        map.put("rows", 20);
        doPost(Config.SELECT_USER_ASSIGNED_URL, map, SelectUserAssigned.class, new OnHttpRequestCallBack<SelectUserAssigned>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                // Takes back the load-more increment; the check keeps page from going below 0.
                if (page > 0) page--;
            }

            @Override
            public void onResponse(SelectUserAssigned infoResultModel) {
                dismissLoadingDialog();
                // Load-more stays on only when a full page came back: 20 rows keeps it on, while
                // 13 rows turns it off as the last page.
                refreshLayout.setEnableLoadMore(infoResultModel.getData().getDataList().size() >= 20);
                // Rows are appended, so a fresh load relies on getData having cleared the list
                // first; otherwise rows would be duplicated.
                dataList.addAll(infoResultModel.getData().getDataList());
                comAdapter.notifyDataSetChanged();
            }
        });
    }

    public void delParameter(int sharedUserId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sharedUserId", sharedUserId);
        doPost(Config.DEL_USER_ASSIGNED_URL, map, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onResponse(BaseResultModel infoResultModel) {
                // Reloads from page 0 whatever code the reply carries.
                getData();
            }
        });
    }
    public void updataPswParameter(int sharedUserId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sharedUserId", sharedUserId);
        doPost(Config.UPDATA_USER_PSW_URL, map, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onResponse(BaseResultModel infoResultModel) {
                // Shows the server's message for any reply code; a failed request shows nothing.
                toast(infoResultModel.getMsg());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 88 is handled. resultCode is not checked, so the list reloads even if
        // AddUserActivity was cancelled.
        switch (requestCode) {
            case 88:
                if (requestCode == 88) {
                    getData();
                }
                break;
        }
    }

    private void getData() {
        // Reset, clear and notify come before the request, so the old rows disappear at once and
        // the reply starts a fresh list at page 0.
        page = 0;
        dataList.clear();
        comAdapter.notifyDataSetChanged();
        getListDataParameter();
    }
}
