/*
 * Builds and sends POST requests to the app backend and turns each reply into a BaseJsonEntity.
 * Call getPostRequest first: it prefixes the path with the base URL, tags the request and adds the
 * stored session key. send then executes that request and parses the body as JSON into the
 * caller's entity. It routes the result by reply code to a NetResultCallback, so the caller hears
 * back through either onSuccess or onError.
 */
package com.obveria.wmy.net;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.obveria.wmy.app.MyApplication;
import com.obveria.wmy.constant.Constants;

public class MyOkGo {

    /**
     * onSuccess fires only for code "200". Otherwise onError receives the code, a message fit to
     * show, and the obj text or the exception text.
     */
    public interface NetResultCallback {
        void onSuccess(BaseJsonEntity entity);

        void onError(String code, String msg, String data);
    }

    /**
     * A POST to Constants.appUrl() + path, carrying the stored session key as header "session_key".
     */
    public static PostRequest<BaseJsonEntity> getPostRequest(String path, Object tag) {
        // The tag lets all requests made with the same tag be cancelled together through OkGo.
        PostRequest<BaseJsonEntity> request = OkGo.<BaseJsonEntity>post(Constants.appUrl() + path).tag(tag);
        String sessionKey = MyApplication.UserPF.readHeader();
        // Without a stored key the header is left off rather than sent empty, so requests made
        // before sign-in carry no session_key.
        if (!TextUtils.isEmpty(sessionKey)) {
            request.headers("session_key", sessionKey);
        }
        return request;
    }

    /**
     * Sends the request and fills entity from the {code, msg, obj} reply. Code "200" goes to
     * onSuccess; anything else, and any failure, to onError with a message to show.
     */
    public static void send(Context context, PostRequest<BaseJsonEntity> request, final NetResultCallback callback, final BaseJsonEntity entity) {
        request.execute(new AbsCallback<BaseJsonEntity>() {
            @Override
            public BaseJsonEntity convertResponse(okhttp3.Response response) throws Throwable {
                // The whole body is read as text and parsed at once. A body that is not JSON makes
                // this throw, and OkGo then reports the request through onError below.
                JSONObject json = JSON.parseObject(response.body().string());
                entity.setCode(json.getString("code"));
                entity.setMsg(json.getString("msg"));
                // Nested objects or arrays under obj stay as raw JSON text for the caller to
                // parse.
                entity.setObj(json.getString("obj"));
                // The request URL is copied in so a callback can tell which request the reply
                // answers.
                entity.setRequestUrl(request.getUrl());
                return entity;
            }

            @Override
            public void onSuccess(Response<BaseJsonEntity> response) {
                BaseJsonEntity body = response.body();
                // The code is compared as text. fastjson's getString turns a numeric 200 into
                // "200", so that still matches, while "0200" would not.
                if ("200".equals(body.getCode())) {
                    callback.onSuccess(body);
                } else {
                    // String.valueOf turns a missing code or obj into the text "null" rather than
                    // passing null. An empty msg is replaced by a fixed fallback message.
                    callback.onError(String.valueOf(body.getCode()),
                            TextUtils.isEmpty(body.getMsg()) ? "请求失败" : body.getMsg(),
                            String.valueOf(body.getObj()));
                }
            }

            @Override
            public void onError(Response<BaseJsonEntity> response) {
                // Transport failures and errors thrown in convertResponse land here. The status
                // code OkGo reports and the exception's text are passed on, together with a fixed
                // network-error message.
                callback.onError(String.valueOf(response.code()), "网络错误,请稍后重试",
                        String.valueOf(response.getException()));
            }
        });
    }
}
