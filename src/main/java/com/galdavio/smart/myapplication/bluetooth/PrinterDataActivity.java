/*
 * Shows a screen for printing a printer's records over a Bluetooth printer for the serial number
 * and time range passed in the Intent, and keeps typed-in history for three text fields. initView
 * reads the Intent extras and wires the fields. initData then posts the summary request, which
 * fills the header, the footer and one checkbox per status type into selectType. The confirm
 * button posts the history request, and its response drives the print steps through
 * PrinterStringUtil and WorkService.workThread. Every request goes through doPost, which adds the
 * login fields, and errors go through ErrManage.
 */
package com.galdavio.smart.myapplication.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.galdavio.smart.myapplication.Constants;
import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.UserManage;
import com.galdavio.smart.myapplication.adapter.PrintInfoAdapter;
import com.galdavio.smart.myapplication.bluetooth.util.DataUtils;
import com.galdavio.smart.myapplication.bluetooth.util.Global;
import com.galdavio.smart.myapplication.bluetooth.util.WorkService;
import com.galdavio.smart.myapplication.login.LoginActivity;
import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.GetPrinterResult;
import com.galdavio.smart.myapplication.model.GetTOPPrinterResult;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.okhttp.OkHttpRequest;
import com.galdavio.smart.myapplication.okhttp.OnHttpRequestCallBack;
import com.galdavio.smart.myapplication.okhttp.ResultCallback;
import com.galdavio.smart.myapplication.util.ChangeLanguageUtil;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.util.HLog;
import com.galdavio.smart.myapplication.util.SpUtil;
import com.galdavio.smart.myapplication.util.ToastUtils;
import com.galdavio.smart.myapplication.view.ButtonM;
import com.galdavio.smart.myapplication.view.LoadingDialog;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PrinterDataActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Log tag; static because the static setPrinterData also logs with it.
     */
    static String TAG = "PrinterDataActivity";
    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.btn_confirm)
    ButtonM btnConfirm;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.rc)
    RecyclerView rc;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.ll_additional)
    LinearLayout llAdditional;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.et_beneficiary)
    EditText etBeneficiary;
    @BindView(R.id.arlContainer)
    AutoRelativeLayout arlContainer;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.et_print_title)
    EditText etTitle;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Status list the adapter was built on; the summary response adds to this same list and then
     * calls notifyDataSetChanged, so the list must not be replaced.
     */
    private List<GetTOPPrinterResult.DataBean.PrintStsListBean> topList = new ArrayList<>();
    private GetTOPPrinterResult.DataBean topData;
    private PrinterDataAdapter adapter;
    private View hView;
    private View fView;
    private String printer_sn;
    private String printer_endTime;
    private String printer_startTime;
    private String printer_mac;
    public LoadingDialog dialog;
    public boolean isShowDialog = false;
    @BindView(R.id.gl_print_main_content)
    GridLayout gl_print_main_content;
    /**
     * Set by the history response and read by the PrinterStringUtil body calls in the same
     * callback.
     */
    private GetPrinterResult.DataBean data;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is chosen before super.attachBaseContext, so every resource this activity
        // loads uses it; any stored value other than LANGUAGE_CH falls back to English.
        String language = SpUtil.getCurrentLanguage(this);
        ChangeLanguageUtil.changeLanguage(Constants.LANGUAGE_CH.equals(language) ? Constants.LANGUAGE_CH : Constants.LANGUAGE_EN);//切换语言的环境配置
        super.attachBaseContext(ChangeLanguageUtil.getConfigurationContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks up the @BindView fields in
        // the inflated layout; initView must run before initData because it sets printer_sn and
        // the time fields that initData sends.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Status types currently ticked, kept in step by each checkbox's listener; its size picks the
     * print layout in getPrinterData, and when it is empty nothing is printed.
     */
    ArrayList<GetTOPPrinterResult.DataBean.PrintStsListBean> selectType = new ArrayList<>();

    public void initView() {
        initDialog();
        tvTitleName.setText(getString(R.string.printing_string));
        gl_print_main_content.setColumnCount(3);
        printer_sn = getIntent().getStringExtra("printer_sn");
        // Both time extras must be present, since replace on a missing extra throws; "%20"
        // sequences are turned back into spaces before the times are sent to the server.
        printer_endTime = getIntent().getStringExtra("printer_endTime").replace("%20", " ");
        printer_startTime = getIntent().getStringExtra("printer_startTime").replace("%20", " ");
        printer_mac = getIntent().getStringExtra("printer_mac");
        // PrinterStringUtil is given this activity before any print call in getPrinterData uses
        // it.
        PrinterStringUtil.init(this);

        LoginResult loginResult = ((MyApp) getApplication()).getLoginResult();
        // The last inputs are kept per user as title, company and receiver joined by "##00##",
        // written by saveInputInfo.
        String info = SpUtil.getInstances(this).getString("last_print_top_info_" + loginResult.getUserId(), "");
        Log.i(TAG, "last_print_top_info=" + info);
        if (!info.equals("")) {
            // Java's split drops trailing empty parts, so a stored "Title##00####00##" gives one
            // element; infos[1] then throws, the catch leaves the other two fields empty, and the
            // title set just before stays.
            String[] infos = info.split("##00##");
            try {
                if (infos != null && infos[0] != null && !infos[0].equals("")) {
                    etTitle.setText(infos[0]);
                } else {
                    etTitle.setText(R.string.print_def_title);
                }
                etSearch.setText(infos[1]);
                etBeneficiary.setText(infos[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            etTitle.setText(R.string.print_def_title);
        }

        etTitle.setClickable(true);
        etTitle.setLinksClickable(true);
        // setAllowClickWhenDisabled exists only from API 31, so the call is guarded by the SDK
        // check.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
        {
            etTitle.setAllowClickWhenDisabled(true);
            etTitle.setContextClickable(true);
        }

        arlContainer.setOnClickListener(v -> {
            removeRecyclerView();
        });
        // Returning false from these touch listeners lets the scroll view and list still handle
        // the touch after the popup is closed.
        scrollView.setOnTouchListener((v, event) -> {
            removeRecyclerView();
            return false;
        });
        rc.setOnTouchListener((v, event) -> {
            removeRecyclerView();
            return false;
        });

        // The title, company and receiver fields each open the same kind of history popup on focus
        // or click, each from its own history file, and close it on any text change.
        etTitle.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showRecyclerView(etTitle, recyclerViewTitle);
            }
        });
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("kkkk", "etTitle.addTextChangedListener");
                // Any edit closes the popup; choosing an entry also fires this, because the
                // entry's setText counts as an edit.
                removeRecyclerView();
            }
        });
        etTitle.setOnClickListener(v -> {
            showRecyclerView(etTitle, recyclerViewTitle);
        });


        etSearch.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showRecyclerView(etSearch, recyclerViewCompany);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("kkkk", "etSearch.addTextChangedListener");
                removeRecyclerView();
            }
        });
        etSearch.setOnClickListener(v -> {
            showRecyclerView(etSearch, recyclerViewCompany);
        });

        etBeneficiary.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showRecyclerView(etBeneficiary, recyclerViewReceiver);
            }
        });
        etBeneficiary.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("kkkk", "etBeneficiary.addTextChangedListener");
                removeRecyclerView();
            }
        });
        etBeneficiary.setOnClickListener(v -> {
            showRecyclerView(etBeneficiary, recyclerViewReceiver);
        });
    }

    /**
     * The history popups are built in showRecyclerView, which assigns the new list only to its own
     * parameter; removeRecyclerView therefore also finds the popup by id 123321.
     */
    RecyclerView recyclerViewTitle;
    RecyclerView recyclerViewCompany;
    RecyclerView recyclerViewReceiver;

    /**
     * Each removal sits in its own try so a failure on one view does not stop the others; the last
     * step removes whichever popup carries id 123321, the id showRecyclerView gives every popup.
     */
    private void removeRecyclerView() {
        try {
            arlContainer.removeView(recyclerViewTitle);
            Log.i("kkkk", "removeView(recyclerViewTitle)");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            arlContainer.removeView(recyclerViewCompany);
            Log.i("kkkk", "removeView(recyclerViewCompany)");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            arlContainer.removeView(recyclerViewReceiver);
            Log.i("kkkk", "removeView(recyclerViewReceiver)");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            View rv = arlContainer.findViewById(123321);
            arlContainer.removeView(rv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh popup list over the given field from that user's history file; only one popup
     * is shown at a time because any existing one is removed first.
     */
    private void showRecyclerView(EditText editText, RecyclerView recyclerView) {
        Log.i("kkkk", "showRecyclerView");
        removeRecyclerView();
        // The popup takes the field's width and a fixed height of 300 pixels, and is placed at the
        // field's window coordinates so it covers the field.
        int[] viewWH = {editText.getWidth(), editText.getHeight()};
        int[] wXY = {0, 0};
        editText.getLocationInWindow(wXY);
        Log.i("kkkk", "Y=" + editText.getY() + " getPivotY=" + editText.getPivotY() + " getTranslationY=" + editText.getTranslationY() + " getScaleY=" + editText.getScaleY() + " wY=" + wXY[1]);
        // A list already in the window is left as it is and no new popup is built.
        if (recyclerView != null && recyclerView.isAttachedToWindow()) {
            return;
        }
        recyclerView = new RecyclerView(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(viewWH[0], 300));
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setX(wXY[0]);
        recyclerView.setY(wXY[1]);
        recyclerView.setMinimumWidth(viewWH[0]);
        LoginResult loginResult = ((MyApp) getApplication()).getLoginResult();
        // The field decides the history file, for example user id 42 on the company field reads
        // "42_company.txt"; saveInputInfo writes to the same names.
        String name = editText.equals(etTitle) ? "titles" : editText.equals(etSearch) ? "company" : editText.equals(etBeneficiary) ? "receiver" : "";
        List<Map> listFormFile = getListFormFile(new File(getFilesDir(), loginResult.getUserId() + "_" + name + ".txt"));
        RecyclerView finalRecyclerView = recyclerView;
        // Choosing an entry fills the field, puts the cursor at the end of the text and removes
        // the popup.
        recyclerView.setAdapter(new PrintInfoAdapter(listFormFile, o -> {
            editText.setText(o.get("info").toString());
            editText.setSelection(o.get("info").toString().length());
            arlContainer.removeView(finalRecyclerView);
        }));
        recyclerView.setBackgroundResource(R.drawable.white_background_black_border);
        recyclerView.setId(123321);
        // With no history the popup is built but never added, so nothing appears.
        if (listFormFile.size() > 0) {
            arlContainer.addView(recyclerView);
        }
    }

    /**
     * Reads a history file as "##00##"-separated entries, each wrapped in a map under the key
     * "info", which is what PrintInfoAdapter and saveToFile read. A missing file is created first,
     * so a first read returns an empty list. For "A##00##B##00##" the result is two entries, A and
     * B, because empty pieces are skipped. Any read failure is rethrown unchecked.
     */
    private List<Map> getListFormFile(File file) {
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        List<Map> list = new ArrayList<>();
        try {
            DataInputStream stream = new DataInputStream(new FileInputStream(file));
            byte[] content = new byte[1024];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int read;
            do {
                // Reads in 1 KB chunks until read returns -1; a zero-byte read writes nothing and
                // the loop goes on.
                read = stream.read(content);
                if (read > 0) {
                    bytes.write(content, 0, read);
                }
            } while (read != -1);
            // Decoded once, so a character split across two reads stays whole.
            String info = bytes.toString("utf-8");
            String[] s = info.split("##00##");
            for (String s1 : s) {
                if (!s1.equals("")) {
                    Map map = new HashMap();
                    map.put("info", s1);
                    list.add(map);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return list;
    }

    /**
     * getTopData only posts the request; the adapter is built right away over topList and filled
     * when the response arrives. The response writes into hView and fView, which are inflated
     * after the request is posted, so it relies on the callback arriving after initData returns.
     */
    public void initData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sn", printer_sn);
        params.put("startTime", printer_startTime);
        params.put("endTime", printer_endTime);
        Log.i(TAG, "printer_startTime=" + printer_startTime);
        getTopData(params);
        adapter = new PrinterDataAdapter(topList, topData, PrinterDataActivity.this);
        hView = LayoutInflater.from(this).inflate(R.layout.top_printer, null);
        fView = LayoutInflater.from(this).inflate(R.layout.bottom_printer, null);
        adapter.addHeaderView(hView);
        adapter.addFooterView(fView);
        rc.setLayoutManager(new LinearLayoutManager(this));
        rc.setAdapter(adapter);

    }

    /**
     * Posts the summary query for this printer and time range; on success it builds the status
     * checkboxes and fills the header and footer texts.
     */
    private void getTopData(HashMap<String, Object> params) {
        Log.i(TAG, "getTopData=" + params.toString());
        String url = Config.GET_PRINTDTD_URL;//顶部
        doPost(url, params, GetTOPPrinterResult.class, new OnHttpRequestCallBack<GetTOPPrinterResult>() {
            @Override
            public void onResponse(GetTOPPrinterResult baseResultModel) {
                Log.i(TAG, "GetTOPPrinterResult=" + baseResultModel.toString());
                dismissLoadingDialog();
                topData = baseResultModel.getData();
                if (topData.getPrintStsList() != null) {
                    for (GetTOPPrinterResult.DataBean.PrintStsListBean tmpType : topData.getPrintStsList()) {
                        // Each status type gets a checkbox in the three-column grid; the listener
                        // is attached before setChecked(true), so every type starts in selectType.
                        // Three types give a size of three, which getPrinterData prints with the
                        // multi-column layout.
                        CheckBox checkBox = new CheckBox(PrinterDataActivity.this);
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    selectType.add(tmpType);
                                } else {
                                    //不选中
                                    selectType.remove(tmpType);
                                }
                            }
                        });

                        checkBox.setTextSize(11);
                        checkBox.setText(tmpType.getText());
                        checkBox.setChecked(true);//设置默认选中
                        checkBox.setTextColor(getResources().getColor(R.color.main_bg_translucent));
                        gl_print_main_content.addView(checkBox);
                    }
                    topList.addAll(topData.getPrintStsList());
                }

                ((TextView) hView.findViewById(R.id.tv_sn)).setText(getString(R.string.device_sn_number) + topData.getSn());
                ((TextView) hView.findViewById(R.id.tv_device_name)).setText(topData.getDeviceName());
                ((TextView) hView.findViewById(R.id.tv_number)).setText(getString(R.string.number_records_string) + topData.getCount());
                ((TextView) fView.findViewById(R.id.tv_stime)).setText(getString(R.string.start_time_string) + topData.getStartTime());
                ((TextView) fView.findViewById(R.id.tv_etime)).setText(getString(R.string.end_time_string) + topData.getEndTime());
                gl_print_main_content.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                Log.e(TAG, msg);
                dismissLoadingDialog();
                ErrManage(errCode, msg);
            }
        });
    }

    /**
     * Posts the history query built by onViewClicked, then prints in this order: the title in
     * large text, the company, the summary for the chosen types, the body and finally the
     * receiver.
     */
    private void getPrinterData(HashMap<String, Object> params) {
        doPost(Config.GET_HISTORY_URL, params, GetPrinterResult.class, new OnHttpRequestCallBack<GetPrinterResult>() {
            @Override
            public void onResponse(GetPrinterResult baseResultModel) {
                dismissLoadingDialog();
                data = baseResultModel.getData();
                int printer_type;
                HLog.i(TAG, data.toString());
                // Layout by number of ticked types: one gives 1, two give 2, three or more give 3;
                // with none ticked the method returns before any printing.
                if (selectType.size() == 2) {
                    printer_type = 2;
                } else if (selectType.size() == 1) {
                    printer_type = 1;
                } else if (selectType.size() > 2) {
                    printer_type = 3;
                } else {
                    return;
                }

                String info = etTitle.getText().toString();

                // The title is printed with one newline before it and two after it.
                setPrinteLargeFont("\n" + info + "\n\n");//2个回车
                PrinterStringUtil.setAdditional(etSearch.getText().toString().trim());//关联公司
                PrinterStringUtil.setTopDataPrinterType(topData, selectType);
                if (printer_type > 2) {
                    PrinterStringUtil.setDataPrinter(data, selectType);
                } else if (printer_type == 2) {
                    PrinterStringUtil.setTwoDataPrinter(data, selectType);
                } else if (printer_type == 1) {
                    PrinterStringUtil.setOneDataPrinter(data, selectType);
                }
                PrinterStringUtil.setEndDataPrinter(etBeneficiary.getText().toString());
                HLog.stopRecord();
            }

            @Override
            public void onFailure(int errCode, String msg) {
                ErrManage(errCode, msg);
                dismissLoadingDialog();
            }
        });
    }

    /**
     * The dialog can't be closed by touching outside or by the back key, so only
     * dismissLoadingDialog removes it.
     */
    public void initDialog() {
        dialog = new LoadingDialog(this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Counts reconnect attempts made by setPrinteLargeFont; it is not reset in this class, so it
     * adds up across calls for the life of the activity.
     */
    int trySetPrinteLargeFontTimes = 0;

    /**
     * Sends the string as two commands to the work thread, first a setup bundle and then a text
     * bundle with the string and "UTF-8", when the printer is connected. When it is not, it
     * reconnects to printer_mac, waits, and sends the string through setPrinterData instead.
     */
    private void setPrinteLargeFont(String str) {
        try {
            URLDecoder.decode(str, "UTF-8");
        } catch (Exception e) {

        }


        if (WorkService.workThread.isConnected()) {
            Bundle charsetData = new Bundle();

            charsetData.putInt("intpara1", 15);
            charsetData.putInt("intpara2", 255);
            Bundle textData = new Bundle();
            textData.putString("strpara1", str);
            textData.putString("strpara2", "UTF-8");
            textData.putInt("intpara1", 0);
            textData.putInt("intpara2", 5);
            textData.putInt("intpara3", 5);
            textData.putInt("intpara4", 0);
            textData.putInt("intpara5", 8);
            WorkService.workThread.handleCmd(100118, charsetData);
            WorkService.workThread.handleCmd(100110, textData);


        } else {
            // The counter starts at 0, so the first six disconnected calls each try a reconnect
            // and the seventh and later only show the not-connected toast.
            if (trySetPrinteLargeFontTimes > 5) {
                android.widget.Toast.makeText(PrinterDataActivity.this,
                        Global.toast_notconnect, android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
            trySetPrinteLargeFontTimes++;
            WorkService.workThread.disconnectBt();
            WorkService.workThread.connectBt(printer_mac);
            try {
                // The 300 ms pause blocks the calling thread to give the reconnect time;
                // setPrinterData checks the connection again and only logs if it is still down.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            setPrinterData(str);
        }
    }

    /**
     * Sends the fixed leading bytes followed by the string's bytes as one buffer, starting at
     * offset 0 and covering the whole length; the string is encoded with the platform default
     * charset.
     */
    public static void setPrinterData(String str) {
        if (WorkService.workThread.isConnected()) {
            byte[] buffer1 = null;
            byte[] buffer2 = null;
            try {
                buffer1 = new byte[]{0x1b, 0x40, 0x1c, 0x26, 0x1b, 0x39, 0x01};
                buffer2 = str.getBytes();
            } catch (Exception ex) {
                HLog.e(TAG, "Exception==" + ex.toString());
                ex.printStackTrace();
            }
            byte[] buffer = DataUtils.byteArraysToBytes(new byte[][]{buffer1, buffer2});
            Bundle data = new Bundle();
            data.putByteArray("bytespara1", buffer);
            data.putInt("intpara1", 0);
            data.putInt("intpara2", buffer.length);
            HLog.e(TAG, "setPrinterData  str==" + str + "  buffer.len=" + buffer.length);
            WorkService.workThread.handleCmd(100100, data);
        } else {
            HLog.e(TAG, "WorkService.workThread.isConnected == false");
        }
    }

    @OnClick({R.id.img_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_confirm:
                HashMap<String, Object> params = new HashMap<>();
                // Page 0 with 9999 rows asks for the history in one page for the same serial
                // number and time range as the summary.
                params.put("page", "0");
                params.put("rows", "9999");
                params.put("sn", printer_sn);
                params.put("startTime", printer_startTime);
                params.put("endTime", printer_endTime);
                getPrinterData(params);
                // The inputs are saved right after the request is posted, without waiting for the
                // print result.
                saveInputInfo();
                break;
        }
    }

    /**
     * Saves each non-blank field to its history file, and saves all three to preferences for the
     * next time this screen opens. A field of only spaces is skipped, since only spaces are
     * stripped for the test. The preferences copy has its spaces removed, so "My Co" is stored
     * there as "MyCo" while its history entry keeps "My Co".
     */
    private void saveInputInfo() {
        String title = etTitle.getText().toString();
        String company = etSearch.getText().toString();
        String receiver = etBeneficiary.getText().toString();
        LoginResult loginResult = ((MyApp) getApplication()).getLoginResult();
        if (!title.replaceAll(" ", "").equals("")) {
            saveToFile(new File(getFilesDir(), loginResult.getUserId() + "_titles.txt"), title);
        }
        if (!company.replaceAll(" ", "").equals("")) {
            saveToFile(new File(getFilesDir(), loginResult.getUserId() + "_company.txt"), company);
        }
        if (!receiver.replaceAll(" ", "").equals("")) {
            saveToFile(new File(getFilesDir(), loginResult.getUserId() + "_receiver.txt"), receiver);
        }

        SpUtil.getInstances(this).edit().putString("last_print_top_info_" + loginResult.getUserId(), title.replace(" ", "") + "##00##" + company.replace(" ", "") + "##00##" + receiver.replace(" ", "")).apply();
    }

    /**
     * Appends the string with the "##00##" separator, only when no existing entry equals it
     * exactly, so repeated inputs are kept once.
     */
    private void saveToFile(File file, String string) {
        List<Map> listFormFile = getListFormFile(file);
        for (Map map : listFormFile) {
            if (map.get("info").toString().equals(string)) {
                return;
            }
        }
        try {
            Log.i(TAG, "save string=" + string);
            DataOutputStream dos = new DataOutputStream(new FileOutputStream(file, true));
            dos.write((string + "##00##").getBytes());
            dos.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Opens the app settings dialog only when some denied permission was denied permanently.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    // 显示加载框
    protected void showLoadingDialog() {
        // Showing a dialog on a finishing activity would fail, so the check is made first;
        // isShowDialog mirrors whether it is showing.
        if (!this.isFinishing() && !dialog.isShowing()) {
            dialog.show();
            isShowDialog = true;
        }
    }

    // 关闭加载框
    protected void dismissLoadingDialog() {
        // Errors from closing the dialog, for example after the window has gone, are swallowed.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
                isShowDialog = false;
            }
        } catch (Exception e) {

        }
    }

    public void toast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * -1 shows the network-problem text; 103 and 104 log the user out through outActivity; 0 does
     * nothing, and doPost's onError reports 0, having already shown its own toast; any other code
     * shows msg.
     */
    public void ErrManage(int errCode, String msg) {
        if (errCode == -1) {
            toast(getString(R.string.network_problem));
        } else {
            switch (errCode) {
                case 104:
                case 103:
                    outActivity(errCode);
                    break;
                case 0:
                    break;
                default:
                    toast(msg);
                    break;
            }
        }
    }

    /**
     * For 103 or 104 it clears saved Bluetooth data, closes every activity, drops the login, sets
     * the stored LoginType to 0 and saves the user's info with an empty second field, then opens
     * the login screen.
     */
    public void outActivity(int errCode) {
        if (errCode == 104 || errCode == 103) {
            BluetoothSaveData.delData(getApplication());
            ((MyApp) getApplication()).finishAll();
            ((MyApp) getApplication()).setLoginResult(null);
            getSharedPreferences("things", MODE_PRIVATE).edit().putInt("LoginType", 0).commit();
            UserManage.getInstance().saveUserInfo(this, UserManage.getInstance().name, "");
            toast(getString(R.string.login_elsewhere));
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Shortcut for requests that carry the login fields.
     */
    protected <T extends BaseResultModel> void doPost(String url, Map<String, Object> params, Class<T> resultClass, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        doPost(url, params, false, resultClass, onHttpRequestCallBack);
    }

    /**
     * A null params map is replaced with a new one; the caller's map is otherwise changed in
     * place. Unless isSign is set, the user id, token, permissions, login type and, if present,
     * the sub-user id are added. The request itself is always built with isSign(false).
     */
    protected <T extends BaseResultModel> void doPost(String url, Map<String, Object> params, boolean isSign, Class<T> resultClass, OnHttpRequestCallBack<T> onHttpRequestCallBack) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (!isSign) {
            LoginResult loginResult = ((MyApp) getApplication()).getLoginResult();
            params.put("userId", loginResult.getUserId());
            params.put("accessToken", loginResult.getAccessToken());
            params.put("permissions", loginResult.getPermissions());
            params.put("loginType", loginResult.getLoginType());
            if (!TextUtils.isEmpty(loginResult.getSubUserId())) {
                params.put("subUserId", loginResult.getSubUserId());
            }
        }
        String language = SpUtil.getCurrentLanguage(this);
        // The language is sent as 1 for Chinese and 2 for anything else.
        params.put("language", language.equals(Constants.LANGUAGE_CH) ? 1 : 2);
        new OkHttpRequest.Builder()
                .url(getApplicationContext(), url)
                .params(params)
                .isSign(false)//签名
                .tag(url)
                .post(new ResultCallback<T>(resultClass) {
                    @Override
                    public void onResponse(T response) {
                        // Without a callback the response is dropped; a null response shows an
                        // empty toast and goes no further.
                        if (onHttpRequestCallBack == null) {
                            return;
                        }
                        if (response == null) {
                            ToastUtils.showToast(PrinterDataActivity.this, "");
                            return;
                        }
                        Log.i(TAG, response.toString());
                        // Only code 0 counts as success; any other code is shown as a toast and
                        // passed to onFailure with the server's code and message.
                        if (response.getCode() == 0) {
                            onHttpRequestCallBack.onResponse(response);
                        } else {
                            ToastUtils.showToast(PrinterDataActivity.this, response.getMsg());
                            onHttpRequestCallBack.onFailure(response.getCode(), response.getMsg());
                        }
                    }

                    @Override
                    public void onError(Request request, Exception exception) {
                        exception.printStackTrace();
                        Log.i(TAG, "onError=" + exception.toString());
                        ToastUtils.showToast(PrinterDataActivity.this, exception.getMessage());
                        if (onHttpRequestCallBack != null) {
                            // Transport errors reach onFailure with code 0.
                            onHttpRequestCallBack.onFailure(0, exception.getMessage());
                        }
                    }
                });

    }

    public int getLayoutId() {
        return R.layout.activity_printer_data;
    }
}
