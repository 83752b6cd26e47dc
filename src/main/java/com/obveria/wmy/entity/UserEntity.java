/*
 * Holds one user's record as plain data. Every field, from id and session_key to kefu_url,
 * push_alias, avatar, ha_id and shop_phone, is a String with a getter and setter. There are no
 * checks or defaults, so any field not set stays null and callers must allow for that.
 */
package com.obveria.wmy.entity;

public class UserEntity {
    private String id;
    private String f_name;
    /**
     * MyOkGo.getPostRequest takes its session_key header from MyApplication.UserPF, not from this
     * object, so setting this field alone changes no request.
     */
    private String session_key;
    private String kefu_url;
    private String push_alias;
    private String avatar;
    private String ha_id;
    private String shop_phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getF_name() {
        return f_name;
    }

    public void setF_name(String f_name) {
        this.f_name = f_name;
    }

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public String getKefu_url() {
        return kefu_url;
    }

    public void setKefu_url(String kefu_url) {
        this.kefu_url = kefu_url;
    }

    public String getPush_alias() {
        return push_alias;
    }

    public void setPush_alias(String push_alias) {
        this.push_alias = push_alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHa_id() {
        return ha_id;
    }

    public void setHa_id(String ha_id) {
        this.ha_id = ha_id;
    }

    public String getShop_phone() {
        return shop_phone;
    }

    public void setShop_phone(String shop_phone) {
        this.shop_phone = shop_phone;
    }
}
