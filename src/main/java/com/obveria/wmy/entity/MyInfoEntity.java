/*
 * Data holder for a profile and account summary: address, phone, username, avatar, franchisee_no,
 * money, level, amount, next_amount, order_total, order_unreviewed, order_audited and left_rate.
 * Every field is a string with a plain getter and setter, so numeric-looking values arrive
 * unparsed and read null, not zero, when unset.
 */
package com.obveria.wmy.entity;

public class MyInfoEntity {
    private String address;
    private String phone;
    private String username;
    private String avatar;
    private String franchisee_no;
    /**
     * Kept as a string, so its formatting, such as decimal places, is preserved and arithmetic
     * needs parsing first.
     */
    private String money;
    private String level;
    private String amount;
    /**
     * next_amount sits beside amount with no relation computed here; any difference between them
     * is left to callers.
     */
    private String next_amount;
    private String order_total;
    private String order_unreviewed;
    private String order_audited;
    /**
     * Also a string; any percent sign or scale is whatever was set.
     */
    private String left_rate;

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

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFranchisee_no() {
        return franchisee_no;
    }

    public void setFranchisee_no(String franchisee_no) {
        this.franchisee_no = franchisee_no;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNext_amount() {
        return next_amount;
    }

    public void setNext_amount(String next_amount) {
        this.next_amount = next_amount;
    }

    public String getOrder_total() {
        return order_total;
    }

    public void setOrder_total(String order_total) {
        this.order_total = order_total;
    }

    public String getOrder_unreviewed() {
        return order_unreviewed;
    }

    public void setOrder_unreviewed(String order_unreviewed) {
        this.order_unreviewed = order_unreviewed;
    }

    public String getOrder_audited() {
        return order_audited;
    }

    public void setOrder_audited(String order_audited) {
        this.order_audited = order_audited;
    }

    public String getLeft_rate() {
        return left_rate;
    }

    public void setLeft_rate(String left_rate) {
        this.left_rate = left_rate;
    }
}
