/*
 * Fills one device row of a list from a DataListBean through a ComHolder. convert writes the name,
 * serial number and online state, wires the two switches and the row click, and then fills the
 * sensor readings and shows or hides each reading row. initItem must run before convert, because
 * the context it stores is used for strings, colors and starting the web page. Switch changes on
 * online devices go to the listener given by setSwitchButtonListener, so that listener must be set
 * before such a change.
 */
package com.galdavio.smart.myapplication.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.WebViewActivity;
import com.galdavio.smart.myapplication.adapter.ComHolder;
import com.galdavio.smart.myapplication.model.DataListBean;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.util.Config;
import com.galdavio.smart.myapplication.view.SwitchButton;

public class DeviceItem {
    /**
     * Set only by initItem, and used for strings, colors, the application object and starting
     * activities.
     */
    private Context context;

    public void initItem(Context context) {
        this.context = context;
    }

    public void setSwitchButtonListener(OnSwitchButtonListener mListener) {
        this.onSwitchButtonListener = mListener;
    }

    private OnSwitchButtonListener onSwitchButtonListener;


    /**
     * Status 0 is treated as online and any other value as offline. setItemConditionShow runs
     * last, so it decides the final visibility of ll_device and tv_alarm and replaces what the
     * status branch set.
     */
    public void convert(ComHolder helper, final DataListBean m) {
        //数据
        helper.setText(R.id.tv_name, m.getDeviceName());
        helper.setText(R.id.tv_sn, m.getSn());

        //是否在线
        if (m.getStatus() == 0) {
            helper.setVisiable(R.id.ll_device, View.VISIBLE);
            helper.setBackground(R.id.a_rl_mian, R.drawable.white_background_round);
            helper.setText(R.id.tv_status, getStringUtil(R.string.online));
            helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.c_00FF00));
            // A switch shows on only when its output value is exactly the string "1"; null or any
            // other text shows it off.
            helper.setSwitchButton(R.id.switch_button1, "1".equals(m.getDo1()));
            helper.setSwitchButton(R.id.switch_button2, "1".equals(m.getDo2()));
        } else {
            helper.setVisiable(R.id.tv_alarm, View.GONE);
            helper.setVisiable(R.id.ll_device, View.GONE);
            helper.setText(R.id.tv_status, getStringUtil(R.string.offline));
            helper.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.main_bg));
            helper.setBackground(R.id.a_rl_mian, R.drawable.gray_background_round);
            //继电器
            helper.setSwitchButtonOffLine(R.id.switch_button1, false);
            helper.setSwitchButtonOffLine(R.id.switch_button2, false);
        }
        //继电器
        ((SwitchButton) helper.getView(R.id.switch_button1)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (m.getStatus() == 0) {
                onSwitchButtonListener.OnListener((SwitchButton) buttonView, isChecked, m);
            }
        });
        //继电器
        ((SwitchButton) helper.getView(R.id.switch_button2)).setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (m.getStatus() == 0) {
                onSwitchButtonListener.OnListener((SwitchButton) buttonView, isChecked, m);
            }
        });

        //跳页
        helper.setOnItemClickListener(view -> {
            // Builds the device page address from the stored login result and this row's sn, then
            // opens it in WebViewActivity. The application context must be MyApp and a login
            // result must be present.
            Intent intent = new Intent(context, WebViewActivity.class);
            MyApp myApp = (MyApp) context.getApplicationContext();
            LoginResult loginResult = myApp.getLoginResult();
            //设备
            String links = Config.WEB_DEVICE_URL +
                    "userId=" + loginResult.getUserId() +
                    "&loginType=" + loginResult.getLoginType() +
                    "&accessToken=" + loginResult.getAccessToken() +
                    "&permissions=" + loginResult.getPermissions() +
                    "&sn=" + m.getSn();
            intent.putExtra("WebLinks", links);
            intent.putExtra("isShare", 1);
            intent.putExtra("Title", m.getDeviceName());
            intent.putExtra("sn", m.getSn());
            context.startActivity(intent);
        });
        setItemData(helper, m);
        setItemConditionShow(helper, m);
    }


    /**
     * Each reading is shown with its unit added as text, while pH and the two DI values are shown
     * as received, with no unit.
     */
    private void setItemData(ComHolder helper, DataListBean m) {
        helper.setText(R.id.temp, m.getTemperature() + " ℃");
        helper.setText(R.id.tv_hum, m.getHumidity() + " %RH");
        helper.setText(R.id.tv_formaldehyde, m.getFormaldehyde() + " mg/m3");
        helper.setText(R.id.tv_tvoc, m.getTvoc() + " mg/m3");
        helper.setText(R.id.tv_pm25, m.getPm25() + " mg/m3");
        helper.setText(R.id.tv_pm10, m.getPm10() + " mg/m3");
        helper.setText(R.id.tv_pm100, m.getPm100() + " mg/m3");
        helper.setText(R.id.tv_carbon_dioxide, m.getCarbonDioxide() + " ppm");
        helper.setText(R.id.tv_ammonia, m.getAmmonia() + " ppm");
        helper.setText(R.id.tv_illumination, m.getLight() + " lx");
        helper.setText(R.id.tv_air_pressure, m.getPressure() + " kPa");
        helper.setText(R.id.tv_ph, m.getPh());
        helper.setText(R.id.tv_di1, m.getDi1());
        helper.setText(R.id.tv_di2, m.getDi2());

    }

    /**
     * Each reading row follows one character of the device type string by position: 0 for
     * temperature through 11 for pH, and 12 for both DI rows. The alarm text is shown whenever a
     * warning string is present, for online and offline rows alike.
     */
    private void setItemConditionShow(ComHolder helper, final DataListBean m) {

        helper.setVisiable(R.id.ll_temp, isHide(m, 0));
        helper.setVisiable(R.id.ll_hum, isHide(m, 1));
        helper.setVisiable(R.id.ll_formaldehyde, isHide(m, 2));
        helper.setVisiable(R.id.ll_tvoc, isHide(m, 3));
        helper.setVisiable(R.id.ll_pm25, isHide(m, 4));
        helper.setVisiable(R.id.ll_pm10, isHide(m, 5));
        helper.setVisiable(R.id.ll_pm100, isHide(m, 6));
        helper.setVisiable(R.id.ll_carbon_dioxide, isHide(m, 7));
        helper.setVisiable(R.id.ll_ammonia, isHide(m, 8));
        helper.setVisiable(R.id.ll_illumination, isHide(m, 9));
        helper.setVisiable(R.id.ll_air_pressure, isHide(m, 10));
        helper.setVisiable(R.id.ll_ph, isHide(m, 11));
        helper.setVisiable(R.id.ll_di1, isHide(m, 12));
        helper.setVisiable(R.id.ll_di2, isHide(m, 12));

        // Character 15 decides the device controls row even for online devices, replacing the
        // VISIBLE set in convert.
        helper.setVisiable(R.id.ll_device, isHide(m, 15));
        //显示告警
        helper.setVisiable(R.id.tv_alarm, TextUtils.isEmpty(m.getWarning()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 条件是否隐藏
     */
    private int isHide(final DataListBean m, int i) {
        // Returns GONE when the character at position i is "0" and VISIBLE for any other
        // character. If the type string is null or too short, the caught exception hides the row.
        // Example: for "1011", i = 1 gives "0" and so GONE, i = 2 gives "1" and so VISIBLE, and i
        // = 15 throws and gives GONE.
        String isShow;
        try {
            isShow = m.getDeviceTypes().substring(i, i + 1);
        } catch (Exception e) {
            isShow = "0";
        }
        return (isShow.equals("0") ? View.GONE : View.VISIBLE);
    }

    /**
     * Needs initItem to have stored a context first.
     */
    public String getStringUtil(int id) {
        return context.getResources().getString(id);
    }

    /**
     * Receives the toggled switch, its new checked state and the row's bean, and is called only
     * for online rows.
     */
    public interface OnSwitchButtonListener {
        void OnListener(SwitchButton button, boolean isChecked, DataListBean listBean);
    }
}
