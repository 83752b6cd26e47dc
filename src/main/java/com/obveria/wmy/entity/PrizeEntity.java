/*
 * Holds one prize record as plain data, with a getter and setter per field and no checks. Every
 * field is a String, including threshold, remit, expire_time and is_expired. A caller that needs a
 * number, a time or a flag must parse it itself and must allow for null, because unset fields stay
 * null.
 */
package com.obveria.wmy.entity;

public class PrizeEntity {
    private String id;
    /**
     * Kept as text, so comparing it with remit or with an order total needs a parse first.
     */
    private String threshold;
    private String remit;
    private String expire_time;
    private String fl_title;
    private String desc;
    /**
     * This is a String, not a boolean, so reading it as a flag means comparing text.
     */
    private String is_expired;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getRemit() {
        return remit;
    }

    public void setRemit(String remit) {
        this.remit = remit;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public String getFl_title() {
        return fl_title;
    }

    public void setFl_title(String fl_title) {
        this.fl_title = fl_title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIs_expired() {
        return is_expired;
    }

    public void setIs_expired(String is_expired) {
        this.is_expired = is_expired;
    }
}
