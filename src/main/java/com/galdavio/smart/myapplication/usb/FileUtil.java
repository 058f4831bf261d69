/*
 * Appends timestamped log lines to a file in the app's internal files directory, each one on a new
 * background thread, and deletes such a file by name. The three-argument usbWriteFileToSDCard must
 * run first to set the context, the debug flag and the path. Until then, or while the flag is off,
 * the one-argument call returns without writing.
 */
package com.galdavio.smart.myapplication.usb;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {

   private static boolean isDeBug = false;

   private static String fileName;
   static Context context;

   public static void usbWriteFileToSDCard(Context mContext, boolean isDeBug, String mName) {
      // These settings are static and shared by every caller, so a later call replaces the
      // previous path and flag.
      FileUtil.isDeBug = isDeBug;
      context = mContext;
      fileName = context.getFilesDir().getAbsolutePath() + File.separator + mName;
   }


   public static void usbWriteFileToSDCard(final String str) {
      if (!isDeBug) {
         return;
      }

      // The timestamp is taken on the calling thread, so it records the call time rather than when
      // the background thread writes.
      final String logString = getData() + str;

      // Each message gets its own thread, and nothing orders one thread's write against another's.
      new Thread(() -> {
         File fileDir = new File(context.getFilesDir().getAbsolutePath());

         if (!fileDir.exists() && !fileDir.mkdirs()) {
            return;
         }
         // 文件
         File file = new File(fileName);

         RandomAccessFile raf = null;
         try {

            raf = new RandomAccessFile(file, "rw");

            // 设置起始写入
            raf.seek(file.length());
            // The seek to the current length makes every write an append. Each entry is encoded as
            // GBK and framed by "\n\r" on both sides.
            raf.write("\n\r".getBytes("gbk"));
            raf.write(logString.getBytes("gbk"));
            raf.write("\n\r".getBytes("gbk"));

         } catch (IOException e) {
            e.printStackTrace();
         } finally {
            if (raf != null) {
               try {
                  raf.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

         }
      }).start();

   }


   /**
    * Returns true only when the name resolves to an existing regular file in the files directory
    * and the delete succeeds. Missing paths and directories return false.
    */
   public static boolean deleteSingleFile(Context context, String name) {
      File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + name);
      // 如果文件路径存在
      if (file.exists()) {
         if (file.isFile()) {
            if (file.delete()) {
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   private static String getData() {
      // Produces the date and time down to milliseconds, followed by four spaces that separate the
      // timestamp from the message.
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS    ");
      return df.format(new Date());
   }
}
