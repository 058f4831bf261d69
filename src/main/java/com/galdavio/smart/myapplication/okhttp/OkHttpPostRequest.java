/*
 * Builds an OkHttp POST whose body comes from exactly one of four sources: a params map sent as
 * JSON, a text string, a byte array or a file. The constructors store the sources and call
 * validParams, which records the chosen type and throws unless exactly one is set;
 * buildRequestBody later switches on that type. For params, getSign builds a sorted key=value
 * string for logging and, when isSign is true, puts a "sign" entry into the caller's own map
 * before Gson serialises it. wrapRequestBody reports upload progress through the
 * OkHttpClientManager delivery.
 */
package com.galdavio.smart.myapplication.okhttp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.galdavio.smart.myapplication.util.GsonUtil;
import com.galdavio.smart.myapplication.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OkHttpPostRequest extends OkHttpRequest {
    private static final int TYPE_PARAMS = 1;
    private static final int TYPE_STRING = 2;
    private static final int TYPE_BYTES = 3;
    private static final int TYPE_FILE = 4;
    /**
     * Media type used only for bodies built from the params map.
     */
    public static final MediaType JSON
            = MediaType.parse("application/json; charset=utf-8");
    private String content;
    private byte[] bytes;
    private File file;
    /**
     * True by default, so the first constructor signs params bodies.
     */
    private boolean isSign = true;
    /**
     * Holds 0 until validParams runs; after that it is one of the TYPE_ constants, because
     * construction throws otherwise. A subclass that overrides validParams with an empty body
     * keeps 0 here.
     */
    private int type = 0;
    private final MediaType MEDIA_TYPE_STREAM = MediaType
            .parse("application/octet-stream;charset=utf-8");
    private final MediaType MEDIA_TYPE_STRING = MediaType
            .parse("text/plain;charset=utf-8");
    private Context context;


    protected OkHttpPostRequest(Context context, String url, String tag, Map<String, Object> params, Map<String, String> headers, String content, byte[] bytes,
                                File file) {
        super(url, tag, params, headers);
        this.context = context;
        this.content = content;
        this.bytes = bytes;
        this.file = file;
        validParams();
    }

    protected OkHttpPostRequest(Context context, String url, String tag, Map<String, Object> params, Map<String, String> headers, String content, byte[] bytes,
                                File file, boolean isSign) {
        super(url, tag, params, headers);
        this.context = context;
        this.content = content;
        this.bytes = bytes;
        this.file = file;
        this.isSign = isSign;
        validParams();
    }

    /**
     * The last matching check decides type, but any second match raises count to 2 and throws, so
     * at most one assignment survives.
     */
    protected void validParams() {
        int count = 0;
        // An empty map counts as absent, while an empty content string still counts; params {}
        // with content "" gives count 1 and TYPE_STRING.
        if (params != null && !params.isEmpty()) {
            count++;
            type = TYPE_PARAMS;

        }

        if (content != null) {
            count++;
            type = TYPE_STRING;
        }

        if (bytes != null) {
            count++;
            type = TYPE_BYTES;
        }

        if (file != null) {
            count++;
            type = TYPE_FILE;
        }

        // Zero sources or more than one both fail; params plus file gives count 2 and throws.
        if (count <= 0 || count > 1) {
            throw new IllegalArgumentException("the params , content , file , bytes must has one and only one .");
        }
    }

    @Override
    protected RequestBody wrapRequestBody(RequestBody requestBody, final ResultCallback callback) {
        // Wraps the body so each write reports bytes written against the total length.
        return new CountingRequestBody(requestBody, new CountingRequestBody.Listener() {
            @Override
            public void onRequestProgress(final long bytesWritten, final long contentLength) {

                // Posted through the delivery so the callback runs where the delivery chooses, not
                // on the thread writing the body.
                OkHttpClientManager.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        // Multiplying by 1.0f forces float division: 512 of 2048 gives 0.25
                        // instead of integer 0. A zero length gives Infinity or NaN rather than an
                        // exception.
                        callback.inProgress(bytesWritten * 1.0f / contentLength);
                    }
                });
            }
        });
    }

    @Override
    protected Request buildRequest() {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url can not be empty!");
        }

        Request.Builder builder = new Request.Builder();
        appendHeaders(builder, headers);
        // Posts the requestBody field held by OkHttpRequest, so that field must be set before this
        // runs.
        builder.url(url).tag(tag).post(requestBody);
        return builder.build();
    }

    @Override
    protected RequestBody buildRequestBody() {
        switch (type) {
            case TYPE_PARAMS:
                // getSign may add a "sign" key to params before Gson turns the map into a JSON
                // object.
                String data = GsonUtil.objToString(getSign(context,params));
                LogUtil.e("HttpPost:" + url);
                LogUtil.e("HttpPost_data:" + data);
                try {
                    return RequestBody.create(JSON, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reaching here means create threw, and the method falls through to return null.
                break;

            case TYPE_STRING:
                return RequestBody.create(MEDIA_TYPE_STRING, content);

            case TYPE_BYTES:
                return RequestBody.create(MEDIA_TYPE_STREAM, bytes);

            case TYPE_FILE:
                return RequestBody.create(MEDIA_TYPE_STREAM, file);

        }
        return null;
    }

    /**
     * Null or empty values are sent as an empty string so every key appears in the form.
     */
    private void addParams(FormEncodingBuilder builder, Map<String, String> params) {
	    if (builder == null) {
	        throw new IllegalArgumentException("builder can not be null .");
	    }

	    if (params != null && !params.isEmpty()) {
	        Set<String> keys = params.keySet();
	        for (String key : keys) {
	            if(TextUtils.isEmpty(params.get(key))){
	                builder.add(key, "");
                }else {
                    builder.add(key, params.get(key));
                }
            }
	    }

	}
    @Override
    protected Map<String, Object> getSign(Context context, Map<String, Object> params) {
        // Without signing, the caller's map is returned unchanged.
        if (!isSign) {
            return params;
        }

        if (params != null && !params.isEmpty()) {
            Set keys = params.keySet();
            List keyList = new ArrayList<String>(keys);
            // Sorting makes signData independent of map order: {b=2, a=1} gives "a=1&b=2".
            Collections.sort(keyList);
            StringBuilder signData = new StringBuilder();
            for (int i = 0; i < keyList.size(); i++) {
                signData.append(keyList.get(i));
                signData.append("=");
                // Nested HashMaps and Object arrays get their own renderers; any other value,
                // including a List or a primitive array, is appended through its toString.
                // {a={y=2,x=1}, c=[1,2]} gives "a={x=1,y=2}&c=[1,2]".
                if (params.get(keyList.get(i)) instanceof HashMap) {
                    getHashMapString(signData, (HashMap) params.get(keyList.get(i)));
                } else if ((params.get(keyList.get(i)) instanceof Object[])){
                    getArray(signData,(Object[]) params.get(keyList.get(i)));
                }else {
                    signData.append(params.get(keyList.get(i)));
                }


                if (i != keyList.size() - 1) {
                    signData.append("&");
                }
            }
            Log.i("TAG",signData.toString());
            try {

                String sign = "";
                // Writes into the caller's map, so the map passed in now contains "sign", and a
                // later call would include that key in signData.
                params.put("sign", sign);
                return params;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // Reached only when params is null or empty.
        return null;
    }

    /**
     * Renders a nested map with sorted keys, comma-separated inside braces; an ArrayList value
     * adds nothing after "=", so {k=[1], m=2} gives "{k=,m=2}".
     */
    private void getHashMapString(StringBuilder signData, HashMap<String, Object> map) {
        Set keys = map.keySet();
        List keyList = new ArrayList<String>(keys);
        Collections.sort(keyList);
        signData.append("{");
        for (int i = 0; i < keyList.size(); i++) {
            signData.append(keyList.get(i));
            signData.append("=");
            if (map.get(keyList.get(i)) instanceof ArrayList){
            }else {
                signData.append( map.get(keyList.get(i)));
            }
            if (i != keyList.size() - 1) {
                signData.append(",");
            }
        }
        signData.append("}");
    }

    /**
     * Strips spaces, then CRLF pairs, then lone LF, in that order.
     */
    private String replaceAll(String str) {
        str = str.replaceAll(" ", "");
        str = str.replaceAll("\r\n", "");
        str = str.replaceAll("\n", "");
        return str;
    }

    /**
     * Appends elements through String.valueOf, comma-separated in brackets: {1,2,3} gives
     * "[1,2,3]", an empty array gives "[]".
     */
    private void getArray(StringBuilder signData, Object[] objects) {
        signData.append("[");
        for (int k = 0; k < objects.length; k++) {
            signData.append(objects[k]);
            if (k != objects.length - 1) {
                signData.append(",");
            }
        }
        signData.append("]");


    }
}
