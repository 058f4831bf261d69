/*
 * Switches the app's language between the two codes held in Constants and saves the choice through
 * SpUtil. init must run first: it stores the application context and its Resources in static
 * fields that every other method reads. changeLanguage maps a code to a Locale, saves the code,
 * pushes the Locale into the shared Resources configuration and builds configurationContext, which
 * getConfigurationContext hands out. setSystemDefaultLanguage instead follows the device locale
 * when its language is one of the two codes.
 */
package com.galdavio.smart.myapplication.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.galdavio.smart.myapplication.Constants;

import java.util.Locale;

/**
 * ChangeLanguageUtil 类用于切换语言
 */
public class ChangeLanguageUtil {

    /**
     * Shared by every static method; set only by init.
     */
    private static Resources mResources;
    private static Context mContext;
    /**
     * Context built from the most recently applied configuration; null until changeLanguage runs.
     */
    private static Context configurationContext;

    public static void init(Context context) {
        // Keeping the application context rather than an activity stops this static field from
        // holding on to a single screen.
        mContext = context.getApplicationContext();
        mResources = mContext.getResources();
    }

    /**
     * 切换语言
     */
    public static void changeLanguage(String language) {
        // Only mContext is checked, because init sets mResources in the same call.
        if (null == mContext) {
            throw new RuntimeException("没有调用 init() 方法进行初始化");
        }
        // 获取当前配置
        Configuration configuration = mResources.getConfiguration();
        // 获取当前屏幕参数
        DisplayMetrics displayMetrics = mResources.getDisplayMetrics();
        Log.i("kkkk","language="+language );
        Locale targetLocale;
        // language must not be null, because equals is called on it. Any code other than
        // LANGUAGE_EN, unknown ones included, falls back to Locale.CHINA and saves LANGUAGE_CH.
        if (language.equals(Constants.LANGUAGE_CH)) {
            Log.i("kkkk","language 1="+language );
            targetLocale = Locale.CHINA;
            //设置当前语言
            SpUtil.setCurrentLanguage(Constants.LANGUAGE_CH, mContext);
        } else if (language.equals(Constants.LANGUAGE_EN)) {
            Log.i("kkkk","language 2="+language );
            targetLocale = Locale.ENGLISH;
            SpUtil.setCurrentLanguage(Constants.LANGUAGE_EN, mContext);
        }else {
            Log.i("kkkk","language 3="+language );
            configuration.locale = Locale.CHINA;
            targetLocale = Locale.CHINA;
            SpUtil.setCurrentLanguage(Constants.LANGUAGE_CH, mContext);
        }

        // 应用用户选择语言
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.i("kkkk","VERSION.SDK_INT 1="+Build.VERSION.SDK_INT );
            configuration.setLocale(targetLocale);
            configuration.setLocales(new LocaleList(targetLocale));
            //切换语言的关键代码，根据修改后的Configuration生成新的Context
            configurationContext = mContext.createConfigurationContext(configuration);
            Resources resources = mContext.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            // 适用于Android 7.0API24以上系统设置应用内语言方法
            config.locale = targetLocale;
            resources.updateConfiguration(config, dm);
        } else {
            // Below N, the shared Resources are updated directly, and a configuration context is
            // built from the same Configuration.
            Log.i("kkkk","VERSION.SDK_INT 2="+Build.VERSION.SDK_INT );
            configuration.locale = targetLocale;
            mResources.updateConfiguration(configuration, displayMetrics);
            // 适用于Android7.0以下更新应用内语言的方法
            configurationContext = mContext.createConfigurationContext(configuration);
        }
    }

    /**
     * 设置成app默认语言
     *
     * @return 是否改变
     */
    public static boolean setSystemDefaultLanguage() {

        // Returns true only when the device language matches one of the two codes and differs from
        // the saved one. For example, a device language equal to LANGUAGE_EN with LANGUAGE_CH
        // saved updates Resources and returns true. Any other device language returns false and
        // leaves the saved value untouched.
        Locale locale;
        //判断当前系统sdk版本号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On N and later, the first entry of the locale list is the user's preferred locale.
            locale = LocaleList.getDefault().get(0);//7.0及以上版本
        } else {
            locale = Locale.getDefault();//7.0以下版本
        }
        String systemCurrentLanguage = locale.getLanguage();
        if (!TextUtils.equals(systemCurrentLanguage, Constants.LANGUAGE_CH)
                && !TextUtils.equals(systemCurrentLanguage, Constants.LANGUAGE_EN)) {
            return false;
        }
        // Read before the overwrite below, so the comparison uses the previous choice.
        String currentLanguage = SpUtil.getCurrentLanguage(mContext);
        //保存当前设置的语言信息
        SpUtil.setCurrentLanguage(systemCurrentLanguage, mContext);

        if (TextUtils.equals(systemCurrentLanguage, currentLanguage)) {
            return false;
        } else {
            Configuration configuration = mResources.getConfiguration();
            DisplayMetrics dm = mResources.getDisplayMetrics();
            // Unlike changeLanguage, this updates only the Resources. configurationContext keeps
            // whatever changeLanguage last built, or stays null.
            configuration.locale = locale;

            mResources.updateConfiguration(configuration, dm);

            return true;
        }


    }

    /**
     * 获取对应资源文件的字符串
     */
    public static String getString(int id) {
        // Reads through the shared Resources, so the text follows the last language change. It
        // throws NullPointerException if init has not run.
        return mResources.getString(id);
    }

    public static Context getConfigurationContext() {
        return configurationContext;
    }

}
