/*
 * Data holder for one contact entry with the string fields department, name and tel, each with a
 * plain getter and setter.
 */
package com.obveria.wmy.entity;

public class ContactUsEntity {
    private String department;
    private String name;
    /**
     * Kept as a string, so leading zeros and separators are preserved.
     */
    private String tel;

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
