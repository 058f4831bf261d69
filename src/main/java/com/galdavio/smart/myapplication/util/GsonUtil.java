/*
 * Converts between JSON text and Java objects, using Gson for typed beans and lists and org.json
 * for untyped nested maps. A single Gson instance, built in a static block with HTML escaping
 * turned off, serves jsonToObj and jsonToList. objToString builds its own pretty-printing instance
 * on each call. jsonToMap and jsonToMap2 walk the parsed tree recursively and turn arrays into
 * maps keyed by index; jsonToMap also trims its input, nested texts and object values. The class
 * has only static methods and cannot be instantiated.
 */
package com.galdavio.smart.myapplication.util;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将JavaBean与JSON互相转换的类
 */
public class GsonUtil {

    /**
     * Shared by jsonToObj and jsonToList. objToString only checks it for null and serializes with
     * its own instance.
     */
    private static Gson gson = null;

    static {
        if (gson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.disableHtmlEscaping();
            gson = gsonBuilder.create();
        }
    }

    private GsonUtil() {
    }


    /**
     * 将对象转换成json格式
     */
    public static String objToString(Object ts) {
        String gsonString = null;
        if (gson != null) {
            // A fresh builder on every call produces indented, multi-line output.
            GsonBuilder builder = new GsonBuilder()
                    .setPrettyPrinting()
                    .disableHtmlEscaping();
            Gson mGson = builder.create();
            gsonString = mGson.toJson(ts);
        }
        return gsonString;
    }


    /**
     * 将json字符串转成对象
     */
    public static <T> T jsonToObj(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            // Unlike jsonToList, parse errors here are not caught and reach the caller.
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }


    /**
     * 转成list
     * json格式：[{"":"","":""},{}]
     */
    public static <T extends List> T jsonToList(String gsonString, Type type) {
        T list = null;
        if (gson != null) {
            try {
                list = gson.fromJson(gsonString, type);
            } catch (Exception e) {
                // Any parse failure is printed and null is returned, so callers must check for
                // null.
                e.printStackTrace();
            }
        }
        return list;
    }


    /**
     * 字符串 转成 map
     */
    public static Map<String, Object> jsonToMap2(String json) {
        // Array elements are keyed "0", "1" and so on, scalars become strings, and nested arrays
        // or objects recurse. For example, [1,{"a":2}] gives {"0":"1","1":{"a":"2"}}. A first
        // character other than [ or { is logged and returns an empty map. Malformed JSON returns
        // null. An empty string throws StringIndexOutOfBoundsException, which is not caught.
        Map<String, Object> map = new HashMap<>();
        try {
            // No trimming is done here, so text that starts with whitespace falls into the
            // format-error branch.
            if (json.charAt(0) == '[') {// 将json字符串转换为json数组
                JSONArray jsonArray = new JSONArray(json);
                Object key;
                Object value;
                for (int i = 0; i < jsonArray.length(); ++i) {
                    key = jsonArray.get(i);
                    if (key instanceof JSONArray || key instanceof JSONObject) {
                        value = jsonToMap2(key.toString());
                    } else {
                        value = jsonArray.getString(i);
                    }
                    map.put("" + i, value);
                }
            } else if (json.charAt(0) == '{') {// 将json字符串转换为json对象
                JSONObject jsonobject = new JSONObject(json);
                Object key;
                Object value;
                for (Iterator<String> keys = jsonobject.keys(); keys.hasNext(); ) {
                    key = keys.next();
                    value = jsonobject.get((String) key);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        value = jsonToMap2(value.toString());
                    } else {
                        // A JSON null arrives as org.json's NULL marker, whose string form is
                        // "null".
                        value = value.toString();
                    }
                    map.put((String) key, value);
                }
            } else {
                Log.e("异常", "json2Map: 字符串格式错误");
            }
        } catch (JSONException e) {
            Log.e("异常", "json2Map: ", e);
            // Returning null instead of an empty map tells the caller that the text was malformed,
            // not just that it lacked a leading bracket.
            map = null;
        }
        return map;
    }

    /**
     * 字符串 转成 map 先去除空格
     */
    public static Map<String, Object> jsonToMap(String json) {
        // Trimming first lets text padded with spaces or newlines reach the bracket checks. For
        // example, a padded object whose key a holds " x " yields a map in which a is "x". Key
        // order is not kept, because the result is a HashMap.
        json = json.trim();
        Map<String, Object> map = new HashMap<>();
        try {
            if (json.charAt(0) == '[') {// 将json字符串转换为json数组
                JSONArray jsonArray = new JSONArray(json);
                Object key;
                Object value;
                for (int i = 0; i < jsonArray.length(); ++i) {
                    key = jsonArray.get(i);
                    if (key instanceof JSONArray || key instanceof JSONObject) {
                        value = jsonToMap(key.toString().trim());
                    } else {
                        value = jsonArray.getString(i);
                    }
                    map.put("" + i, value);
                }
            } else if (json.charAt(0) == '{') {// 将json字符串转换为json对象
                JSONObject jsonobject = new JSONObject(json);
                Object key;
                Object value;
                for (Iterator<String> keys = jsonobject.keys(); keys.hasNext(); ) {
                    key = keys.next();
                    value = jsonobject.get((String) key);
                    if (value instanceof JSONArray || value instanceof JSONObject) {
                        value = jsonToMap(value.toString().trim());
                    } else {
                        value = value.toString().trim();
                    }
                    map.put((String) key, value);
                }
            } else {
                Log.e("异常", "json2Map: 字符串格式错误");
            }
        } catch (JSONException e) {
            Log.e("异常", "json2Map: ", e);
            map = null;
        }
        return map;
    }
}
