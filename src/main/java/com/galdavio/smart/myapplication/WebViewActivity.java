/*
 * Shows a web page in a WebView and lets that page drive native screens. initView builds the final
 * URL from intent extras and login state, then wipes cookies and web storage; initData loads that
 * URL and installs a JavaScript bridge and a URL-intercepting client. The page asks for actions in
 * two ways. It can navigate to custom-scheme URLs, which open the printing or file screens, close
 * the page or log out. It can also call bridge methods, which find the saved Bluetooth device for
 * the sn extra and announce it over EventBus. The printer screen's result comes back through
 * onActivityResult.
 */
package com.galdavio.smart.myapplication;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.clj.fastble.data.BleDevice;
import com.google.gson.Gson;
import com.galdavio.smart.myapplication.base.BaseActivity;
import com.galdavio.smart.myapplication.bluetooth.BluetoothPrinterActivity;
import com.galdavio.smart.myapplication.bluetooth.BluetoothSaveData;
import com.galdavio.smart.myapplication.fragment.UpdateDeviceEvent;
import com.galdavio.smart.myapplication.fragment.deviceview.MyDeviceFragment;
import com.galdavio.smart.myapplication.util.NotificationAccess;
import com.galdavio.smart.myapplication.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webview;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    private String title;
    private String webLinks;
    /**
     * Null when the sn extra is absent, so getBluetoothDevicesData checks for both null and empty.
     */
    private String sn = "";

    String TAG = "WebActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("Title");
        webLinks = getIntent().getStringExtra("WebLinks");
        // Defaults to 1 when the extra is absent; only 0 marks a shared device and adds
        // sharedUserId below.
        int isShare = getIntent().getIntExtra("isShare", 1);
        int sharedUserId = getIntent().getIntExtra("sharedUserId", 0);
        try {
            sn = getIntent().getStringExtra("sn");
            Log.i(TAG, "sn=" + sn);
        } catch (Exception e) {
            e.printStackTrace();
        }
        {
            //先拼接 语言
            int languageCode = 2;
            if (language.equals(Constants.LANGUAGE_CH)) {
                languageCode = 1;
            }
            // Every parameter is appended with '&', so WebLinks must already carry a query.
            // Example: base?id=5 in Chinese with isShare 0 and sharedUserId 7 becomes
            // base?id=5&language=1&isShare=0&sharedUserId=7; any other language gives language=2.
            webLinks = webLinks + "&language=" + languageCode;
            //先拼接 是否为共享设备
            webLinks = webLinks + "&isShare=" + isShare;
            if (isShare == 0) {
                //是共享设备，则拼接 被共享用户ID
                webLinks = webLinks + "&sharedUserId=" + sharedUserId;
            }
            // Falls back to the application's login result so the sub-user check below has a value
            // to read.
            if (loginResult == null) {
                loginResult = ((MyApp) getApplication()).getLoginResult();
            }
            if (!StringUtils.isEmpty(loginResult.getSubUserId())) {
                //不为空 则为 子账号 登陆的
                webLinks = webLinks + "&subUserId=" + loginResult.getSubUserId();
            }
        }
        setTitle(title);
        {
            //清除Cookie
            CookieSyncManager.createInstance(context.getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            // Both branches clear session and persistent cookies; Lollipop and later persist that
            // with flush, older versions through the sync manager created just above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookie();
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
            //清除WebView 数据 存储
            WebStorage.getInstance().deleteAllData();
        }
    }

    @Override
    public void initData() {
        Log.i(TAG, "webLinks=" + webLinks);
        webview.loadUrl(webLinks);

        WebSettings webSettings = webview.getSettings();
        //清除缓存
        webview.clearCache(true);
        //不使用缓存，只从网络获取
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //这个类是可执行JS等脚本
        webSettings.setJavaScriptEnabled(true);
        //关闭DOM存储
        webSettings.setDomStorageEnabled(false);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //拦截自定义协议链接
        webview.setWebViewClient(webViewClient);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden only at 100 and shown otherwise, so the bar reappears for each new page
                // load.
                if (newProgress == 100) {
                    progress_bar.setVisibility(View.GONE);
                } else {
                    progress_bar.setVisibility(View.VISIBLE);
                    progress_bar.setProgress(newProgress);
                }
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        // Two separate JsObject instances expose the same methods to page scripts under two names,
        // e.g. obj.pushServeDetail(json).
        webview.addJavascriptInterface(new JsObject(), "obj");
        webview.addJavascriptInterface(new JsObject(), "javascript:obj");
    }

    class JsObject {
        @JavascriptInterface
        public void pushServerDetail(String data) {
            Log.i(TAG, "data1=" + data);
            getBluetoothDevicesData();
        }

        @JavascriptInterface
        public void pushServeDetail(String data) {
            Log.i(TAG, "data2=" + data);
            // Expects a JSON object whose msg field holds the toast text, e.g. {"msg":"Saved"};
            // Gson ignores other fields.
            Msg msg = new Gson().fromJson(data, Msg.class);
            Toast.makeText(context, msg.getMsg(), Toast.LENGTH_SHORT).show();
            getBluetoothDevicesData();
        }

        //重写toString方法
        @Override
        @JavascriptInterface
        public String toString() {
            return "injectedObject";
        }
    }

    class Msg {
        String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Matching uses contains, so a scheme string anywhere in the URL selects its branch;
            // matched URLs return true so the WebView does not load them, others return false and
            // load normally.
            Log.i(TAG, "url=" + url);
            //1.eweilink://printer?startTime=&endTime=&sn=  连接蓝牙打印
            //2.eweilink://download   文件打印:
            //3.eweilink://close  关闭WebView 按钮
            //4.eweilink://logout  退出登陆
            //5.eweilink://notice  通知收藏功能
            if (url.contains("eweilink://printer")) {
                // The -2 event goes out before the printer screen opens; request code 100 links
                // its result to onActivityResult, and keys missing from the query arrive as null
                // extras.
                EventBus.getDefault().post(new UpdateDeviceEvent(-2));
                HashMap<String, String> params = getURLData(url);
                Intent intent = new Intent(context, BluetoothPrinterActivity.class);
                intent.putExtra("printer_sn", params.get("sn"));
                intent.putExtra("printer_startTime", params.get("startTime"));
                intent.putExtra("printer_endTime", params.get("endTime"));
                startActivityForResult(intent, 100);
                return true;
            } else if (url.contains("eweilink://download")) {
                Intent intent = new Intent(context, FileManagementActivity.class);
                startActivity(intent);
                return true;
            } else if (url.contains("eweilink://close")) {
                finish();
                return true;
            } else if (url.contains("eweilink://logout")) {
                outActivity(104);
                return true;
            } else if (url.contains("eweilink://notice")) {
                NotificationAccess.initNotification(context);
                return true;
            } else if (url.contains("eweilink://notice")) {

                return true;
            } else {
                return false;
            }
        }
    };


    @OnClick({R.id.img_back})
    public void onViewClicked() {
        // Same rule as the hardware back key: step back through page history, and close the screen
        // only when none is left.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    private HashMap<String, String> getURLData(String urls) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (urls.indexOf("?") > 0) {
            String url = urls.split("\\?")[1];
            String[] arr = url.split("&");
            for (int i = 0; i < arr.length; i++) {
                String[] arr2 = arr[i].split("=");
                //参数值为空时 split 只返回键
                map.put(arr2[0], arr2.length > 1 ? arr2[1] : "");
            }
        }
        return map;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With page history the key is consumed; without it the activity finishes and the event
        // still reaches the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Finds the saved device whose name equals sn once the same prefix is stripped from both, e.g.
     * saved HHW-123 matches sn 123 or HHW-123. Only a device that MyDeviceFragment also lists is
     * posted as UpdateDeviceEvent(-1, true, device), and the loop stops at that first hit. Null or
     * empty sn does nothing; exceptions are printed and swallowed.
     */
    private void getBluetoothDevicesData() {
        //蓝牙
        try {
            List<BluetoothSaveData.SavingDevices.DevList> dataList = BluetoothSaveData.getSavingDeviceList(getApplication());
            if (dataList.size() > 0) {
                for (BluetoothSaveData.SavingDevices.DevList item : dataList) {
                    if (sn != null && !sn.equals("")) {
                        String savedSn = item.getName().replace("HHW-", "");
                        String wantedSn = sn.replace("HHW-", "");
                        if (savedSn.equals(wantedSn)) {
                            if (MyDeviceFragment.isInTheList(item.getName())) {
                                EventBus.getDefault().post(new UpdateDeviceEvent(-1, true, item.getBleDevice()));
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any result code from the printer screen: -3 is posted at once, and 50 seconds
        // later the first saved BLE device, if there is one, is posted with code 0.
        if (requestCode == 100) {
            EventBus.getDefault().post(new UpdateDeviceEvent(-3));

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    List<BleDevice> bleDevices = BluetoothSaveData.getBleDevice(getApplication());
                    if (bleDevices.size() > 0) {
                        EventBus.getDefault().post(new UpdateDeviceEvent(0, true, bleDevices.get(0)));
                    }
                }
            }, 50000);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
