/*
 * Gives fragments the same scaffolding as the activity base. onCreate stores the host activity,
 * and onCreateView inflates getLayoutID and binds ButterKnife. It then caches the login result and
 * language before calling initDialog, initView, initListener and initData in that order. Request
 * helpers route server code 0 to onResponse and other codes to onFailure, and codes 103 and 104
 * log out by finishing the host activity. onDestroyView detaches the root, closes the dialog and
 * unbinds the views.
 */
package com.galdavio.smart.myapplication.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.okhttp.Request;
import com.galdavio.smart.myapplication.Constants;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.UserManage;
import com.galdavio.smart.myapplication.bluetooth.BluetoothSaveData;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.okhttp.OkHttpRequest;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.okhttp.ResultCallback;
import com.galdavio.smart.myapplication.util.ChangeLanguageUtil;
import com.galdavio.smart.myapplication.util.SpUtil;
import com.galdavio.smart.myapplication.util.ToastUtils;
import com.galdavio.smart.myapplication.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFragment extends Fragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Host activity, set in onCreate and never cleared, so it stays set after detach while
     * getActivity returns null.
     */
    protected Context mContext;
    /**
     * Root returned by setContent; kept so onDestroyView can detach it.
     */
    protected View mRootView;
    /**
     * Binding made in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    public LoginResult loginResult;
    public String language;
    /**
     * Guards showLoadingDialog. Only showLoadingDialog and dismissLoadingDialog change it.
     */
    private boolean isShowDialog;
    private boolean isNeedShowLoadingDialog = true;

    public void setIsNeedShowLoadingDialog(boolean isNeedShowLoadingDialog) {
        this.isNeedShowLoadingDialog = isNeedShowLoadingDialog;
    }

    /**
     * Same routing as the activity ErrManage, but -1 shows a fixed Chinese message instead of a
     * string resource. Codes 103 and 104 call this fragment's outActivity, which finishes only the
     * host activity.
     */
    public void ErrManage(int code, String message) {
        if (code == -1) {
            toast("网络有点小问题，请稍后再试！");
        } else if (code == 104 || code == 103) {
            outActivity(code);
        } else {
            //如果返回出错code，只有当code不为0在提示错误信息
            if (code != 0) {
                toast(message);
            }
        }
    }

    public void toast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getActivity returns the host here.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setContent may be overridden. The default inflates without attaching to container,
        // leaving the fragment manager to add the view.
        mRootView = setContent(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, mRootView);
        // Assumes the host application is MyApp; any other application class fails the cast.
        loginResult = ((MyApp) getActivity().getApplication()).getLoginResult();
        language = SpUtil.getCurrentLanguage(getContext());
        // Sets the language again each time a view is created; any value other than the Chinese
        // constant means English.
        ChangeLanguageUtil.changeLanguage(Constants.LANGUAGE_CH.equals(language) ? Constants.LANGUAGE_CH : Constants.LANGUAGE_EN);
        // initDialog must run before the subclass hooks so that they can call showLoadingDialog.
        initDialog();
        initView();
        initListener();
        initData();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract int getLayoutID();

    public View setContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutID(), container, false);
    }

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public void start(Class clz) {
        // Starts from the host activity, so it throws if the fragment is detached.
        getActivity().startActivity(new Intent(getActivity(), clz));
    }

    public void outActivity(int code) {
        // Unlike the activity version, this calls neither finishAll nor a string resource for its
        // toast. It finishes only the host activity.
        if (code == 104 || code == 103) {
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("things", Context.MODE_PRIVATE);
            sharedPreferences.edit()
                    .putInt("LoginType", 0).commit();//用户登录类型
            BluetoothSaveData.delData((Application) mContext.getApplicationContext());
            ((MyApp) getActivity().getApplication()).setLoginResult(null);
            UserManage.getInstance().saveUserInfo(getContext(), UserManage.getInstance().name, "");
            toast("账号已在其他地方登录");
            startActivity(new Intent(getContext(), LoginActivity.class));
            getActivity().finish();
        }
    }

    /**
     * Same logout as outActivity(int), but it toasts the given message and skips the toast when
     * the message is null or empty.
     */
    public void outActivity(int code, String message) {
        if (code == 104 || code == 103) {
            BluetoothSaveData.delData((Application) mContext.getApplicationContext());
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("things", Context.MODE_PRIVATE);
            sharedPreferences.edit()
                    .putInt("LoginType", 0).commit();//用户登录类型
            ((MyApp) getActivity().getApplication()).setLoginResult(null);
            UserManage.getInstance().saveUserInfo(getContext(), UserManage.getInstance().name, "");
            if (message != null && !message.equals("")) {
                toast(message);
            }
            startActivity(new Intent(getContext(), LoginActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Left empty; this class's onRequestPermissionsResult only calls super, so nothing here passes
     * results to EasyPermissions.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public String getStringUtil(int id) {
        return getResources().getString(id);
    }

    @Override
    public void onDestroyView() {
        // The root is removed from its container, if the fragment manager has not already done
        // so, before the views are unbound.
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        // The loading dialog belongs to this view; the next view creates and shows its own.
        dismissLoadingDialog();
        // unbinder is set in onCreateView, so this needs onCreateView to have run.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Created by initDialog in onCreateView, so each recreated view gets a new dialog.
     */
    private LoadingDialog dialog;

    private void initDialog() {
        dialog = new LoadingDialog(getContext());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    protected void showLoadingDialog() {
        // Checks only the flag, not dialog.isShowing, so the dialog shows once until
        // dismissLoadingDialog resets the flag.
        if (!isShowDialog) {
            dialog.show();
            isShowDialog = true;
        }
    }

    protected void dismissLoadingDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                isShowDialog = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Matches the activity doGet. Params are sent unchanged, the dialog closes on both outcomes,
     * and code 0 goes to onResponse.
     */
    protected <T extends BaseResultModel> void doGet(String url, Map<String, Object> params, final Class<T> responseClass, final OnHttpRequestCallBack<T> callback) {
        new OkHttpRequest.Builder()
                .url(mContext.getApplicationContext(), url)
                .params(params)
                .isSign(false)
                .tag(url)
                .get(new ResultCallback<T>(responseClass) {
                    @Override
                    public void onResponse(T response) {
                        dismissLoadingDialog();
                        if (callback == null) {
                            return;
                        }
                        if (response == null) {
                            ToastUtils.showToast(mContext, "");
                            return;
                        }
                        if (response.getCode() == 0) {
                            callback.onResponse(response);
                        } else {
                            callback.onFailure(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        dismissLoadingDialog();
                        if (callback != null) {
                            callback.onFailure(0, "");
                        }
                    }
                });
    }

    /**
     * Defaults to the logged-in variant, so the host activity and a session must exist.
     */
    protected <T extends BaseResultModel> void doPost(String url, Map<String, Object> params, final Class<T> responseClass, final OnHttpRequestCallBack<T> callback) {
        doPost(url, params, false, responseClass, callback);
    }

    /**
     * The caller's map is filled in place. Unlike the activity version, language is read fresh
     * from storage and is added only when withoutLogin is false.
     */
    protected <T extends BaseResultModel> void doPost(String url, Map<String, Object> params, boolean withoutLogin, final Class<T> responseClass, final OnHttpRequestCallBack<T> callback) {
        if (params == null) {
            params = new HashMap<>();
        }
        // Read on each call, so a language changed after onCreateView still applies.
        String language = SpUtil.getCurrentLanguage(mContext);
        if (!withoutLogin) {
            LoginResult loginResult = ((MyApp) getActivity().getApplication()).getLoginResult();
            params.put("userId", loginResult.getUserId());
            params.put("accessToken", loginResult.getAccessToken());
            params.put("permissions", loginResult.getPermissions());
            params.put("loginType", loginResult.getLoginType());
            // Example: a stored Chinese setting sends 1, and any other value sends 2.
            params.put("language", language.equals(Constants.LANGUAGE_CH) ? 1 : 2);
            if (!TextUtils.isEmpty(loginResult.getSubUserId())) {
                params.put("subUserId", loginResult.getSubUserId());
            }
        }
        new OkHttpRequest.Builder()
                .url(mContext.getApplicationContext(), url)
                .params(params)
                .isSign(false)
                .tag(url)
                .post(new ResultCallback<T>(responseClass) {
                    @Override
                    public void onResponse(T response) {
                        if (callback == null) {
                            return;
                        }
                        if (response == null) {
                            ToastUtils.showToast(mContext, "");
                            return;
                        }
                        if (response.getCode() == 0) {
                            callback.onResponse(response);
                        } else {
                            callback.onFailure(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A transport error raises a toast before reporting onFailure(0, "").
                        ToastUtils.showToast(mContext, "");
                        if (callback != null) {
                            callback.onFailure(0, "");
                        }
                    }
                });
    }
}
