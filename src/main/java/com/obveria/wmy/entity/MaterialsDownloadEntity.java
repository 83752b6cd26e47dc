/*
 * Data holder with the string fields id, title, img and type, each with a plain getter and setter.
 */
package com.obveria.wmy.entity;

public class MaterialsDownloadEntity {
    private String id;
    private String title;
    private String img;
    /**
     * type is a free string; no set of allowed values is enforced here.
     */
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
