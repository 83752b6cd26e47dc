/*
 * MyOkGo.send fills one instance from each parsed reply, writing all four fields. It then passes
 * that same object to onSuccess or reads it for onError. Nothing is validated, so code and msg are
 * null when the reply lacks them.
 */
package com.obveria.wmy.net;

/**
 * A backend reply: code, msg, obj (as JSON text) and the URL it answers.
 */
public class BaseJsonEntity {
    private String code;
    private String msg;
    /**
     * The payload stays unparsed, so each caller parses it again for its own type.
     */
    private String obj;
    private String requestUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getObj() {
        return obj;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
