/*
 * Data holder for a titled group of orderable products: a title, an int count, a clickSelcet flag
 * and a list of ProductsBean. Each bean holds the strings id, ha_cate, title, img, price,
 * specification and url plus the ints count and stock. The products list starts as an empty
 * ArrayList, so a fresh object can be read and appended to without a null check; setProducts
 * replaces that list and may set null.
 */
package com.obveria.wmy.entity;

import java.util.ArrayList;
import java.util.List;

public class PlaceOrderEntity {
    private String title;
    /**
     * The group count is not derived from the products list and changes only through setCount.
     */
    private int count;
    private boolean clickSelcet;
    /**
     * Initialised in place, so getProducts is never null unless setProducts passes null; the
     * getter returns this list itself, so appends made through it change this object.
     */
    private List<ProductsBean> products = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isClickSelcet() {
        return clickSelcet;
    }

    public void setClickSelcet(boolean clickSelcet) {
        this.clickSelcet = clickSelcet;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<ProductsBean> products) {
        this.products = products;
    }

    public static class ProductsBean {
        private String id;
        private String ha_cate;
        private String title;
        private String img;
        private String price;
        /**
         * count and stock are separate ints; nothing here keeps count within stock or at or above
         * zero.
         */
        private int count;
        private int stock;
        private String specification;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHa_cate() {
            return ha_cate;
        }

        public void setHa_cate(String ha_cate) {
            this.ha_cate = ha_cate;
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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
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
    }
}
