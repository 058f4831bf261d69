/*
 * Shows the logged-in user's profile and lets the user edit the company name and address. On each
 * resume it posts to GET_MY_DATA_URL and stores the reply in resultModel. On code 0 it sends a
 * message to handler, whose handleMessage copies account, company, phone, SMS count, data period,
 * voice count and end time into the bound views. Saving posts the two edit fields to UPDATE_MY_URL
 * and closes the screen on code 0. Every reply code from either request is also passed to
 * outActivity.
 */
package com.galdavio.smart.myapplication.user;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.galdavio.smart.myapplication.ChangePhoneActivity;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.model.MyDataResultModel;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;

import java.util.HashMap;

public class MeActivity extends BaseActivity {



    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.et_company_name)
    EditText etCompanyName;

    @BindView(R.id.et_company_addr)
    EditText etCompanyAddr;

    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @BindView(R.id.tv_sms_number)
    TextView tvSmsNumber;

    @BindView(R.id.tv_data_time)
    TextView tvDataTime;

    @BindView(R.id.tv_server_time)
    TextView tvServerTime;

    @BindView(R.id.tv_voice_number_notice)
    TextView tvVoiceNumber;

    /**
     * The latest profile reply. handleMessage reads it, so it must be assigned before message 1 is
     * sent, as onResponse does.
     */
    MyDataResultModel resultModel;

    LoginResult userData;
    @Override
    public int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    public void initView() {
        userData = ((MyApp) getApplication()).getLoginResult();

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the page after returning from a screen it
        // opened, such as ChangePhoneActivity.
        postMyDataParameter();
    }

    /**
     * This handler is wired to img_back alongside onViewClicked(View), so both run for a back tap.
     */
    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    public void postMyDataParameter() {
        // Passes null as the parameter map, so the request carries no fields of its own.
        doPost(Config.GET_MY_DATA_URL, null, MyDataResultModel.class, new OnHttpRequestCallBack<MyDataResultModel>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ErrManage(code, msg);
            }

            @Override
            public void onResponse(MyDataResultModel infoResultModel) {
                dismissLoadingDialog();
                resultModel = infoResultModel;
                try {

                    // Only code 0 refreshes the views; any other code leaves the previous text in
                    // place.
                    if (resultModel.getCode() == 0) {
                        // run() is called directly, so the message is queued right here; the views
                        // are filled later, when handler processes the message.
                        new Runnable() {
                            @Override
                            public void run() {
                                handler.sendEmptyMessage(1);
                            }
                        }.run();

                    }
                    // outActivity receives every code, including 0, after the success branch.
                    outActivity(resultModel.getCode());


                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor while the activity is being created, so it processes
     * messages on that thread's looper. It ignores msg.what and always copies every field from
     * resultModel.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            tvAccount.setText(resultModel.getData().getAccount());
            etCompanyName.setText(resultModel.getData().getName());
            etCompanyAddr.setText(resultModel.getData().getAddress());
            tvPhone.setText(resultModel.getData().getPhone());
            // Appends a space and a unit string; for example, a count of 30 is shown as "30 "
            // followed by the R.string.strip text.
            tvSmsNumber.setText(resultModel.getData().getMsgNum()+" "+getStringUtil(R.string.strip));
            tvDataTime.setText(resultModel.getData().getHistoryDate()+" "+getStringUtil(R.string.pickerview_month));
            tvVoiceNumber.setText(resultModel.getData().getVoiceTime()+" "+getStringUtil(R.string.bout));
            tvServerTime.setText(resultModel.getData().getEndTime());
        }
    };

    @OnClick({R.id.img_back, R.id.tv_change_phone, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_save:
                sevaMyDataParameter();
                break;
            case R.id.tv_change_phone:
                start(ChangePhoneActivity.class);
                break;
        }
    }

    /**
     * Sends the two edit fields exactly as typed; an empty field is sent as an empty string.
     */
    public void sevaMyDataParameter(){
        HashMap<String ,Object> map = new HashMap<>();
        map.put("name",etCompanyName.getText().toString());
        map.put("address",etCompanyAddr.getText().toString());
        doPost(Config.UPDATE_MY_URL, map, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {
            @Override
            public void onFailure(int code, String msg) {
                dismissLoadingDialog();
                ErrManage(code, msg);
            }

            @Override
            public void onResponse(BaseResultModel infoResultModel) {
                dismissLoadingDialog();

                try {
                    if (infoResultModel.getCode() == 0) {
                        // Closes the screen only on code 0; on any other code it stays open with
                        // the user's edits intact.
                        finish();
                        toast(infoResultModel.getMsg());
                    }
                    outActivity(infoResultModel.getCode());

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
