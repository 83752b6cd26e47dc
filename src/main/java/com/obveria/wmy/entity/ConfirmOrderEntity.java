/*
 * Mutable data holder for an order confirmation: string fields address, phone, total_number,
 * final_money, coupon_money and hide_order_mode, plus a list of OrdersBean lines, each with a
 * title, price and number. Every field has a plain getter and setter with no checks or conversion,
 * so amounts and counts stay as strings and any parsing is left to the caller.
 */
package com.obveria.wmy.entity;

import java.util.List;

public class ConfirmOrderEntity {
    private String address;
    private String phone;
    /**
     * Held as a string, not a number, so callers parse it before any arithmetic.
     */
    private String total_number;
    private String final_money;
    private String coupon_money;
    private String hide_order_mode;
    /**
     * Starts null; getOrders returns the stored list itself, so callers handle null, and edits
     * made through it change this object.
     */
    private List<OrdersBean> orders;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTotal_number() {
        return total_number;
    }

    public void setTotal_number(String total_number) {
        this.total_number = total_number;
    }

    public String getFinal_money() {
        return final_money;
    }

    public void setFinal_money(String final_money) {
        this.final_money = final_money;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getHide_order_mode() {
        return hide_order_mode;
    }

    public void setHide_order_mode(String hide_order_mode) {
        this.hide_order_mode = hide_order_mode;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * Static nested class, so instances need no enclosing ConfirmOrderEntity.
     */
    public static class OrdersBean {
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
