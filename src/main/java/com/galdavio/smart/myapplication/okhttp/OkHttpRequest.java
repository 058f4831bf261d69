/*
 * Base of all requests, and the object OkHttpClientManager works with. The manager enqueues
 * request, calls parseResponse on OkHttp's thread, then calls deliverResponse or deliverError on
 * the main thread. Subclasses supply the body and the Request. Builder collects the fields and
 * picks the subclass: GET, JSON POST or file download.
 */
package com.galdavio.smart.myapplication.okhttp;

import android.content.Context;

import com.galdavio.smart.myapplication.util.GsonUtil;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/**
 * One HTTP call. invokeAsyn builds the body, then the request, and hands it to
 * OkHttpClientManager; the outcome reaches the callback on the main thread.
 */
public abstract class OkHttpRequest {
    protected String url;
    protected String tag;
    protected Map<String, Object> params;
    protected Map<String, String> headers;
    protected RequestBody requestBody;
    /**
     * Package-private so OkHttpClientManager can read it; null until invokeAsyn runs buildRequest.
     */
    Request request;
    /**
     * Set in invokeAsyn before the call is enqueued. parseResponse, the deliver methods and
     * OkHttpDownloadRequest's progress posts all read it afterwards.
     */
    ResultCallback callback;

    protected OkHttpRequest(String url, String tag, Map<String, Object> params, Map<String, String> headers) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
    }

    protected abstract Request buildRequest();

    protected abstract RequestBody buildRequestBody();

    /**
     * Declared for subclasses; nothing in this class calls it.
     */
    protected abstract Map<String, Object> getSign(Context context, Map<String, Object> params);

    /**
     * Lets a subclass wrap the body, e.g. to report upload progress; the body is kept as it is here.
     */
    protected RequestBody wrapRequestBody(RequestBody requestBody, ResultCallback callback) {
        return requestBody;
    }

    /**
     * A null map adds nothing; otherwise Headers.of replaces any headers already on the builder.
     */
    protected void appendHeaders(Request.Builder builder, Map<String, String> headers) {
        if (headers != null) {
            builder.headers(Headers.of(headers));
        }
    }

    /**
     * The body comes first, because buildRequest reads requestBody.
     */
    void invokeAsyn(ResultCallback callback) {
        // Stored first, because wrapRequestBody receives it and the manager's threads read the
        // field later.
        this.callback = callback;
        requestBody = wrapRequestBody(buildRequestBody(), callback);
        request = buildRequest();
        OkHttpClientManager.getInstance().execute(this);
    }

    /**
     * Runs on OkHttp's thread. A status outside 2xx is an error. The body is parsed with Gson into
     * the callback's class, or handed over as text when the callback names no class.
     */
    @SuppressWarnings("unchecked")
    Object parseResponse(Response response) throws IOException {
        if (!response.isSuccessful()) {
            // For example, a 404 becomes IOException("HTTP 404"), which the manager wraps in an
            // OkHttpError for onError.
            throw new IOException("HTTP " + response.code());
        }
        String body = response.body().string();
        // The whole body is read into memory as a string; OkHttpDownloadRequest overrides this
        // method and streams to a file instead.
        return callback.clazz == null ? body : GsonUtil.jsonToObj(body, callback.clazz);
    }

    @SuppressWarnings("unchecked")
    void deliverResponse(Object response) {
        // Runs on the main thread; the raw call relies on parseResponse having produced the type
        // the callback expects.
        callback.onResponse(response);
    }

    void deliverError(OkHttpError error) {
        callback.onError(request, error);
    }

    public static class Builder {
        private Context context;
        private String url;
        private String tag;
        private Map<String, Object> params;
        /**
         * False unless set; it is passed to get and post but not to download.
         */
        private boolean isSign;
        private String destFileDir;
        private String destFileName;

        /**
         * Context and url are set together and stay on the Builder until another call replaces
         * them.
         */
        public Builder url(Context context, String url) {
            this.context = context;
            this.url = url;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            this.params = params;
            return this;
        }

        public Builder isSign(boolean isSign) {
            this.isSign = isSign;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder destFileDir(String destFileDir) {
            this.destFileDir = destFileDir;
            return this;
        }

        public Builder destFileName(String destFileName) {
            this.destFileName = destFileName;
            return this;
        }

        /**
         * params go in the query string.
         */
        public <T> void get(ResultCallback<T> callback) {
            // Each terminal call makes a new request from the Builder's current fields, so one
            // Builder can send several requests; headers are always null.
            new OkHttpGetRequest(context, url, tag, params, null, isSign).invokeAsyn(callback);
        }

        /**
         * params go as one JSON body.
         */
        public <T> void post(ResultCallback<T> callback) {
            new OkHttpPostRequest(context, url, tag, params, null, null, null, null, isSign).invokeAsyn(callback);
        }

        /**
         * GETs url into destFileDir/destFileName; onResponse gets the File.
         */
        public void download(ResultCallback callback) {
            new OkHttpDownloadRequest(context, url, tag, params, null, destFileDir, destFileName).invokeAsyn(callback);
        }
    }
}
