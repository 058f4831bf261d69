/*
 * Holds the client's server endpoints as static strings, plus a per-instance folder path for
 * shared files. Each endpoint is built once, at class load, by appending a path to the base URL.
 * The base comes from the system property app.server.url and falls back to the built-in default,
 * so the property must be set before this class is first used. The fields are public and not
 * final, but assigning a new URL later leaves every address already derived from it unchanged.
 * Only SHARED_PATH depends on which constructor builds the instance.
 */
package com.galdavio.smart.myapplication.util;

import android.content.Context;

import java.io.File;

public class Config  {
/**
 * Declared first because every endpoint field below reads it during static initialization, which
 * runs in the order the fields are written.
 */
public static String URL=System.getProperty("app.server.url", "https://www.iot-cloud.example");
    /**
     * This base is used only by the help pages below. The same server serves them, so it follows URL.
     */
    private static String common_url = URL;

    /**
     * With the property unset, LOGO_IMG is the default base followed by /IMG/logo/logo.png; most
     * fields below are formed the same way.
     */
    public static String UPDATA_IMG = URL + "/public/updatePic";
    public static String LOGO_IMG = URL + "/IMG/logo/logo.png";


    /**
     * Account endpoints: registration by phone or by email, login, account check, logout, password
     * and phone changes, region data, verification codes and account removal.
     */
    public static String REGISTER_URL = URL + "/user/register";
    public static String REGISTER_EMAIL_URL = URL + "/user/registerByEmail";
    public static String LOGIN_URL = URL + "/user/login";
    public static String UPDATE_MY_URL = URL + "/userInfo/updateUserInfo";
    public static String CHECK_ACCOUNT_URL = URL + "/user/checkAccount";
    public static String OUT_LOGIN_URL = URL + "/user/logout";
    public static String MODIFY_PASSWORD_URL = URL + "/user/updatePwd";
    public static String UPDATE_PHONE_URL = URL + "/userInfo/updateUserPhone";
    public static String GET_REGIONAL_URL = URL + "/regional/getRegional";
    public static String GET_SAVE_REGIONAL_URL = URL + "/regional/saveRegional";
    public static String GET_VCODE_URL = URL + "/public/sendVcode";
    public static String DSTRUCTION_URL = URL + "/user/dstruction";

    /**
     * Sharing and device endpoints; the shared paths cover devices this user shares and devices
     * shared with this user.
     */
    public static String GET_MY_SGARED_DATA_URL = URL + "/shared/selectMyshared";
    public static String GET_MY_DEVICE_DATA_URL = URL + "/public/realTimeData";
    public static String GET_SHARE_ME_TREE_DATA_URL = URL + "/shared/sharedMeTreeDevice";
    public static String GET_DEL_DEVICE_DATA_URL = URL + "/shared/deleteSharedForMeDevice";
    public static String GET_SGARED_MY_DATA_URL = URL + "/shared/selectSharedForMe";
    public static String GET_MY_DATA_URL = URL + "/userInfo/selectUserInfo";
    public static String GET_DOWNLOAD_APP_URL = URL + "/public/checkVersion";
    public static String GET_ADD_DEVICE_URL = URL + "/warning/addDevice";
    public static String GET_TIME_URL = URL + "/public/getTimeCode";
    public static String GET_DOWNLOAD_URL = "";
    public static String GET_SECLET_WARNING_DATA_URL = URL + "/warning/selectWarningData";
    public static String GET_DEVICES_URL = URL + "/warning/getDevices";
    public static String GET_MY_SHARED_DEVICE_LIST_URL = URL + "/shared/selectMysharedDevice";
    public static String GET_SHARED_MY_DEVICE_LIST_URL = URL + "/shared/selectSharedMeDevice";
    public static String SET_DO_CONTROL_URL = URL + "/public/doControl";

    /**
     * Both help addresses already end in a query holding one parameter, so any parameter a caller
     * adds must start with & and not ?.
     */
    public static String WEB_HELP_URL = common_url + "/help.html" + "?1=1";
    public static String WEB_English_HELP_URL=common_url+"/EnglishHelp.html"+"?1=1";

    /**
     * Unlike the help pages, this ends in a bare ?, so the first appended parameter follows it
     * directly and any later ones are joined with &.
     */
    public static String WEB_DEVICE_URL = URL + "/phone/index.html" + "?";


