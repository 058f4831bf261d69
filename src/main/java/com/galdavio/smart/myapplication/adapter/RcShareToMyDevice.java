/*
 * Binds one device shared with the current user into a list row held by a ComHolder, setting its
 * name and serial, which sensor rows are visible, the formatted readings and an online or offline
 * look. Whether each sensor row is visible comes from one character of the device's type string,
 * looked up by isHide. Tapping the row opens WebViewActivity on the device's web page, built from
 * the app's stored login and the serial. Tapping the delete view hands the serial to the
 * fragment's delete dialog.
 */
package com.galdavio.smart.myapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.galdavio.smart.myapplication.MyApp;
import com.galdavio.smart.myapplication.R;
import com.galdavio.smart.myapplication.WebViewActivity;
import com.galdavio.smart.myapplication.fragment.deviceview.SharedToMeFragment;
import com.galdavio.smart.myapplication.model.DataListBean;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.util.Config;

//分享给我得设备
public class RcShareToMyDevice {

    /**
     * The fragment supplies the Context for strings, colors and starting the activity, and it
     * receives delete requests; sharedUserId is only passed through to the web page intent.
     */
    public static void convert(SharedToMeFragment fragment, ComHolder holder, final DataListBean bean, final int sharedUserId) {
        final Context context = fragment.getContext();
        holder.setText(R.id.tv_name, bean.getDeviceName());
        holder.setText(R.id.tv_sn, bean.getSn());
        // Visibility is set before the status branch, so an offline device can still hide tv_alarm
        // after a warning made it visible.
        setItemConditionShow(holder, bean);   //设置item 设备格式状态
        setItemData(holder, bean);   //数值

        // Status 0 is the only value shown as online; any other value, including unknown codes,
        // gets the offline text, color and gray background.
        if (bean.getStatus() == 0) {
            holder.setBackground(R.id.a_rl_mian, R.drawable.white_background_round);
            holder.setText(R.id.tv_status, context.getString(R.string.online));
            holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.c_00FF00));
        } else {
            holder.setText(R.id.tv_status, context.getString(R.string.offline));
            holder.setVisiable(R.id.tv_alarm, View.GONE);
            holder.setTextColor(R.id.tv_status, context.getResources().getColor(R.color.main_bg));
            holder.setBackground(R.id.a_rl_mian, R.drawable.gray_background_round);
        }

        // The login result is read when the row is tapped, not when it is bound. Its fields are
        // appended unencoded directly after WEB_DEVICE_URL, so that base string must already end
        // where a query parameter can start.
        holder.setOnItemClickListener(v -> {
            Intent intent = new Intent(context, WebViewActivity.class);
            LoginResult result = ((MyApp) context.getApplicationContext()).getLoginResult();
            StringBuffer sb = new StringBuffer(Config.WEB_DEVICE_URL);
            sb.append("userId=").append(result.getUserId())
                    .append("&loginType=").append(result.getLoginType())
                    .append("&accessToken=").append(result.getAccessToken())
                    .append("&permissions=").append(result.getPermissions())
                    .append("&sn=").append(bean.getSn());
            intent.putExtra("WebLinks", sb.toString());
            intent.putExtra("isShare", 0);
            intent.putExtra("sharedUserId", sharedUserId);  //分享者用户ID
            intent.putExtra("Title", bean.getDeviceName());
            intent.putExtra("sn", bean.getSn());
            context.startActivity(intent);
        });
        holder.setOnClickListener(R.id.tv_del, view -> fragment.showDelDialog(bean.getSn()));
    }


    /**
     * 设置数值
     */
    private static void setItemData(ComHolder holder, DataListBean bean) {
        holder.setText(R.id.temp, bean.getTemperature() + " ℃");
        holder.setText(R.id.tv_hum, bean.getHumidity() + " %RH");
        holder.setText(R.id.tv_formaldehyde, bean.getFormaldehyde() + " mg/m3");
        holder.setText(R.id.tv_tvoc, bean.getTvoc() + " mg/m3");
        holder.setText(R.id.tv_pm25, bean.getPm25() + " mg/m3");
        holder.setText(R.id.tv_pm10, bean.getPm10() + " mg/m3");
        holder.setText(R.id.tv_carbon_dioxide, bean.getCarbonDioxide() + " ppm");
        holder.setText(R.id.tv_ammonia, bean.getAmmonia() + " ppm");

        holder.setText(R.id.tv_illumination, bean.getLight() + " lx");
        holder.setText(R.id.tv_air_pressure, bean.getPressure() + " kPa");
        holder.setText(R.id.tv_ph, bean.getPh());

        holder.setText(R.id.tv_di1, bean.getDi1());
        holder.setText(R.id.tv_di2, bean.getDi2());
    }

    /**
     * 设置item 设备格式状态
     */
    private static void setItemConditionShow(ComHolder holder, DataListBean bean) {
        // Index n selects character n of getDeviceTypes(), so the type string's order has to match
        // this list, from temperature at 0 to the digital inputs at 12.
        holder.setVisiable(R.id.ll_temp, isHide(bean, 0));   // 气温
        holder.setVisiable(R.id.ll_hum, isHide(bean, 1));  // 湿度
        holder.setVisiable(R.id.ll_formaldehyde, isHide(bean, 2)); // 醛
        holder.setVisiable(R.id.ll_tvoc, isHide(bean, 3));  //tvoc
        holder.setVisiable(R.id.ll_pm25, isHide(bean, 4));  // 25
        holder.setVisiable(R.id.ll_pm10, isHide(bean, 5)); // 10
        holder.setVisiable(R.id.ll_pm100, isHide(bean, 6)); // 100
        holder.setVisiable(R.id.ll_carbon_dioxide, isHide(bean, 7)); // 二氧化碳
        holder.setVisiable(R.id.ll_ammonia, isHide(bean, 8));      //氨
        holder.setVisiable(R.id.ll_illumination, isHide(bean, 9)); // 光照
        holder.setVisiable(R.id.ll_air_pressure, isHide(bean, 10));    // 大气压
        holder.setVisiable(R.id.ll_ph, isHide(bean, 11));
        holder.setVisiable(R.id.ll_di1, isHide(bean, 12));
        // ll_di2 reads the same character as ll_di1, so the two rows always show or hide together.
        holder.setVisiable(R.id.ll_di2, isHide(bean, 12));
        // A null or empty warning hides the alarm label, and any other text shows it.
        holder.setVisiable(R.id.tv_alarm, TextUtils.isEmpty(bean.getWarning()) ? View.GONE : View.VISIBLE);
    }

    /*
 0/1是否隐藏
 */
    private static int isHide(DataListBean bean, int index) {
        // The default "0" covers a null type string and an index past its end, because both throw
        // inside the try and leave this value in place.
        String deviceTypes = "0";
        try {
            deviceTypes = bean.getDeviceTypes().substring(index, index + 1);
        } catch (Exception e) {

        }
        // Only the character '0' hides a row. With deviceTypes "110", index 0 gives "1" and
        // VISIBLE, index 2 gives "0" and GONE, and index 5 throws, keeping "0" and GONE.
        return deviceTypes.equals("0") ? View.GONE : View.VISIBLE;
    }
}
