/*
 * A process-wide singleton: call getInstance().init(...) early, and the fields it sets are read
 * later on whichever thread crashes. If init was never called, context or onSaving is null; the
 * exception this causes is caught, so no file is written, and with no previous handler stored
 * nothing is forwarded either.
 */
package com.galdavio.smart.myapplication.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The crash record. init makes it the default uncaught-exception handler; a crash is written to one
 * file in the app's files dir (crash/projectName-time.log): the app version and the device's Build
 * fields as HLog collects them, the OnSaving entries and the stack trace. The crash then goes on to
 * the handler that was there before.
 */
public class HaijingCrashRecord implements Thread.UncaughtExceptionHandler {
    private static final HaijingCrashRecord INSTANCE = new HaijingCrashRecord();

    public interface OnSaving extends HLog.OnSaving {
    }

    private Context context;
    private String projectName;
    private OnSaving onSaving;
    /**
     * The handler that was the default before the first init; it may be null.
     */
    private Thread.UncaughtExceptionHandler previous;

    private HaijingCrashRecord() {
    }

    public static HaijingCrashRecord getInstance() {
        return INSTANCE;
    }

    public HaijingCrashRecord init(Context context, String projectName, OnSaving onSaving) {
        this.context = context;
        this.projectName = projectName;
        this.onSaving = onSaving;
        // A second init keeps the handler found by the first, so a crash is not handed to itself.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
        // Returns the singleton, which is the same object as this, so calls can be chained.
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            HLog log = HLog.getInstance();
            log.collectDeviceInfo(context);
            // A copy, so the OnSaving entries do not end up in HLog's own map.
            Map<String, String> infos = new HashMap<>(log.infos);
            // On a shared key, the OnSaving value replaces the one HLog collected.
            infos.putAll(onSaving.onSaving());
            StringWriter record = new StringWriter();
            PrintWriter out = new PrintWriter(record);
            // One key=value line per entry, in HashMap order, which is unspecified; the stack
            // trace follows them.
            for (Map.Entry<String, String> entry : infos.entrySet()) {
                out.println(entry.getKey() + "=" + entry.getValue());
            }
            ex.printStackTrace(out);
            out.close();
            File dir = new File(context.getFilesDir(), "crash");
            dir.mkdirs();
            // The file name is projectName, a dash and the time in HLog's formatter, plus ".log".
            FileOutputStream file = new FileOutputStream(new File(dir, projectName + "-" + log.formatter.format(new Date()) + ".log"));
            file.write(record.toString().getBytes("UTF-8"));
            file.close();
        } catch (Exception e) {
            Log.e(HLog.TAG, "an error occured when saving the crash record", e);
        }
        // Forwarding comes after the file is written, so whatever the previous handler does with
        // the process happens last.
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
