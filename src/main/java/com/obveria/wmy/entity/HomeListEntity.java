/*
 * Data holder for one list entry with the string fields title, date, img and url, each with a
 * plain getter and setter.
 */
package com.obveria.wmy.entity;

public class HomeListEntity {
    private String title;
    /**
     * Stored as the raw string; no date parsing or formatting happens here.
     */
    private String date;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
