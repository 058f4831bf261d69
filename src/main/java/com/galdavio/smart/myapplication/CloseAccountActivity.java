/*
 * Closes the signed-in account after a code check. initView shows the account and phone from
 * MyApp's login result and wires three buttons. tvGetCode requests a code with bizCode "4" for the
 * current phone. ok sends the phone, user id, account, typed code and language to DSTRUCTION_URL,
 * and img_back closes the screen. On a success code the account's local state is torn down and the
 * screen finishes with result code 111.
 */
package com.galdavio.smart.myapplication;

import android.app.Dialog;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.fragment.deviceview.MyDeviceFragment;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.ButtonM;

import java.util.HashMap;

public class CloseAccountActivity extends BaseActivity {


    /**
     * Holds the code read from et_vc on the latest ok click.
     */
    String vcode="";
    @Override
    public int getLayoutId() {
        return R.layout.dialog_cancel;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        LoginResult  loginResult=((MyApp)getApplication()).getLoginResult();
        final String account=loginResult.getAccount();
        final String phone=loginResult.getPhone();
        ((TextView)findViewById(R.id.tvAccount)).setText(getString(R.string.account)+account);
        ((TextView)findViewById(R.id.tvPhone)).setText(getString(R.string.phone)+phone);

        findViewById(R.id.tvGetCode).setOnClickListener(v -> {
            postCodeParameter(((MyApp)getApplication()).getLoginResult().getPhone(),null);
        });

        findViewById(R.id.ok).setOnClickListener(v -> {
            // Login data is read again at click time rather than reused from the display step, so
            // the values sent match MyApp's current state.
            LoginResult  latestLoginResult=((MyApp)getApplication()).getLoginResult();
            vcode=((EditText)findViewById(R.id.et_vc)).getText().toString();
            // A code made only of spaces counts as empty; any other code is sent untrimmed.
            if(!vcode.trim().equals("")){
                postAccountOffParameter(latestLoginResult.getPhone(),latestLoginResult.getUserId()+"",latestLoginResult.getAccount(),vcode,null);
            }else{
                Toast.makeText(this,R.string.verification_code_must_be_filled,Toast.LENGTH_SHORT).show();
            }
        });
        ((TextView)findViewById(R.id.tv_title_name)).setText(R.string.close_account);
        findViewById(R.id.img_back).setOnClickListener(v -> {
            finish();
        });


    }

    public void postCodeParameter(String phone, Dialog dialog) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("phone",phone);
        paramMap.put("bizCode","4");
        doPost(Config.GET_VCODE_URL, paramMap, true, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ErrManage(code, msg);
            }

            @Override
            public void onResponse(BaseResultModel resultModel) {
                dismissLoadingDialog();
                // Any server reply, whatever its code, disables further requests by removing the
                // click listener and greying the button; only onFailure leaves the button active.
                findViewById(R.id.tvGetCode).setOnClickListener(null);
                ((ButtonM)findViewById(R.id.tvGetCode)).setBackColor(0xffDDDDDD);
                toast(getStringUtil(R.string.sent_successfully));
            }
        });
    }


    public void postAccountOffParameter(String phone, String userId, String account, String vcode, Dialog dialog){

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("phone", phone);
        paramMap.put("userId", userId);
        paramMap.put("account", account);
        paramMap.put("vcode", vcode);
        paramMap.put("language", language);

        doPost(Config.DSTRUCTION_URL, paramMap, false, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int code, String msg) {
                Log.i("kkkk", "onFailure="+code+" msg="+msg);
                dismissLoadingDialog();
                ErrManage(code, msg);
            }

            @Override
            public void onResponse(BaseResultModel resultModel) {
                Log.i("kkkk", "resultModel="+resultModel.toString());
                // Only code 0 triggers teardown, and any other code leaves the screen as it is.
                // The teardown forgets the login, unbinds push, stores empty saved credentials,
                // disconnects every BLE device and empties the shared device list.
                if (resultModel.getCode() == 0) {
                    ((MyApp)getApplication()).setLoginResult(null);
                    ((MyApp)getApplication()).pushUnbindAccount();
                    UserManage.getInstance().saveUserInfo(CloseAccountActivity.this, "", "");
                    BleManager.getInstance().disconnectAllDevice();
                    MyDeviceFragment.deviceList.clear();
                    dismissLoadingDialog();
                    // Result code 111 is set before finishing so the calling screen can tell this
                    // outcome apart.
                    setResult(111);
                    finish();
                }
            }
        });
    }
}
