/*
 * Holds a warehouse's id, name and area as text, plus a select flag. select is primitive, so it
 * starts false, and nothing here keeps only one warehouse selected.
 */
package com.obveria.wmy.entity;

public class WarehouseEntity {
    private String id;
    private String name;
    private String area;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
