/*
 * Builds the account settings screen: a list of menu entries chosen by the logged-in user's
 * permission level, each of which opens another screen, shows a dialog or posts a request through
 * the inherited doPost. initData needs initView to have run first, because it attaches its adapter
 * to the RecyclerView set up there, and initView also reads the app version that the About dialog
 * and the update check use. Taps are routed by comparing a row's label with localized strings, so
 * the label text is what links a row to its action. The logout and account-removal responses both
 * tear down the session: the MyApp login result, saved user info, BLE connections and
 * MyDeviceFragment's static device list.
 */
package com.galdavio.smart.myapplication.fragment;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.BleManager;
import com.google.gson.JsonSyntaxException;
import com.galdavio.smart.myapplication.CloseAccountActivity;
import com.galdavio.smart.myapplication.Constants;
import com.galdavio.smart.myapplication.FileManagementActivity;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.SelectUserActivity;
import com.galdavio.smart.myapplication.UserManage;
import com.galdavio.smart.myapplication.WebViewActivity;
import com.galdavio.smart.myapplication.adapter.BaseHolder;
import com.galdavio.smart.myapplication.adapter.Me;
import com.galdavio.smart.myapplication.adapter.RcMeAdapter;
import com.galdavio.smart.myapplication.base.BaseFragment;
import com.galdavio.smart.myapplication.fragment.deviceview.MyDeviceFragment;
import com.galdavio.smart.myapplication.language.LanguageActivity;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.login.PolicyPageActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.UpdateAppResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.user.IncrementActivity;
import com.galdavio.smart.myapplication.user.MeActivity;
import com.galdavio.smart.myapplication.user.SubAccountManagementeActivity;
import com.galdavio.smart.myapplication.user.UpdatePswActivity;
import com.galdavio.smart.myapplication.util.CheckVersion;
import com.galdavio.smart.myapplication.util.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the adapter's item click listener in initData, so RcMeAdapter reports taps
 * back to onItemClick as list positions.
 */