    /**
     * Payment endpoints for data, SMS and voice codes and for prices, followed by file-list
     * management.
     */
    public static String GET_DATA_CODE_URL = URL + "/payment/getDataCode";
    public static String GET_SMS_CODE_URL = URL + "/payment/getSmsCode";
    public static String GET_VOICE_CODE_URL = URL + "/payment/getVoiceCode";
    public static String GET_DATA_PRICE_URL = URL + "/payment/getDataPrice";
    public static String GET_PAY_DATA_URL = URL + "/payment/submitSmsApp";
    public static String GET_FILE_LIST_URL = URL + "/fileManagement/getFileList";
    public static String GET_DEL_FILE_URL = URL + "/fileManagement/deleteFile";

    public static String GET_PRINTDTD_URL = URL + "/printer/getPrintSts";
    //历史
    public static String GET_HISTORY_URL = URL + "/historical/selectHistoryData";
    public static String SET_SELECT_USER_URL = URL + "/adminUser/selectUsers";

    /**
     * Merchant endpoints for goods and merchant details, mixed with region deletion and the blue
     * device endpoints for binding, data reports and upgrade reports.
     */
    public static String GET_GOODS_LIST_URL = URL + "/merchants/getGoodsList";
    public static String GET_DEL_REGIONAL_URL=URL+"/regional/deleteRegional";
    public static String SET_GOODS_STATUS_URL=URL+"/merchants/setStatus";
    public static String BIND_BLUE_DEVICE_URL=URL+"/blue/addBlueDevice";
    public static String BLUE_DATA_URL=URL+"/blue/reportBlueData";
    public static String UPDATE_DEVICE_URL=URL+"/blue/reportUsbUpgrade";
    public static String SET_REFERRAL_CODE_URL=URL+"/merchants/setReferralCode";
    public static String ADD_GOODS_URL=URL+"/merchants/addGoods";
    public static String DEL_GOODS_URL=URL+"/merchants/deleteGoods";
    public static String UPDATE_GOODS_URL=URL+"/merchants/updateGoods";
    public static String GET_MERCHANT_INFO_URL=URL+"/merchants/getMerchantsInfo";
    public static String UPDADE_MERCHANT_INFO_URL=URL+"/merchants/updateMerchants";
    //查询物联网卡列表
    public static String GET_CARD_LIST_URL=URL+"/internetCard/getCardList";
    public static String GET_CARD_PRICE_URL=URL+"/payment/getCardPrice";
    /**
     * Endpoints for assigned sub-users and their devices; DEL_USER_DEVICE_URL uses the shared path
     * and not the userAssigned one.
     */
    public static String SELECT_USER_ASSIGNED_URL=URL+"/userAssigned/selectUserAssigned";
    public static String ADD_USER_ASSIGNED_URL=URL+"/userAssigned/addUserAssigned";
    public static String DEL_USER_ASSIGNED_URL=URL+"/userAssigned/deleteUserAssigned";
    public static String UPDATA_USER_PSW_URL=URL+"/userAssigned/updateUserAssigned";
    public static String SELCET_USER_ASS_DEVICE_URL=URL+"/userAssigned/selectAssignedDevices";
    public static String SET_USER_DEVICE_URL=URL+"/userAssigned/addAssignedDevices";
    public static String DEL_USER_DEVICE_URL=URL+"/shared/deleteMySharedDevice";
    public static String UPDATE_LANGUAGE_URL=URL+"/user/updateLanguage";

    /**
     * Endpoints used to authorize, bind and unbind a WeChat login for a user.
     */
    public static String WX_AUTHORIZE_URL=URL+"/user/appAuthorize";
    public static String WX_BIND_USER_URL=URL+"/user/bindUser";
    public static String WX_UNBIND_URL=URL+"/user/unbindWeiXin";



    /**
     * Used as is by the no-argument constructor. The trailing slash lets callers append a file
     * name directly.
     */
    public String SHARED_PATH = "/sdcard/HHW/Shared/";
    /**
     * Set only by the Context constructor; it stays null when the no-argument constructor is used.
     */
    Context context;

    public Config() {
    }

    /**
     * Replaces the default with getFilesDir() followed by /HHW/Shared/, which places the folder
     * inside the app's private files directory. Only the path string is built here; no directory
     * is created. A null context throws NullPointerException at getFilesDir.
     */
    public Config(Context context) {
        this.context = context;
        File f = context.getFilesDir();
        SHARED_PATH = f.getAbsolutePath().concat("/HHW/Shared/");
    }

}
