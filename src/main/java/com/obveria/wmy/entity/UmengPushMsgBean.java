/*
 * Holds a push message's title and text, plus an ExtraBean carrying type, url and id. Both classes
 * implement Serializable. This lets PushHelper put an ExtraBean into an Intent as a Serializable
 * extra when a notification is tapped.
 */
package com.obveria.wmy.entity;

import java.io.Serializable;

public class UmengPushMsgBean implements Serializable {
    private String title;
    private String text;
    private ExtraBean extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    /**
     * Any field added here must also be Serializable, because this object travels as an Intent
     * extra to SplashActivity.
     */
    public static class ExtraBean implements Serializable {
        private String type;
        private String url;
        private String id;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
