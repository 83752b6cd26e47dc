/*
 * Data holder pairing a title with a file_url string, both with plain getters and setters and no
 * validation.
 */
package com.obveria.wmy.entity;

public class DownListEntity {
    private String title;
    private String file_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }
}
