/*
 * Downloads an APK from Config.GET_DOWNLOAD_URL and opens the system installer on it. run posts
 * HAVE_NEW_VERSION to a main-looper handler, which shows a horizontal progress dialog and starts a
 * worker thread. That thread streams the response into newversion.apk in the app's files
 * directory, adds each chunk to the shared loaded counter, and signals handler to copy the count
 * into the dialog. At end of stream installApk is called. A malformed URL or an I/O error posts
 * DOWNLOAD_FAILED, which shows a network toast. The constructor's context builds the dialog,
 * toasts, file path and install intent.
 */
package com.galdavio.smart.myapplication.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.galdavio.smart.myapplication.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CheckVersion implements Runnable {

    /**
     * Message codes that mHandler switches on.
     */
    private static final int HAVE_NEW_VERSION = 0;
    private static final int ALREADY_NEW_VERSION = 1;
    private static final int DOWNLOAD_FAILED = 2;

    /**
     * Bound to the main looper, so dialogs and toasts are created on the UI thread even when the
     * message comes from the download thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HAVE_NEW_VERSION: {
                    downloadNewVersion();
                    break;
                }
                case ALREADY_NEW_VERSION: {
                    Toast.makeText(context,getStringUtil(R.string.tips_latest_app),Toast.LENGTH_LONG).show();
                    break;
                }
                case DOWNLOAD_FAILED: {
                    Toast.makeText(context,getStringUtil(R.string.network_problem),Toast.LENGTH_LONG).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Created in downloadNewVersion and then used by the worker thread and by handler, so it is
     * null until a HAVE_NEW_VERSION message has been handled.
     */
    ProgressDialog pd; // 进度条对话框

    /**
     * 显示进度条对话框，并在子线程里下载最新版本安装包
     */
    private void downloadNewVersion() {
        //创建进度条对话框
        pd = new ProgressDialog(context);
        pd.setTitle(getStringUtil(R.string.update_progress));
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //点击进度条以外的地方对话框不消失
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        //开启一个子线程来完成文件下载
        new Thread(new Runnable() {
            // These streams are fields of the runnable so the finally block can close whichever of
            // them were opened before a failure.
            InputStream is;//输入流
            BufferedInputStream bis;//包装输入流
            FileOutputStream fos;//文件输出流
            @Override
            public void run() {
                try {
                    URL url = new URL(Config.GET_DOWNLOAD_URL);//创建url对象
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setRequestMethod("GET"); //设置请求方法
                    // Connect and read timeouts are 8000 ms each. A longer stall raises an
                    // IOException, which is reported as DOWNLOAD_FAILED.
                    conn.setConnectTimeout(8000);//设置连接超时时间
                    conn.setReadTimeout(8000);//设置读取超时时间
                    conn.setDoInput(true);//设置允许输入
                    conn.setUseCaches(false);//设置不使用缓存
                    is = conn.getInputStream();//获取输入流实例
                    bis = new BufferedInputStream(is);//包装输入流

                    File file = new File(context.getFilesDir(),
                            "/newversion.apk");
                    // Deletes any earlier download at the same path before the new file is
                    // written.
                    deleteIfExists(context.getFilesDir().getAbsolutePath() + "/newversion.apk");

                    // The Content-Length becomes the progress maximum, so progress is measured in
                    // bytes. For example, a 5 MB file gives a maximum of 5242880.
                    int total = conn.getContentLength();//根据响应获取文件大小
                    pd.setMax(total);//设置进度条最大值
                    fos = new FileOutputStream(file);//文件输出流
                    // Reads up to 1024 bytes per pass. read returns the count it actually read, so
                    // only the first ch bytes of buf are written.
                    byte[] buf = new byte[1024];
                    int ch = -1;//数据
                    loaded = 0;//记录已经读取到的字节数
                    while ((ch = bis.read(buf)) != -1) {
                        fos.write(buf, 0, ch);//写入文件
                        // Three reads of 1024, 1024 and 300 bytes leave loaded at 2348.
                        loaded += ch;//更新已经读取到的字节数
                        // One message is sent per chunk; handler copies the current value of
                        // loaded into the dialog.
                        handler.sendEmptyMessage(1);
                    }
                    // Reached only after the stream hits end of data without an exception, and it
                    // runs on the worker thread.
                    installApk(context, file);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                } catch (IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                } finally {
                    // Placed in finally so the dialog closes on every path out of the download,
                    // success or failure.
                    pd.dismiss();
                    try {
                        //关闭输入流和输出流
                        if (is != null)
                            is.close();
                        if (bis != null)
                            bis.close();
                        if (fos != null)
                            fos.close();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private Context context;

    public CheckVersion(Context context){
        this.context = context;
    }

    // 文件存在时删除该文件，返回文件是否存在
    public boolean deleteIfExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        delete(strFile);
        return true;
    }

    /**
     * 删除文件
     *
     * @param filePath 被删除文件的路径
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean delete(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            System.out.println("删除文件失败:" + filePath + "不存在！");
            return false;
        } else {
            // Existence is checked again inside deleteFile, which also rejects directories.
            return deleteFile(filePath);
        }
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的路径
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        // Only a regular file is removed; a directory at the path gives false.
        if (file.exists() && file.isFile()) {
            return file.delete();
        }
        return false;
    }

    /**
     * 安装apk
     * @param context
     * @param apkFile
     */
    public static void installApk(Context context, File apkFile) {
        /**
         * 在Android 7.0上，系统禁止向用户暴露file://URI。如果在Android7.0上不做处理，
         * 使用系统安装器（System Installer）安装app，则会导致安装器显示“解析应用安装包错误”提示。
         *
         * 通过startActivity方式打开apk安装界面。
         */
        if (apkFile == null || !apkFile.exists()) {
            // A null or missing file returns quietly without starting any activity.
            return;
        }
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //provider authorities
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(context,
                    "com.galdavio.smart.myapplication.fileprovider",
                    apkFile);
        } else {
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            data = Uri.fromFile(apkFile);
        }
        // The package-archive MIME type makes the system route the intent to its package
        // installer.
        installIntent.setDataAndType(data, "application/vnd.android.package-archive");
        context.startActivity(installIntent);
    }

    @Override
    public void run() {
        // Every run starts a download, because it posts HAVE_NEW_VERSION without comparing
        // versions. mHandler then calls downloadNewVersion on the main thread.
        try {
            // 直接通知开始下载新版本
            Message msg = new Message();
            msg.what = HAVE_NEW_VERSION;
            mHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by the download thread and read by handler when it updates the dialog.
     */
    int loaded=0;//记录已经读取到的字节数
    /**
     * The no-argument Handler uses the looper of the thread that constructs CheckVersion. Every
     * message it receives, whatever its what, sets the dialog progress to loaded.
     */
    Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            pd.setProgress(loaded);//更新进度
        }
    };


    /**
     * 根据资源id获取字符串
     * @param stringId
     * @return
     */
    public String getStringUtil(int stringId){
        // Resolves through the constructor's context, so the text follows that context's current
        // locale.
        return context.getResources().getString(stringId);
    }
}
