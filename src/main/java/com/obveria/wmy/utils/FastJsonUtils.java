package com.obveria.wmy.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class FastJsonUtils {

    /**
     * The value under key as text (objects and arrays as JSON), or null when json or key is missing.
     */
    public static String getStr(String json, String key) {
        try {
            return JSON.parseObject(json).getString(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T parseObject(String json, Class<T> c) {
        return JSON.parseObject(json, c);
    }

    /**
     * A mutable list, empty for null or empty json.
     */
    public static <T> List<T> getObjectsList(String json, Class<T> c) {
        List<T> list = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, c);
        return list == null ? new ArrayList<T>() : list;
    }

    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
