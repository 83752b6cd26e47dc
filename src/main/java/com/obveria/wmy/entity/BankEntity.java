/*
 * Data holder with the string fields recv_no, recv_name and recv_bank and a boolean select flag,
 * each with a plain getter and setter.
 */
package com.obveria.wmy.entity;

public class BankEntity {
    private String recv_no;
    private String recv_name;
    private String recv_bank;
    /**
     * Defaults to false and changes only through setSelect.
     */
    private boolean select;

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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
