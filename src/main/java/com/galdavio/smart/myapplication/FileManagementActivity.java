/*
 * Lists files stored on the server, twenty per page, optionally filtered by the name typed in
 * etKey, and lets each row be opened, shared or deleted. Paging state lives in page and list:
 * refresh and Query clear both and reload page 0, load-more advances page and appends, and a
 * failed request steps page back. Opening or sharing reuses a local copy under config.SHARED_PATH
 * or downloads one first, and isLook tells the download callback which of the two was asked for.
 * Sharing and deleting record the row in currentShareData, which the share popup and delParameter
 * then read.
 */
package com.galdavio.smart.myapplication;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.galdavio.smart.myapplication.adapter.ComAdapter;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.GetFileManagementResultModel;
import com.galdavio.smart.myapplication.okhttp.FileFidBean;
import com.galdavio.smart.myapplication.okhttp.FileFidCallBack;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FileManagementActivity extends BaseActivity {
    /**
     * Created in initView; supplies SHARED_PATH, the folder where downloaded files are kept and
     * looked up by name.
     */
    Config config;
    /**
     * Share popup whose buttons are handled by itemsOnClick.
     */
    SharePicPopupWindow menuWindow;
    @BindView(R.id.et_key)
    EditText etKey;
    @BindView(R.id.file_list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    /**
     * Rows shown by the adapter: pages are appended here, and a delete removes the record held in
     * currentShareData.
     */
    private List<GetFileManagementResultModel.DataBean.DataListBean> list = new ArrayList<>();
    private ComAdapter<GetFileManagementResultModel.DataBean.DataListBean> adapter;
    /**
     * Zero-based page index sent to the server. Pull-to-refresh and Query reset it to 0; a failed
     * load-more steps it back.
     */
    private int page = 0;
    /**
     * Row last chosen for share or delete, read later by itemsOnClick and delParameter.
     */
    private GetFileManagementResultModel.DataBean.DataListBean currentShareData;
    @Override
    public int getLayoutId() {
        return R.layout.activity_flie_management;
    }

    @Override
    public void initData() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("page", page);
        paramMap.put("rows", 20);
        postParameter(paramMap);
    }

    @Override
    public void initView() {
        config = new Config(this);
        setTitle(getResources().getString(R.string.file_management));
        //解除文件URI暴露检查
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();


        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The refresh indicator is closed on a one-second delay set here, separately from the
            // request.
            refreshLayout.finishRefresh(1000);
            refreshLayout.setEnableAutoLoadMore(false);
            // The list is emptied before the request, so the rows that onResponse appends replace
            // the old rows instead of following them.
            list.clear();
            adapter.notifyDataSetChanged();
            page = 0;
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("page", page);
            paramMap.put("rows", 20);
            paramMap.put("name", etKey.getText().toString());
            postParameter(paramMap);
        });
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
            // page is advanced before the request; if the request fails, onFailure steps it back
            // so the next load-more asks for the same page.
            page++;
            refreshlayout.finishLoadMore(1000);
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("page", page);
            paramMap.put("rows", 20);
            paramMap.put("name", etKey.getText().toString());
            postParameter(paramMap);
        });
        getadapter();
        recyclerView.setAdapter(adapter);
        initAlertDialog();
    }

    private void initAlertDialog() {
        // itemsOnClick is a field initializer, so it is already set when this runs.
        menuWindow = new SharePicPopupWindow(this, itemsOnClick);
    }


    private void getadapter() {
        adapter = new ComAdapter<GetFileManagementResultModel.DataBean.DataListBean>(this, R.layout.item_file_management, list) {
            @Override
            public void conver(ComHolder holder, GetFileManagementResultModel.DataBean.DataListBean bean) {
                holder.setText(R.id.tv_file_name, getString(R.string.device_name) + bean.getName());
                holder.setText(R.id.tv_file_type, getString(R.string.format_string) + bean.getFormatString());
                holder.setText(R.id.tv_file_time, getString(R.string.generation_time_string) + bean.getCreateTime());
                holder.setOnItemClickListener(v -> {
                    // Both the row click and tv_share look for a local copy named after the file
                    // in SHARED_PATH and download only when it is missing; isLook then picks what
                    // follows the download.
                    isLook=true;
                    File file = new File(config.SHARED_PATH + bean.getName());
                    //判断是否存在
                    if (!file.exists()) {
                        downloadFileParameter(bean.getUrl(), bean.getName());
                    } else {
                        lookFile(bean.getName());
                    }
                });

                // Sharing records the row so that itemsOnClick knows which file to send.
                holder.setOnClickListener(R.id.tv_share, v -> {
                    currentShareData = bean;
                    isLook=false;
                    File file = new File(config.SHARED_PATH + bean.getName());
                    //判断是否存在
                    if (!file.exists()) {
                        downloadFileParameter(bean.getUrl(), bean.getName());
                    } else {
                        menuWindow.showPopupWindow();
                    }

                });
                holder.setOnClickListener(R.id.tv_del, v -> {
                    currentShareData = bean;
                    // The delete request is sent at once, with no confirmation step.
                    delParameter();
                });
            }
        };
    }

    public void postParameter(HashMap<String, Object> paramMap) {
        doPost(Config.GET_FILE_LIST_URL, paramMap, GetFileManagementResultModel.class, new OnHttpRequestCallBack<GetFileManagementResultModel>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                // This undoes the increment made by load-more: if page 3 fails, page becomes 2 and
                // the next load-more requests 3 again. A failed refresh or query leaves page at 0.
                if (page > 0) page--;
                ErrManage(code, msg);
            }

            @Override
            public void onResponse(GetFileManagementResultModel resultModel) {
                dismissLoadingDialog();
                // A page shorter than 20 rows is treated as the last one: 13 rows turn load-more
                // off, while 20 rows keep it on even when no more rows exist.
                refreshLayout.setEnableLoadMore(resultModel.getData().getDataList().size() >= 20);
                // Rows are always appended here; a caller that wants a fresh list clears it first.
                list.addAll(resultModel.getData().getDataList());
                adapter.setData(list);
                adapter.notifyDataSetChanged();

            }
        });
    }

    public void downloadFileParameter(String url, String fileName) {
        // A name that resolves outside SHARED_PATH is ignored, with no message and no download.
        if (!isInSharedPath(fileName)) {
            return;
        }
        showLoadingDialog();
        FileFidBean fileFidBean = new FileFidBean() ;
        fileFidBean.setUrl(url);
        fileFidBean.setFilePath(config.SHARED_PATH);
        fileFidBean.setFileName(fileName);
        downloadFile(fileFidBean, new FileFidCallBack() {
            @Override
            public void onSuccess(FileFidBean result) {
                dismissLoadingDialog();
                // isLook is read when the download finishes, so it reflects the latest row or
                // share click made before then.
                if(isLook){
                    lookFile(fileName);
                }else{
                    menuWindow.showPopupWindow();
                }
            }

            // Every error path only hides the loading dialog: no message is shown and no file is
            // opened.
            @Override
            public void onError(Context context, Exception e) {
                dismissLoadingDialog();
            }

            @Override
            public void onError(Context context, String message) {
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
            }

        });
    }
    /**
     * Set to true by a row click and to false by tv_share; decides what a finished download leads
     * to.
     */
    private boolean isLook=false;
    private void lookFile(String fileName) {
        if (!isInSharedPath(fileName)) {
            return;
        }
        File file = new File(config.SHARED_PATH + fileName);
        OpenFilsUtlis.openFile(this, file);
    }

    /**
     * Returns true only when SHARED_PATH + fileName, after canonical resolution of ".", ".." and
     * links, lies inside SHARED_PATH; a null name or an IOException gives false. With SHARED_PATH
     * /data/share/, the name ../x.pdf resolves to /data/x.pdf and is refused. If SHARED_PATH were
     * /data/share with no trailing slash, the name X/a.pdf would give /data/shareX/a.pdf, which
     * the appended separator rejects.
     */
    private boolean isInSharedPath(String fileName) {
        if (fileName == null) {
            return false;
        }
        try {
            String base = new File(config.SHARED_PATH).getCanonicalPath();
            String target = new File(config.SHARED_PATH + fileName).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public void delParameter(){
        HashMap<String,Object> hashMap=new HashMap<>();
        // Sends only the server id of the row held in currentShareData.
        hashMap.put("id",currentShareData.getId());
        doPost(Config.GET_DEL_FILE_URL,hashMap,BaseResultModel.class,new OnHttpRequestCallBack<BaseResultModel>(){
            @Override
            public void onFailure(int code,String msg){
                dismissLoadingDialog();
                ErrManage(code,msg);
            }
            @Override
            public void onResponse(BaseResultModel resultModel){
                dismissLoadingDialog();
                // On success the same record is removed locally, so the row disappears without a
                // reload.
                list.remove(currentShareData);
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Reads the app's label from its string resource; any failure is printed and the method
     * returns null.
     */
    public static synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo( context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @OnClick({R.id.img_back, R.id.button_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.button_query:
                // Query follows the same reset-and-reload steps as pull-to-refresh, filtering by
                // the current etKey text.
                list.clear();
                adapter.notifyDataSetChanged();
                page = 0;
                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("page", page);
                paramMap.put("rows", 20);
                paramMap.put("name", etKey.getText().toString());
                postParameter(paramMap);
                break;
        }
    }

    /**
     * Buttons of the share popup; each acts on currentShareData, and the popup is closed before
     * the switch, so every button dismisses it.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            File file = new File(config.SHARED_PATH + currentShareData.getName());
            getAppName(FileManagementActivity.this);
            menuWindow.dismissPopupWindow();
            switch (v.getId()) {
                case R.id.tv_wx:
                    if (!isInSharedPath(currentShareData.getName())) {
                        break;
                    }
                    // tv_wx and tv_qq share the local copy with the last flag set to false and
                    // true respectively, and skip names that resolve outside SHARED_PATH.
                    ShareFlieUtils.shareFile(FileManagementActivity.this.context, config.SHARED_PATH + currentShareData.getName(),false);
                    break;
                case R.id.tv_url:
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies the file's remote URL, not its local path.
                    cm.setText(currentShareData.getUrl());
                    toast(getString(R.string.copy_successful));
                    break;
                case R.id.tv_qq:
                    if (!isInSharedPath(currentShareData.getName())) {
                        break;
                    }
                    ShareFlieUtils.shareFile(FileManagementActivity.this.context, config.SHARED_PATH + currentShareData.getName(),true);
                    break;
                case R.id.tv_cancel:
                    menuWindow.dismissPopupWindow();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Listener for the Tencent share SDK whose complete, cancel and error callbacks all do
     * nothing.
     */
    public static class ShareUiListener implements IUiListener {
        @Override
        public void onComplete(Object arg0) {

        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onError(UiError arg0) {
        }
    }


}
