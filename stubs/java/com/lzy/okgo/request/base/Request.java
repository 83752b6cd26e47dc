// Replacement for the OkGo 3 HTTP library, written for this app: a request run through OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpParams params = new HttpParams();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object tag;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return (R) this;
    }

    /**
     * The isReplace flags here and in the int overload below are ignored in this stub, while OkGo
     * passes them on to decide whether the value replaces earlier ones for the key or is added
     * beside them.
     */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, int value, boolean... isReplace) {
        params.put(key, String.valueOf(value));
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        if (params != null) this.params.put(params);
        return (R) this;
    }

    protected abstract okhttp3.Request build(okhttp3.Request.Builder builder);

    /**
     * Only onSuccess or onError ever reach the callback in this stub, while OkGo also calls
     * onStart before the request and onFinish after it.
     */
    public void execute(Callback<?> callback) {
        run(callback);
    }

    private <C> void run(final Callback<C> callback) {
        final Handler handler = OkGo.getInstance().getDelivery();
        final Call call;
        try {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).tag(tag);
            for (Map.Entry<String, String> e : headers.entrySet()) builder.header(e.getKey(), e.getValue());
            call = OkGo.getInstance().getOkHttpClient().newCall(build(builder));
        } catch (RuntimeException e) {
            handler.post(() -> callback.onError(new Response<C>(null, -1, e)));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled()) handler.post(() -> callback.onError(new Response<C>(null, -1, e)));
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                final int code = raw.code();
                try {
                    if (code == 404 || code >= 500) throw new IOException("HTTP " + code);
                    final C body = callback.convertResponse(raw);
                    handler.post(() -> callback.onSuccess(new Response<>(body, code, null)));
                } catch (Throwable e) {
                    if (!c.isCanceled()) handler.post(() -> callback.onError(new Response<C>(null, code, e)));
                } finally {
                    raw.close();
                }
            }
        });
    }
}
