/*
 * Data holder for one order in a list: the ids m_id, wo_id and o_id, an int status with its
 * status_title text, the money strings total_money, coupon_money and money, a datetime, an
 * isShowBtn string, a url, and a list of ProductsBean lines with title, price and number. All
 * members are plain getters and setters, and nothing here derives one field from another or checks
 * them against each other.
 */
package com.obveria.wmy.entity;

import java.util.List;

public class OrderListEntity {
    private String m_id;
    private String wo_id;
    private String o_id;
    /**
     * status and status_title are set independently, so they stay consistent only if callers set
     * both together.
     */
    private int status;
    private String status_title;
    private String total_money;
    private String coupon_money;
    private String money;
    private String datetime;
    /**
     * Held as a string rather than a boolean; which values mean show is not defined here.
     */
    private String isShowBtn;
    private String url;
    /**
     * Starts null; getProducts returns this list itself.
     */
    private List<ProductsBean> products;

    public String getM_id() {
        return m_id;
    }

    public void setM_id(String m_id) {
        this.m_id = m_id;
    }

    public String getWo_id() {
        return wo_id;
    }

    public void setWo_id(String wo_id) {
        this.wo_id = wo_id;
    }

    public String getO_id() {
        return o_id;
    }

    public void setO_id(String o_id) {
        this.o_id = o_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getIsShowBtn() {
        return isShowBtn;
    }

    public void setIsShowBtn(String isShowBtn) {
        this.isShowBtn = isShowBtn;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    /**
     * Has the same three string fields as ConfirmOrderEntity.OrdersBean, but is a separate type.
     */
    public static class ProductsBean {
        private String title;
        private String price;
        private String number;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }
}
