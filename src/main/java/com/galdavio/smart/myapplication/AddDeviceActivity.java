/*
 * Registers a device from a serial number, a name and a time zone. On start it prefills the serial
 * from a pending value held in MyApp, which onDestroy clears, and fills the time zone list either
 * from timeResultModel or by posting to the time URL. The Handler turns that list into picker
 * names and preselects the first entry. The serial can also come from the camera scanner through
 * onActivityResult with request code 0. Confirm checks the three inputs and posts them to the
 * add-device URL, and a zero code closes the screen.
 */
package com.galdavio.smart.myapplication;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonSyntaxException;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.GetTimeResultModel;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.OptionsPickerView;
import com.galdavio.smart.myapplication.zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;

import pub.devrel.easypermissions.EasyPermissions;

public class AddDeviceActivity extends BaseActivity {

    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.tv_increment)
    TextView tv_increment;
    @BindView(R.id.et_sn)
    EditText etSn;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Rebuilt by initPickerView on every tap of tv_increment, so it always shows the current
     * timeList.
     */
    OptionsPickerView optionsPickerView;
    /**
     * Server time zone list; the picker callback indexes into its data, so its order must match
     * timeList.
     */
    public GetTimeResultModel timeResultModel;
    /**
     * Display names appended in the same order as timeResultModel's data, which lets a picked
     * index map back to a time code.
     */
    ArrayList<String> timeList = new ArrayList<>();
    private LoginResult loginResult;
    /**
     * Code of the chosen time zone, sent as "timeCode"; while it is null or empty, confirm stops
     * with a toast.
     */
    private String timeCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device;
    }

    @Override
    public void initView() {
        tvTitleName.setText(getStringUtil(R.string.add_device));
    }


    @Override
    public void initData() {
        loginResult = ((MyApp) getApplication()).getLoginResult();


        // With no pending serial the list is loaded through message 1; otherwise the serial is
        // filled in and focus moves to the name field.
        if (TextUtils.isEmpty(((MyApp) getApplication()).getAddDeviceSn())) {
            handler.sendEmptyMessage(1);
        } else {
            etSn.setText(((MyApp) getApplication()).getAddDeviceSn());
            etName.setFocusable(true);
            etName.setFocusableInTouchMode(true);
            etName.requestFocus();
            // timeResultModel is a public field and stays null unless something sets it before
            // initData, in which case message 1 fetches the list.
            if (timeResultModel == null) {
                handler.sendEmptyMessage(1);
            } else {
                for (GetTimeResultModel.DataBean entity : timeResultModel.getData()) {
                    timeList.add(entity.getTimeCodeName());
                }
                // Empty data leaves no time zone to choose, so the screen shows a toast and
                // closes.
                if (timeResultModel.getData() != null && timeResultModel.getData().size() > 0) {
                    tv_increment.setText(timeResultModel.getData().get(0).getTimeCodeName());
                    timeCode = timeResultModel.getData().get(0).getTimeCode();
                } else {
                    toast(getStringUtil(R.string.time_acquisition_failed));
                    finish();
                }
            }
        }
    }

    // what 1: fill the time zone list (loading it if needed), what 2: preselect the first time zone
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 uses an already loaded list and sends message 2; otherwise it posts the
            // request, whose success sends message 2 itself.
            if (msg.what == 1) {
                if (timeResultModel != null && timeResultModel.getData().size() > 0) {
                    dismissLoadingDialog();
                    for (GetTimeResultModel.DataBean entity : timeResultModel.getData()) {
                        timeList.add(entity.getTimeCodeName());
                    }

                    handler.sendEmptyMessage(2);
                } else {
                    postGetTimeParameter();
                }
            } else if (msg.what == 2) {
                // An empty list leaves both the label and timeCode unchanged.
                if (timeList.size() > 0) {
                    tv_increment.setText(timeList.get(0));
                    timeCode = timeResultModel.getData().get(0).getTimeCode();
                }

            }
        }
    };

    /**
     * One handler serves all four clickable views that the binding class wires up.
     */
    @OnClick({R.id.img_back, R.id.btn_confirm, R.id.img_qr, R.id.tv_increment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // The keyboard is hidden so that it does not cover the picker that was just shown.
            case R.id.tv_increment:
                initPickerView(timeList);
                optionsPickerView.show();
                hideSoftInput();
                break;
            case R.id.btn_confirm:
                // Checks run in the order serial, name, time zone; the first one that fails shows
                // its toast and returns before the loading dialog appears.
                if (TextUtils.isEmpty(etSn.getText().toString().trim())) {
                    toast(getStringUtil(R.string.please_fill_in_the_sn_number));
                    return;
                }
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    toast(getStringUtil(R.string.please_fill_in_the_name));
                    return;
                }
                if (TextUtils.isEmpty(timeCode)) {
                    toast(getStringUtil(R.string.please_select_time_zone));
                    return;
                }
                showLoadingDialog();
                postAddDeviceParameter();
                break;
            case R.id.img_qr:
                // Without camera permission an explaining dialog appears, its positive button
                // requests the permission with request code 2, and the scanner stays closed until
                // the user taps again.
                String[] perms = {Manifest.permission.CAMERA};

                if (!EasyPermissions.hasPermissions(this, perms)) {

                    new AlertDialog.Builder(this)

                            .setTitle(R.string.notifyTitle)

                            .setMessage(R.string.permission_get_accounts_hint_1)

                            .setNegativeButton(R.string.cancel, null)

                            .setPositiveButton(R.string.pickerview_submit, (DialogInterface dialog, int which) -> {
                                EasyPermissions.requestPermissions(AddDeviceActivity.this, getStringUtil(R.string.permission_get_accounts_hint_1), 2, perms);
                            })

                            .show();
                    return;
                }

                Intent openCameraIntent = new Intent(this, CaptureActivity.class);
                // Request code 0 is the only code that onActivityResult reads the scan result for.
                openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(openCameraIntent, 0);
                break;
        }
    }

    /**
     * Uses the focused view's window token; when nothing has focus it does nothing.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }


    public void showInputMethod() {
        if (getCurrentFocus() != null) {
            //如果可用，显示软键盘:
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), 0);
        }

    }


    /**
     * On code 0 the names are appended and message 2 preselects the first entry; every response's
     * code is also passed to outActivity.
     */
    public void postGetTimeParameter() {
        doPost(Config.GET_TIME_URL, null, GetTimeResultModel.class, new OnHttpRequestCallBack<GetTimeResultModel>() {

            @Override
            public void onFailure(int errcode, String msg) {
                dismissLoadingDialog();
                ErrManage(errcode, msg);
            }

            @Override
            public void onResponse(GetTimeResultModel resultModel) {
                dismissLoadingDialog();
                timeResultModel = resultModel;
                try {
                    if (timeResultModel.getCode() == 0) {
                        for (GetTimeResultModel.DataBean entity : timeResultModel.getData()) {
                            timeList.add(entity.getTimeCodeName());
                        }

                        handler.sendEmptyMessage(2);
                    }
                    outActivity(timeResultModel.getCode());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends the trimmed serial and name together with timeCode. A zero code finishes the screen,
     * and the server message is shown as a toast for any code.
     */
    public void postAddDeviceParameter() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("sn", etSn.getText().toString().trim());
        paramMap.put("deviceName", etName.getText().toString().trim());
        paramMap.put("timeCode", timeCode);
        doPost(Config.GET_ADD_DEVICE_URL, paramMap, BaseResultModel.class, new OnHttpRequestCallBack<BaseResultModel>() {

            @Override
            public void onFailure(int errcode, String msg) {
                dismissLoadingDialog();
                ErrManage(errcode, msg);
            }

            @Override
            public void onResponse(BaseResultModel resultModel) {
                dismissLoadingDialog();
                try {
                    if (resultModel.getCode() == 0) {

                        finish();
                    }
                    toast(resultModel.getMsg());
                    outActivity(resultModel.getCode());

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * The chosen index options1 selects both the label and the code from timeResultModel's data,
     * which works because timeList follows the same order.
     */
    private void initPickerView(ArrayList<String> list) {
        optionsPickerView = new OptionsPickerView(this);
        optionsPickerView.setPicker(list);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {


                tv_increment.setText(timeResultModel.getData().get(options1).getTimeCodeName());
                timeCode = timeResultModel.getData().get(options1).getTimeCode();

            }
        });
    }

    /**
     * A non-empty "result" extra from the scanner replaces the serial and moves focus to the name
     * field; other request codes or empty results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 0 && intent != null) {
            if (intent.getExtras() != null && !TextUtils.isEmpty(intent.getExtras().getString("result"))) {
                etSn.setText(intent.getExtras().getString("result"));
                etName.setFocusable(true);
                etName.setFocusableInTouchMode(true);
                etName.requestFocus();
            }
        }
    }


    /**
     * Clearing the pending serial makes the next initData take the empty branch and load the time
     * list.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((MyApp) getApplication()).setAddDeviceSn("");
    }
}
