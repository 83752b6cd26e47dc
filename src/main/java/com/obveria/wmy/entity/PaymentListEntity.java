/*
 * Data holder for one payment record: wo_id and o_id, an int status, add_time, the recv_no,
 * recv_name and recv_bank strings, pay_money and a url, each with a plain getter and setter.
 */
package com.obveria.wmy.entity;

public class PaymentListEntity {
    private String wo_id;
    private String o_id;
    /**
     * A primitive int, so an unset status reads 0.
     */
    private int status;
    private String add_time;
    /**
     * Same recv_no, recv_name and recv_bank fields as BankEntity, held on a separate type with no
     * link between them.
     */
    private String recv_no;
    private String recv_name;
    private String recv_bank;
    /**
     * pay_money is a string, so it must be parsed before any arithmetic.
     */
    private String pay_money;
    private String url;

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

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getRecv_no() {
        return recv_no;
    }

    public void setRecv_no(String recv_no) {
        this.recv_no = recv_no;
    }

    public String getRecv_name() {
        return recv_name;
    }

    public void setRecv_name(String recv_name) {
        this.recv_name = recv_name;
    }

    public String getRecv_bank() {
        return recv_bank;
    }

    public void setRecv_bank(String recv_bank) {
        this.recv_bank = recv_bank;
    }

    public String getPay_money() {
        return pay_money;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
