// Replacement for the OkGo 3 HTTP library, written for this app: request parameters.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    /**
     * One value per key, text or file; OkGo keeps value lists in both maps.
     */
    public void put(String key, String value) {
        if (key == null || value == null) return;
        fileParamsMap.remove(key);
        urlParamsMap.put(key, value);
    }

    public void put(String key, File file) {
        if (key == null || file == null) return;
        urlParamsMap.remove(key);
        fileParamsMap.put(key, file);
    }

    public void put(HttpParams params) {
        for (String key : params.urlParamsMap.keySet()) put(key, params.urlParamsMap.get(key));
        for (String key : params.fileParamsMap.keySet()) put(key, params.fileParamsMap.get(key));
    }
}
