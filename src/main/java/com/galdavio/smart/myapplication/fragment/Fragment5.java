/*
 * A store screen that loads goods tied to the user's referral code, shows them in a paged list,
 * and lets users with enough permission add, edit, delete or change the shelf status of items.
 * initData decides which panels show from loginResult, wires the refresh and load-more listeners,
 * and loads page 0. postGoodsListParameter fetches pages into foodList, which the ComAdapter
 * renders. Any change (a status toggle, a delete, an edit returning via onActivityResult, or a
 * type-10 UpdateDeviceEvent) clears foodList, resets page to 0 and reloads. Binding a referral
 * code re-runs initData so the list panel replaces the code-entry panel.
 */
package com.galdavio.smart.myapplication.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.adapter.Group2Adapter;
import com.galdavio.smart.myapplication.adapter.PpwModel;
import com.galdavio.smart.myapplication.base.BaseFragment;
import com.galdavio.smart.myapplication.business.AddCommodityActivity;
import com.galdavio.smart.myapplication.business.AddContactActivity;
import com.galdavio.smart.myapplication.business.ContactActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.GoodList;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment5 extends BaseFragment {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.ll_code)
    LinearLayout llCode;
    @BindView(R.id.tv_merchants)
    TextView tv_merchants;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;

    /**
     * Backing list shared with the adapter: pages are appended here, and every reload clears it
     * before fetching page 0.
     */
    private List<GoodList.DataBean.DataListBean> foodList = new ArrayList<>();
    private ComAdapter<GoodList.DataBean.DataListBean> adapter;
    /**
     * Zero-based page index sent as "page"; load-more increments it, reloads reset it, and a
     * failed fetch steps it back.
     */
    private int page = 0;

    /**
     * Popup menu objects are built once on the first tap of imgAdd and reused after that.
     */
    private PopupWindow popupWindow;
    private View view;
    private ListView listView;
    /**
     * Menu entries; filled only when the popup is first built, so it keeps exactly two items.
     */
    List<PpwModel> groups = new ArrayList<>();

    @Override
    public int getLayoutID() {
        return R.layout.fragment5;
    }

    @Override
    public void initView() {
        tvTitleName.setText(getString(R.string.service_string));
        // Subscribes handleEvent so type-10 events can trigger a reload.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Permission 2 hides the add button, and shows the merchants link only if a referral code
        // is bound.
        imgAdd.setVisibility(loginResult.getPermissions() == 2 ? View.GONE : View.VISIBLE);
        tv_merchants.setVisibility(loginResult.getPermissions() == 2 && !TextUtils.isEmpty(loginResult.getReferralCode()) ? View.VISIBLE : View.GONE);
        // The code-entry panel and the list panel are exclusive: without a referral code only the
        // entry panel shows.
        llCode.setVisibility(TextUtils.isEmpty(loginResult.getReferralCode()) ? View.VISIBLE : View.GONE);
        refreshLayout.setVisibility(TextUtils.isEmpty(loginResult.getReferralCode()) ? View.GONE : View.VISIBLE);

        // Prefers the self referral code, falls back to the bound referral code, and is null when
        // StringUtils reports both empty.
        String code = StringUtils.isEmpty(loginResult.getSelfReferralCode()) ? StringUtils.isEmpty(loginResult.getReferralCode()) ? null : loginResult.getReferralCode() : loginResult.getSelfReferralCode();
        // The code label appears only when the list panel is showing and some code exists.
        if(llCode.getVisibility() == View.GONE && code != null){
            tvCode.setVisibility(View.VISIBLE);
            tvCode.setText(getString(R.string.referral_ode)+code);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshData());
        // The page is advanced before the request, so the first load-more fetches page 1 after the
        // initial page 0; a failed request steps it back.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            page++;
            postGoodsListParameter();
            // Ends the load-more indicator after 1000 ms whether or not the request has answered.
            refreshlayout.finishLoadMore(1000);
        });
        // Called again after a referral code is bound, so the list restarts from the first page.
        foodList.clear();
        page = 0;
        postGoodsListParameter();
        getAdapter();
    }

    /**
     * Pull-to-refresh and other full reloads: ends the indicator after 1000 ms, empties the
     * visible list at once, then refetches page 0.
     */
    private void refreshData() {
        refreshLayout.finishRefresh(1000);
        refreshLayout.setEnableAutoLoadMore(false);
        foodList.clear();
        adapter.notifyDataSetChanged();
        page = 0;
        postGoodsListParameter();
    }

    /**
     * Builds the adapter over foodList; called again each time initData runs, replacing the
     * previous adapter.
     */
    private void getAdapter() {
        adapter = new ComAdapter<GoodList.DataBean.DataListBean>(getContext(), R.layout.item_food_data, foodList) {
            @Override
            public void conver(ComHolder holder, GoodList.DataBean.DataListBean bean) {
                Picasso.with(mContext).load(bean.getPicUrl()).placeholder(R.mipmap.image_loading).into((ImageView) holder.getView(R.id.img_food));
                holder.setText(R.id.tv_name, bean.getName());
                // Price is stored in hundredths: 1999 becomes 19.99 and 5 becomes 0.05, always
                // with two decimals.
                holder.setText(R.id.tv_price, "￥" + new DecimalFormat("0.00").format(bean.getPrice() / 100f));
                holder.setText(R.id.tv_content, bean.getIntroduction());
                // Status 0 shows the put-on-shelf label; any other status shows the take-down
                // label.
                holder.setText(R.id.tv_up_and_down, bean.getStatus() == 0 ? getString(R.string.put_shelf_string) : getString(R.string.dismount_string));

                // Users with permission 2 get no edit controls, so no click handlers are attached
                // for them.
                if (loginResult.getPermissions() == 2) {
                    holder.setVisiable(R.id.tv_del, View.GONE);
                    holder.setVisiable(R.id.tv_edit, View.GONE);
                    holder.setVisiable(R.id.tv_up_and_down, View.GONE);
                } else {
                    holder.setOnClickListener(R.id.tv_del, v -> showTips(bean.getId()));
                    holder.setOnClickListener(R.id.tv_edit, v -> {
                        Intent intent = new Intent(mContext, AddCommodityActivity.class);
                        intent.putExtra("isEdit", true);
                        intent.putExtra("foodData", bean);
                        // Request code 0x58 makes onActivityResult reload the list when the editor
                        // returns.
                        startActivityForResult(intent, 0x58);
                    });
                    // Toggles status: 0 is sent as 1, and any non-zero status is sent as 0.
                    holder.setOnClickListener(R.id.tv_up_and_down, v -> setPullParameter(bean.getId(), bean.getStatus() == 0 ? 1 : 0));
                }
                holder.setOnClickListener(R.id.rl_content, v -> {
                    // Only URLs starting with "http" (which includes "https") are opened in an
                    // external viewer; others only show a toast.
                    if (bean.getUrl().startsWith("http")) {
                        Uri uri = Uri.parse(bean.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else {
                        toast("商品链接有误无法打开");
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }


    /**
     * 上下架
     *
     * @param status
     */
    public void setPullParameter(int id, int status) {
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", status);
        map.put("id", id);
        doPost(Config.SET_GOODS_STATUS_URL, map, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int status, String msg) {
                dismissLoadingDialog();
                ErrManage(status, msg);
            }

            @Override
            public void onResponse(BaseResultModel model) {
                dismissLoadingDialog();
                foodList.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                postGoodsListParameter();
            }
        });
    }

    /**
     * Fetches one page of 20 goods for the current page index and appends the result to foodList.
     * Nothing is sent when both referral codes are empty. Permissions 4 and 1 query by the self
     * code and permission 2 by the bound code; any other permission sends no referralCode. The
     * search box text, when non-empty after trimming, is sent as "name".
     */
    public void postGoodsListParameter() {
        if (TextUtils.isEmpty(loginResult.getSelfReferralCode()) && TextUtils.isEmpty(loginResult.getReferralCode()))
            return;
        HashMap<String, Object> map = new HashMap<>();
        if (loginResult.getPermissions() == 4 || loginResult.getPermissions() == 1)
            map.put("referralCode", loginResult.getSelfReferralCode());
        if (loginResult.getPermissions() == 2)
            map.put("referralCode", loginResult.getReferralCode());
        if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
            map.put("name", etSearch.getText().toString().trim());
        }
        map.put("rows", 20);
        map.put("page", page);
        doPost(Config.GET_GOODS_LIST_URL, map, GoodList.class, new OnHttpRequestCallBack<GoodList>() {
            @Override
            public void onFailure(int status, String msg) {
                dismissLoadingDialog();
                // Stepping back keeps the next load-more on the same page: if page 3 fails, page
                // returns to 2 and the next attempt asks for 3 again.
                if (page > 0) page--;
                ErrManage(status, msg);
            }

            @Override
            public void onResponse(GoodList model) {
                dismissLoadingDialog();
                // Load-more stays enabled only after a full page.
                refreshLayout.setEnableLoadMore(model.getData().getDataList().size() == 20);
                // Appends rather than replaces, so earlier pages stay in the list.
                foodList.addAll(model.getData().getDataList());
                adapter.setData(foodList);
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 删除商品
     */
    private void showTips(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getStringUtil(R.string.prompt));
        builder.setMessage(getStringUtil(R.string.del_item_food));
        builder.setPositiveButton(getStringUtil(R.string.determine), (dialog, which) -> delFood(id));
        builder.setNegativeButton(getStringUtil(R.string.pickerview_cancel), null);
        builder.show();
    }


    /**
     * 删除商品
     *
     * @param id
     */
    public void delFood(int id) {
        HashMap<String, Object> map = new HashMap<>();
        if (loginResult.getPermissions() == 4 || loginResult.getPermissions() == 1)
            map.put("referralCode", loginResult.getSelfReferralCode());
        if (loginResult.getPermissions() == 2)
            map.put("referralCode", loginResult.getReferralCode());
        map.put("id", id);
        doPost(Config.DEL_GOODS_URL, map, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int status, String msg) {
                dismissLoadingDialog();
                ErrManage(status, msg);
            }

            @Override
            public void onResponse(BaseResultModel model) {
                dismissLoadingDialog();
                foodList.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                postGoodsListParameter();
            }
        });
    }


    /**
     * Shows the add menu below popview, creating it on first use. The popup is 450 px wide and
     * horizontally offset by half the screen width minus half its own width; on a 1080 px wide
     * screen that is 540 - 225 = 315.
     */
    private void showWindow(View popview) {
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
            // 引入窗口配置文件
            view = inflater.inflate(R.layout.title_ppw_button, null);
            listView = view.findViewById(R.id.ppw_rview);
            groups.add(new PpwModel(getStringUtil(R.string.adding_goods), R.mipmap.icon_add));
            groups.add(new PpwModel(getStringUtil(R.string.contact_details), R.mipmap.edit_region));
            Group2Adapter adapter = new Group2Adapter(getActivity(), groups);
            listView.setAdapter(adapter);

            popupWindow = new PopupWindow(view, 450, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        }

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int xPos = ((WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 2 - popupWindow.getWidth() / 2;
        popupWindow.showAsDropDown(popview, xPos, 0);

        // The click listener is set again on each show; items are matched by their display text,
        // so the two branches do not depend on list order.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            if (groups.get(position).getContent().equals(getStringUtil(R.string.contact_details))) {
                start(AddContactActivity.class);
            } else if (groups.get(position).getContent().equals(getStringUtil(R.string.adding_goods))) {
                Intent intent = new Intent(mContext, AddCommodityActivity.class);
                intent.putExtra("isEdit", false);
                // Uses the same request code as editing, so adding an item also triggers a reload
                // on return.
                startActivityForResult(intent, 0x58);
            }
        });
    }

    @OnClick({R.id.img_add, R.id.tv_merchants, R.id.btn_submit, R.id.btn_selcet})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                showWindow(imgAdd);
                break;
            case R.id.tv_merchants:
                start(ContactActivity.class);
                break;
            // Search button: restarts from page 0 so postGoodsListParameter sends the current
            // search text.
            case R.id.btn_selcet:
                foodList.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                postGoodsListParameter();
                break;
            case R.id.btn_submit:
                // The empty check looks at the raw text, while the value sent is trimmed.
                if (TextUtils.isEmpty(etCode.getText().toString())) {
                    toast(getString(R.string.please_invitation_code));
                    return;
                }
                setReferralCode(etCode.getText().toString().trim());
                break;
        }
    }

    /**
     * 绑定邀请码
     */
    public void setReferralCode(String code) {
        showLoadingDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("referralCode", code);
        doPost(Config.SET_REFERRAL_CODE_URL, map, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int status, String msg) {
                dismissLoadingDialog();
                ErrManage(status, msg);
            }

            @Override
            public void onResponse(BaseResultModel model) {
                dismissLoadingDialog();
                loginResult.setReferralCode(code);
                initData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for both add and edit returns, whatever the result code.
        if (requestCode == 0x58) {
            refreshData();
        }
    }

    /**
     * Delivered on the main thread because it touches views; events of any type other than 10 are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(UpdateDeviceEvent data) {
        if (data.type == 10) {
            refreshData();
        }
    }
}
