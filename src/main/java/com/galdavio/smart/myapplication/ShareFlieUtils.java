/*
 * Builds share requests for WeChat and QQ and hands local files to either app. share_WX and
 * qqShare each start a background thread that creates the SDK client from the static app id and
 * sends a web-page card. shareFile instead sends an ACTION_SEND intent straight to the chosen
 * app's activity. getFileUri supplies shareFile with a readable content URI, and bmpToByteArray
 * turns the WeChat thumbnail into JPEG bytes. Every method is static, and the two app id fields
 * are the only state shared between calls.
 */
package com.galdavio.smart.myapplication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.galdavio.smart.myapplication.util.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class ShareFlieUtils {

    // APP_ID 替换为你的应用从官方网站申请到的合法appID
    public static String wx_appId = "YOUR_WX_APP_ID";
    /**
     * Both ids are public, mutable statics that are read each time a share runs, so a change
     * affects only later calls.
     */
    public static String qq_appId = "YOUR_QQ_APP_ID";

    /**
     * 微信分享网页
     */
    public static void share_WX(final Context context, final String sUrl, final String title, final String description, final Bitmap bitmap){
        // The inner Thread serves only as a Runnable for the outer one. The work runs off the
        // caller's thread, and the caller never learns whether sending succeeded.
        new Thread(new Thread(){
            public void run() {
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                super.run();
                // A fresh IWXAPI is created and registered on every call, so no client outlives
                // the share.
                IWXAPI api = WXAPIFactory.createWXAPI(context, wx_appId, true);
// 将应用的appId注册到微信
                api.registerApp(wx_appId);
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = sUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = description;
                    // needRecycle is true, so the caller's bitmap is recycled here and must not be
                    // drawn again after calling share_WX.
                    msg.thumbData = bmpToByteArray(bitmap, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds tags the request, so two shares started in
                    // the same millisecond get the same transaction.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // WXSceneSession sends the card to a chat, not to the timeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);//返回 sendReq 是否成功
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * QQ 分享
     */
    public static void qqShare(final Activity context, final String sUrl, final String title, final String description, final String appName){
        new Thread(new Thread(){
            @Override
            public void run() {
                super.run();
                Tencent mTencent = Tencent.createInstance(qq_appId, context); // 创建QQ对象，其中第一个参数为开发者申请的appID，第二个参数为context
                final Bundle params = new Bundle();
                params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT); // 设置分享的类型
                params.putString(QQShare.SHARE_TO_QQ_TITLE, title); // 设置分享标题
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description); // 设置分享摘要
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, sUrl); // 设置分享的点击跳转地址
                // The image is always Config.LOGO_IMG, whatever the caller is sharing.
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, Config.LOGO_IMG); // 设置默认的分享图片
                params.putString(QQShare.SHARE_TO_QQ_APP_NAME, appName); // 设置分享来自应用的名称
                // Each share gets a new FileManagementActivity.ShareUiListener, which receives the
                // QQ result callbacks.
                mTencent.shareToQQ(context, params, new FileManagementActivity.ShareUiListener());
            }
        }).start();

    }
    /**
     * 利用第三方APP分享文件
     */
    public static void shareFile(Context context, String path, boolean isQq) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // NEW_TASK lets a non-Activity context, such as an application context, start the intent.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = getFileUri(context, new File(path), isQq);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            uri = Uri.fromFile(new File(path));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        shareIntent.setType("*/*");
        if (isQq) {
            // setClassName targets one activity inside the app; if that app is not installed,
            // startActivity throws and nothing here catches it.
            shareIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        } else {
            shareIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        }
        context.startActivity(shareIntent);
    }

    public static Uri getFileUri(Context context, File file, boolean isQq) {
        if (file != null && file.exists()) {
            // The authority must match a provider declared in the manifest, and the file must sit
            // under its configured paths, or getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(context, "com.galdavio.smart.myapplication.fileprovider", file);
            String packageName = isQq ? "com.tencent.mobileqq" : "com.tencent.mm";
            // The intent carries no grant flag, so read access is granted to the target package
            // directly.
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uri;
        }
        return null;
    }
    /**
     * 将文件读取为字节数组
     */

    public static byte[] inputStreamToByte(String str) {
        try {
            FileInputStream in = new FileInputStream(str);
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int i = 0;
            // The file is read one byte at a time; any failure is printed and null is returned.
            while ((i = in.read()) != -1) {
                bytestream.write(i);
            }
            byte[] byt = bytestream.toByteArray();
            bytestream.close();
            return byt;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将图片压缩为JPEG字节数组
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG at quality 100 drops any alpha channel. The bitmap is recycled only after compress,
        // which still needs its pixels.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream does nothing, so the array taken just before stays
            // valid.
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
