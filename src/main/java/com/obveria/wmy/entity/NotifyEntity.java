/*
 * Data holder for one notification entry with the string fields id, is_read, title, datetime,
 * description, type and url, each with a plain getter and setter.
 */
package com.obveria.wmy.entity;

public class NotifyEntity {
    private String id;
    /**
     * is_read is a string, not a boolean, so callers compare its text; it is null when unset.
     */
    private String is_read;
    private String title;
    private String datetime;
    private String description;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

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
}
