/*
 * Stores login credentials and a push device id in two SharedPreferences files, behind a lazily
 * created singleton. getUserInfo copies the stored pair into the public name and psw fields only
 * when both values are non-empty. Each save clears its whole file before writing, so each file
 * keeps only the latest values.
 */
package com.galdavio.smart.myapplication;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdavio.smart.myapplication.util.StringUtils;

public class UserManage {
    public String name;
    public String psw;
    private static UserManage instance;

    private UserManage()
    {}

    public static UserManage getInstance(){
        if(instance==null)
            instance = new UserManage();
        return instance;
    }

    public void saveUserInfo(Context context, String name, String psw){
        SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        // clear removes every key in userInfo, not just the two written below.
        spe.clear();
        spe.putString("USER_NAME", name);
        spe.putString("PASSWORD", psw);
        // commit writes synchronously and blocks the calling thread until the file is saved.
        spe.commit();
    }


    public boolean getUserInfo(Context context){
        SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // On false, name and psw keep whatever they held before.
        if(StringUtils.isEmpty(sp.getString("USER_NAME",""))
                ||StringUtils.isEmpty( sp.getString("PASSWORD","")))
            return false ;
        else {

            name = sp.getString("USER_NAME", "");
            psw = sp.getString("PASSWORD", "");
            return true;

        }
    }
    public void savePushData(Context context,   String reportData){
        SharedPreferences sp = context.getSharedPreferences("PushData", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.clear();
        spe.putString("DeviceId", reportData);
        spe.commit();
    }
    public String getPushData(Context context)   {
        SharedPreferences sp = context.getSharedPreferences("PushData", Context.MODE_PRIVATE);
        // An empty string is returned when nothing has been saved yet.
        String deviceId = sp.getString("DeviceId","");


        return deviceId;

    }
}
