/*
 * Data holder for a titled group of products: a title, an int count, a clickSelcet flag and a list
 * of ProductsBean, each bean holding id, title, img, price and specification plus its own int
 * count. The group count and the beans' counts are separate fields that nothing here keeps in
 * step. The products list starts null until set.
 */
package com.obveria.wmy.entity;

import java.util.List;

public class NewGoodsResEntity {
    private String title;
    private int count;
    /**
     * Defaults to false and changes only through setClickSelcet.
     */
    private boolean clickSelcet;
    private List<ProductsBean> products;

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
        private String title;
        private String img;
        /**
         * price is a string, so a line total needs parsing before it can be multiplied by count.
         */
        private String price;
        /**
         * A primitive int, so it reads 0 rather than null when not set.
         */
        private int count;
        private String specification;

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

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getSpecification() {
            return specification;
        }

        public void setSpecification(String specification) {
            this.specification = specification;
        }
    }
}
