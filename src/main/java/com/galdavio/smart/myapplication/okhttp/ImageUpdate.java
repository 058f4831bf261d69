/*
 * Builds a form from the session fields and the upload type, and sends it with the picture through
 * OkHttpUploadRequest. The reply's code and msg then decide which of the callback's two methods
 * runs. Both outcomes arrive on the main thread, where OkHttpClientManager delivers results.
 */
package com.galdavio.smart.myapplication.okhttp;

import android.text.TextUtils;
import android.util.Pair;

import com.galdavio.smart.myapplication.model.BaseResultModel;
import com.galdavio.smart.myapplication.model.LoginResult;
import com.galdavio.smart.myapplication.util.GsonUtil;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads one picture as multipart/form-data: the session fields and type as text parts, the
 * picture as the part "file".
 */
public class ImageUpdate {

    @SuppressWarnings("unchecked")
    public static void uploadMultiFile(String url, String path, LoginResult loginResult, String type, final ImageUpdateRequestCallBack callBack) {
        // loginResult must be non-null, since its getters are called without a check.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", loginResult.getUserId());
        params.put("accessToken", loginResult.getAccessToken());
        params.put("permissions", loginResult.getPermissions());
        params.put("loginType", loginResult.getLoginType());
        // Added only when set and non-empty, so uploads for the user's own account carry no
        // subUserId field.
        if (!TextUtils.isEmpty(loginResult.getSubUserId())) {
            params.put("subUserId", loginResult.getSubUserId());
        }
        params.put("type", type);
        // An array of a generic type can only be created raw, which is why the method suppresses
        // unchecked warnings.
        Pair<String, File>[] files = new Pair[]{new Pair<>("file", new File(path))};
        new OkHttpUploadRequest(null, url, url, params, null, files).invokeAsyn(new ResultCallback<String>() {
            @Override
            public void onResponse(String json) {
                BaseResultModel result;
                try {
                    result = GsonUtil.jsonToObj(json, BaseResultModel.class);
                } catch (JsonParseException e) {
                    result = null;
                }
                // Only the code decides. For example, code 0 passes the whole JSON on for the
                // caller to parse, while code 3 with msg "busy" gives onFailure(3, "busy").
                if (result == null) {
                    callBack.onFailure(0, "");
                } else if (result.getCode() == 0) {
                    callBack.onResponse(json);
                } else {
                    callBack.onFailure(result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                callBack.onFailure(0, "");
            }
        });
    }
}
