/*
 * Builds an OkHttp GET request by folding the request params into the url as a query string, with
 * no body. buildRequest rejects an empty url, then calls getSign, which rewrites the shared url
 * field in place with "key=value&" pairs and, when isSign is set, a trailing sign pair; it then
 * escapes '+', adds headers and the tag. Because url is replaced rather than copied, calling
 * buildRequest a second time on the same instance would append the query again.
 */
package com.galdavio.smart.myapplication.okhttp;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.galdavio.smart.myapplication.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class OkHttpGetRequest extends OkHttpRequest {

    private Context context;
    /**
     * False unless the second constructor passes true, so the first constructor never adds a sign
     * pair.
     */
    private boolean isSign;

    protected OkHttpGetRequest(Context context, String url, String tag, Map<String, Object> params, Map<String, String> headers) {
        super(url, tag, params, headers);
        this.context = context;
    }

    protected OkHttpGetRequest(Context context, String url, String tag, Map<String, Object> params, Map<String, String> headers, boolean isSign) {
        super(url, tag, params, headers);
        this.context = context;
        this.isSign = isSign;
    }

    @Override
    protected Request buildRequest() {
        // Checked before getSign runs, because getSign would otherwise produce a url of just "?"
        // or a bare query.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url can not be empty!");
        }
        // The return value is not used; the effect that matters is that url now carries the query
        // string.
        getSign(context,params);
        // Param values are percent-encoded as they are appended (getSign). This escapes '+' left in
        // the url itself; "a+b" becomes "a%2Bb".
        url = url.replaceAll("\\+", "%2B");
        LogUtil.e("访问url："+url);

        Request.Builder builder = new Request.Builder();

        appendHeaders(builder, headers);
        builder.url(url).tag(tag);

        return builder.build();
    }

    /**
     * Appends the params to the url as a query string; always returns null.
     */
    @Override
    protected Map<String, Object> getSign(Context context, Map<String, Object> params) {
        // Starts from the bare url plus "?" and appends each pair followed by "&". For params
        // {a=1, b="x y"} the result is url?a=1&b=x%20y&, with the trailing "&" kept.
        StringBuilder urlParams = new StringBuilder();
        urlParams.append(url);
        urlParams.append("?");
        if (params != null && !params.isEmpty()) {
            // Pair order follows the map's own iteration order, so a HashMap gives no fixed order.
            for (String key:params.keySet()){
                urlParams.append(key);
                urlParams.append("=");
                // String.valueOf turns a null value into the text "null"; Uri.encode then
                // percent-encodes everything except letters, digits and a few unreserved marks.
                urlParams.append(Uri.encode(String.valueOf(params.get(key))));
                urlParams.append("&");
            }
            // The sign pair is written after the last "&", so a signed query ends in "...&sign=".
            if(isSign) {
                Set keys = params.keySet();
                List keyList = new ArrayList<String>(keys);
                Collections.sort(keyList);
                for (int i = 0; i < keyList.size(); i++) {
                    String mapKey = (String) keyList.get(i);
                    if ( params.get(keyList.get(i)) instanceof String) {
                        replaceAll((String) params.get(keyList.get(i)));
                    } else {
                        Objects.toString(params.get(keyList.get(i)));
                    }
                }
                try {

                    String sign = "";

                    sign = replaceAll(sign);
                    urlParams.append("sign");
                    urlParams.append("=");
                    urlParams.append(sign);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
            url = urlParams.toString();
        }else{
            // drop the trailing "?"
            url =urlParams.toString().substring(0,urlParams.length()-1);
        }
        return null;
    }

    /**
     * Removes all spaces, then CRLF pairs, then lone LF; a lone CR is kept. "a b\r\nc" becomes
     * "abc".
     */
    private String replaceAll(String str) {
        str = str.replaceAll(" ", "");
        str = str.replaceAll("\r\n", "");
        str = str.replaceAll("\n", "");
        return str;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // A GET carries no body, so no request body is supplied.
        return null;
    }
}