public class Fragment4 extends BaseFragment implements BaseHolder.OnItemClickListener {
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Filled in initView from PackageManager and stays null if the package lookup fails;
     * postUpdateParameter then sends a null version, and the About dialog shows "V null".
     */
    String versionName = null;
    /**
     * Rows handed to RcMeAdapter; the unbind response removes an entry from this list and then
     * calls notifyDataSetChanged on the adapter.
     */
    List<Me> list  = new ArrayList<>();
    String vcode = "";
    @Override
    public void initView() {
        tvTitleName.setText(getStringUtil(R.string.my_device));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns off nested scrolling for the list, so it does not take part in a scrolling
        // parent's nested scroll.
        recyclerView.setNestedScrollingEnabled(false);


        try {
            PackageManager pm = getContext().getPackageManager();
            // Flags of 0 ask only for the basic package info, which already includes versionName.
            PackageInfo pi = pm.getPackageInfo(getContext().getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Override
    public void initData() {
        // The permission level from the stored login result picks the entries. Levels 1 and 4 get
        // every entry, level 2 gets all but Select user, level 3 adds only File management, and
        // any other value gets only the shared entries. Example: permission 3 with no union id
        // gives 9 rows: personal information, file management, password, language, help, update,
        // about, close account, policy.
        int permissions = ((MyApp) getActivity().getApplication()).getLoginResult().getPermissions();
        list.add(new Me(getStringUtil(R.string.personal_information),R.mipmap.icon_setting_info));
        if(permissions == 1 || permissions == 4){
           list.add(new Me(getStringUtil(R.string.select_user),R.mipmap.icon_setting_info));
        }
        if(permissions == 1 ||permissions == 2 || permissions == 4){
            list.add(new Me(getStringUtil(R.string.sub_account_distribution),R.mipmap.icon_sub_account));
            list.add(new Me(getStringUtil(R.string.payment_service),R.mipmap.icon_setting_pay));
            list.add(new Me(getStringUtil(R.string.file_management),R.mipmap.icon_document_management));
        }
        // Level 3 and levels 1, 2 and 4 are disjoint, so File management is added at most once.
        if(permissions == 3){
            list.add(new Me(getStringUtil(R.string.file_management),R.mipmap.icon_document_management));
        }
        list.add(new Me(getStringUtil(R.string.change_password),R.mipmap.icon_update_psw));
        list.add(new Me(getStringUtil(R.string.title_language_setting),R.mipmap.icon_language_settings));
        list.add(new Me(getStringUtil(R.string.help),R.mipmap.icon_setting_help));
        list.add(new Me(getStringUtil(R.string.check_update),R.mipmap.icon_setting_update));
        list.add(new Me(getStringUtil(R.string.about),R.mipmap.icon_setting_about));
        list.add(new Me(getStringUtil(R.string.close_account),R.drawable.close_account));
        // The unbind row is added only for a non-empty union id, and the same object is kept in
        // unbind so the unbind response can remove exactly this row.
        if (!((MyApp) getActivity().getApplication()).getLoginResult().getUnionId().equals("")) {
            unbind = new Me(getStringUtil(R.string.unbind_wx), R.drawable.ic_unbind);
            list.add(unbind);
        }
        list.add(new Me(getStringUtil(R.string.title_policy), R.drawable.privacy_policy));
        // The adapter gets this fragment as its click listener, which ties taps to onItemClick.
        RcMeAdapter adapter = new RcMeAdapter(list,this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initListener() {

    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment4;
    }

    @Override
    public void onItemClick(int position) {
        // Each branch compares the tapped row's label with a localized string fetched at click
        // time. The first matching branch wins, and a label that matches none does nothing.
        if(list.get(position).getContent().equals(getStringUtil(R.string.personal_information))){
            start(MeActivity.class);
        }else if(list.get(position).getContent().equals(getStringUtil(R.string.select_user))){
            start(SelectUserActivity.class);
        }else if(list.get(position).getContent().equals(getStringUtil(R.string.sub_account_distribution))){
            start(SubAccountManagementeActivity.class);
        }else if(list.get(position).getContent().equals(getStringUtil(R.string.payment_service))){
            start(IncrementActivity.class);
        }else if(list.get(position).getContent().equals(getStringUtil(R.string.change_password))){
            start(UpdatePswActivity.class);
        }else if(list.get(position).getContent().equals(getStringUtil(R.string.file_management))){
            start(FileManagementActivity.class);
        }else if(list.get(position).getContent().equals(getStringUtil(R.string.title_language_setting))) {
            start(LanguageActivity.class);
        } else if (list.get(position).getContent().equals(getStringUtil(R.string.help))) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            // Defaults to the English help page and switches to the Chinese one only when the
            // inherited language equals Constants.LANGUAGE_CH.
            String url = Config.WEB_English_HELP_URL;
            if (language.equals(Constants.LANGUAGE_CH)) {//中文
                url = Config.WEB_HELP_URL;
            }
            // The URL and the title travel to WebViewActivity as the "WebLinks" and "Title"
            // extras.
            intent.putExtra("WebLinks", url);
            intent.putExtra("Title", getStringUtil(R.string.help));
            startActivity(intent);
        } else if (list.get(position).getContent().equals(getStringUtil(R.string.check_update))) {
            postUpdateParameter();
        } else if (list.get(position).getContent().equals(getStringUtil(R.string.about))) {
            // The About dialog only displays the version; both of its buttons just close it.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getStringUtil(R.string.about));
            builder.setMessage("\n" + getStringUtil(R.string.version) + ": V " + versionName);
            builder.setPositiveButton(getStringUtil(R.string.determine), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNegativeButton(getStringUtil(R.string.pickerview_cancel), null);
            builder.show();
        } else if (list.get(position).getContent().equals(getStringUtil(R.string.close_account))) {
            Intent intent = new Intent(getContext(), CloseAccountActivity.class);
            // Started through the host activity with request code 1111; onActivityResult below
            // reacts to that code only when the result is 111.
            getActivity().startActivityForResult(intent, 1111);


        } else if (list.get(position).getContent().equals(getStringUtil(R.string.unbind_wx))) {
            // Unbinding takes two steps: this confirmation dialog, then a post to WX_UNBIND_URL
            // with no parameters.
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.unbind_wx_dialog_tips)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.determine, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The loading dialog shown here is dismissed in both callbacks, on
                            // failure and on response.
                            showLoadingDialog();
                            dialogInterface.dismiss();
                            doPost(Config.WX_UNBIND_URL, null,
                                    BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {

                                        @Override
                                        public void onFailure(int errCode, String errMsg) {
                                            dismissLoadingDialog();
                                            Fragment4.this.ErrManage(errCode, errMsg);
                                        }

                                        @Override
                                        public void onResponse(BaseResultModel model) {
                                            dismissLoadingDialog();
                                            try {
                                                // On code 0, the stored login type is reset to 0 and
                                                // the stored openId and unionId are blanked, each
                                                // with its own synchronous commit. The in-memory
                                                // union id is cleared too, so a later initData will
                                                // not add the unbind row again.
                                                if (model.getCode() == 0) {
                                                    getActivity().getSharedPreferences("things", Context.MODE_PRIVATE).edit().putInt("LoginType", 0).commit();
                                                    getActivity().getSharedPreferences("things", Context.MODE_PRIVATE).edit().putString("openId", "").commit();
                                                    getActivity().getSharedPreferences("things", Context.MODE_PRIVATE).edit().putString("unionId", "").commit();
                                                    ((MyApp)getActivity().getApplication()).getLoginResult().setUnionId("");
                                                    // Removes the row object kept in unbind and redraws
                                                    // the whole list, because every row after it shifts
                                                    // up by one position.
                                                    list.remove(unbind);
                                                    recyclerView.getAdapter().notifyDataSetChanged();
                                                }
                                                // The server message is shown for every response
                                                // that reaches this callback, success or not.
                                                toast(model.getMsg());
                                            } catch (JsonSyntaxException e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                        }
                    }).show();
        } else if (list.get(position).getContent().equals(getStringUtil(R.string.title_policy))) {
            startActivity(new Intent(getContext(), PolicyPageActivity.class));
        }
    }

    /**
     * Bound to the logout button by Fragment4_ViewBinding.
     */
    @OnClick(R.id.btn_out_longin)
    public void onViewClicked() {
        postParameter();
    }

    /**
     * Posts a logout with no parameters. On code 0 it resets the stored login type, clears the
     * in-memory login result, calls pushUnbindAccount, blanks the saved user info, disconnects
     * every BLE device and empties the shared device list, then opens LoginActivity and finishes
     * the host activity.
     */
    public void postParameter() {
        doPost(Config.OUT_LOGIN_URL, null,
                BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        dismissLoadingDialog();
                        Fragment4.this.ErrManage(errCode, errMsg);
                    }

                    @Override
                    public void onResponse(BaseResultModel model) {
                        dismissLoadingDialog();
                        try {
                            if (model.getCode() == 0) {
                                getActivity().getSharedPreferences("things", Context.MODE_PRIVATE).edit().putInt("LoginType", 0).commit();
                                ((MyApp) getActivity().getApplication()).setLoginResult(null);
                                ((MyApp) getActivity().getApplication()).pushUnbindAccount();
                                UserManage.getInstance().saveUserInfo(getContext(), "", "");
                                BleManager.getInstance().disconnectAllDevice();
                                // deviceList is a static field of MyDeviceFragment, so it outlives
                                // this screen; emptying it keeps the next account from seeing the
                                // old devices.
                                MyDeviceFragment.deviceList.clear();

                                startActivity(new Intent(mContext, LoginActivity.class));
                                // The host is finished after LoginActivity is started, so Back
                                // from the login screen does not return to the logged-in screens.
                                getActivity().finish();
                            }
                            toast(model.getMsg());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * check version
     */
    DownloadManager downloadManager;
    /**
     * Update info from the server; set only when the check returns data with code 0.
     */
    private UpdateAppResultModel.DataBean updateData;

    /**
     * Sends the current versionName to the update endpoint. With code 0, null data means the app
     * is already the latest, shown as a tip with an early return. Otherwise the download URL is
     * stored and message 1 opens the update dialog. Any other code only shows the server message.
     */
    public void postUpdateParameter() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("version", versionName);
        doPost(Config.GET_DOWNLOAD_APP_URL, map,
                UpdateAppResultModel.class, new OnHttpRequestCallBack<UpdateAppResultModel>() {

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        dismissLoadingDialog();
                        Fragment4.this.ErrManage(errCode, errMsg);
                    }

                    @Override
                    public void onResponse(UpdateAppResultModel model) {
                        dismissLoadingDialog();
                        try {
                            if (model.getCode() == 0) {
                                if(model.getData() == null){
                                    toast(getStringUtil(R.string.tips_latest_app));
                                    // Returning here skips the generic message toast, so only the
                                    // "latest" tip appears.
                                    return;
                                }

                                updateData = model.getData();
                                // Config.GET_DOWNLOAD_URL is static, so the URL is stored
                                // process-wide before the update dialog is shown.
                                Config.GET_DOWNLOAD_URL = updateData.getUrl();
                                // The dialog is built on the handler rather than in this callback;
                                // handleMessage does not check the message number.
                                handler.sendEmptyMessage(1);
                            }
                            toast(model.getMsg());
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Set only in initData when a union id exists. It is null otherwise, and then no unbind row
     * exists to tap.
     */
    Me unbind;

    /**
     * Every message shows the update dialog, whatever its what value; postUpdateParameter sends
     * message 1 here.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(getStringUtil(R.string.version_updated));
            builder.setPositiveButton(getStringUtil(R.string.pickerview_submit), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // CheckVersion is run as a Runnable on a new thread, so its work stays off the
                    // main thread.
                    CheckVersion checkVersion = new CheckVersion(getContext());
                    new Thread(checkVersion).start();
                }
            });
            builder.setNegativeButton(getStringUtil(R.string.pickerview_cancel), null);
            builder.show();
        }
    };


    /**
     * get verification code
     *
     * @param phone
     */
    public void postCodeParameter(String phone, final Dialog dialog) {
        // Requests a verification code for the phone, with a fixed bizCode of "4".
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("bizCode", "4");
        doPost(Config.GET_VCODE_URL, map, true,
                BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        dismissLoadingDialog();
                        Fragment4.this.ErrManage(errCode, errMsg);
                    }

                    @Override
                    public void onResponse(BaseResultModel model) {
                        dismissLoadingDialog();
                        // After a response, the Get code view in the passed dialog loses its click
                        // listener and turns light grey, so a code can be requested only once per
                        // dialog.
                        dialog.findViewById(R.id.tvGetCode).setOnClickListener(null);
                        dialog.findViewById(R.id.tvGetCode).setBackgroundColor(0xffdddddd);
                        toast(getStringUtil(R.string.sent_successfully));
                    }
                });
    }

    /**
     * Sends the account-removal request with the phone, user id, account, verification code and
     * the inherited language. On a response it ends the session the way logout does, except that
     * it does not reset the stored login type. It then closes the passed dialog and restarts at
     * LoginActivity.
     */
    public void postAccountOffParameter(String phone, String userId, String account, String vCode, Dialog dialog) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("userId", userId);
        map.put("account", account);
        map.put("vcode", vCode);
        map.put("language", language );
        doPost(Config.DSTRUCTION_URL, map, false,
                BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        dismissLoadingDialog();
                        Fragment4.this.ErrManage(errCode, errMsg);
                    }

                    @Override
                    public void onResponse(BaseResultModel model) {
                        // Runs for code 0 only; doPost hands any other code, such as a wrong
                        // verification code, to onFailure, which keeps the session.
                        Log.i("kkkk", "resultModel=" + model);
                        ((MyApp) getActivity().getApplication()).setLoginResult(null);
                        ((MyApp) getActivity().getApplication()).pushUnbindAccount();
                        UserManage.getInstance().saveUserInfo(getContext(), "", "");
                        BleManager.getInstance().disconnectAllDevice();
                        MyDeviceFragment.deviceList.clear();
                        dismissLoadingDialog();
                        dialog.dismiss();
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        // LoginActivity is started from the dialog's context, and then the host
                        // activity is finished.
                        dialog.getContext().startActivity(intent);
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("F4 kkkk", "onActivityResult requestCode=" + requestCode +" resultCode=" + resultCode);
        // Only the close-account request (1111) with result 111 calls outActivity(103, ""); any
        // other result only reaches super.onActivityResult.
        if (requestCode == 1111 && resultCode == 111){
            outActivity(103,"");
        }

    }

}
