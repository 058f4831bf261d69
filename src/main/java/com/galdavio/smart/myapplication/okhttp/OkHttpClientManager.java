/*
 * Keeps one shared client and one delivery object. execute enqueues a request's call. On OkHttp's
 * thread the request parses its own reply, and the result or any error is posted through a
 * main-looper Handler, where the request hands it to its callback.
 */
package com.galdavio.smart.myapplication.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Holds the one OkHttpClient, runs the requests on its threads, and delivers their outcome on the
 * main thread.
 */
public class OkHttpClientManager {
    /**
     * Created when the class loads, so every caller shares the same client and delivery.
     */
    private static final OkHttpClientManager INSTANCE = new OkHttpClientManager();

    private final OkHttpClient client = new OkHttpClient();
    private final ResponseDelivery delivery = new ResponseDelivery() {
        // Bound to the main looper whatever thread creates it, so every post runs on the main
        // thread.
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void post(Runnable runnable) {
            handler.post(runnable);
        }

        @Override
        public void postError(final OkHttpRequest request, final OkHttpError error) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    request.deliverError(error);
                }
            });
        }

        @Override
        public <T> void postResponse(OkHttpRequest request, T response) {
            postResponse(request, response, null);
        }

        @Override
        public <T> void postResponse(final OkHttpRequest request, final T response, final Runnable runnable) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    request.deliverResponse(response);
                    // The optional runnable runs right after the callback, in the same main-thread
                    // message.
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        }
    };

    private OkHttpClientManager() {
    }

    public static OkHttpClientManager getInstance() {
        return INSTANCE;
    }

    public ResponseDelivery getDelivery() {
        return delivery;
    }

    /**
     * Any failure, in transport or while reading the reply, goes to onError.
     */
    void execute(final OkHttpRequest request) {
        client.newCall(request.request).enqueue(new Callback() {
            @Override
            public void onFailure(Request okRequest, IOException e) {
                delivery.postError(request, new OkHttpError(e));
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // Parsing happens here, off the main thread. A non-2xx status, a Gson error or
                    // a file write failure all land in the catch. Exceptions thrown later by the
                    // callback itself happen on the main thread and are not caught here.
                    delivery.postResponse(request, request.parseResponse(response));
                } catch (Exception e) {
                    delivery.postError(request, new OkHttpError(e));
                }
            }
        });
    }
}
