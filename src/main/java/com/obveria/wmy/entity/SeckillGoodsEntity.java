/*
 * Holds one item of a flash-sale list as plain data, with a getter and setter per field. Prices,
 * the upper limit and the specification arrive as text and stay null until set. count is the only
 * numeric field: an int that starts at 0, and this class never checks it against upper_limit.
 */
package com.obveria.wmy.entity;

public class SeckillGoodsEntity {
    private String id;
    private String title;
    private String img;
    private String price;
    private String ori_price;
    private String upper_limit;
    private String specification;
    private String url;
    /**
     * Unlike the other fields this is a primitive, so a missing value reads as 0 rather than null.
     * Nothing here keeps it non-negative or below upper_limit.
     */
    private int count;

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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOri_price() {
        return ori_price;
    }

    public void setOri_price(String ori_price) {
        this.ori_price = ori_price;
    }

    public String getUpper_limit() {
        return upper_limit;
    }

    public void setUpper_limit(String upper_limit) {
        this.upper_limit = upper_limit;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
