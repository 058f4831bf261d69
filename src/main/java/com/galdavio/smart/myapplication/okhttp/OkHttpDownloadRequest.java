/*
 * Overrides only the reply handling of a GET. Instead of reading the body as text, it streams it
 * to a file in 2048-byte reads, posts the running share after each read, and returns the File as
 * the result.
 */
package com.galdavio.smart.myapplication.okhttp;

import android.content.Context;

import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * GET whose reply is written to destFileDir/destFileName, reporting the share received through
 * inProgress. The callback gets the File.
 */
class OkHttpDownloadRequest extends OkHttpGetRequest {
    private final String destFileDir;
    private final String destFileName;

    OkHttpDownloadRequest(Context context, String url, String tag, Map<String, Object> params, Map<String, String> headers,
                          String destFileDir, String destFileName) {
        super(context, url, tag, params, headers);
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    Object parseResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            throw new IOException("HTTP " + response.code());
        }
        // Read before the loop so that each progress post divides by the same total.
        final long total = response.body().contentLength();
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[2048];
            long sum = 0;
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                // A fresh final copy is made for each read, because sum keeps changing and each
                // Runnable must report the count at its own read.
                final long received = sum;
                OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, 4096 of 8192 bytes gives 0.5. These posts reach the main
                        // looper before the response post made after this method returns, so
                        // progress always precedes the File.
                        callback.inProgress(received * 1.0f / total);
                    }
                });
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
