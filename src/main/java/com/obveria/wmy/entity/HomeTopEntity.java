/*
 * Data holder for a top section made of three lists, modules, screens and banners, and four
 * strings, bom_title, bom_category, srn_title and srn_category. Each list holds its own static
 * nested bean type: ModulesBean with id, title and img; ScreensBean with only a title; and
 * BannersBean with img, url, title and in_category plus the ints is_target and category. All
 * members are plain getters and setters with no checks, and the lists stay null until set.
 */
package com.obveria.wmy.entity;

import java.util.List;

public class HomeTopEntity {
    /**
     * The list getters return the stored lists themselves, so edits made through them change this
     * object.
     */
    private List<ModulesBean> modules;
    private List<ScreensBean> screens;
    private List<BannersBean> banners;
    private String bom_title;
    private String bom_category;
    private String srn_title;
    private String srn_category;

    public List<ModulesBean> getModules() {
        return modules;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }

    public List<ScreensBean> getScreens() {
        return screens;
    }

    public void setScreens(List<ScreensBean> screens) {
        this.screens = screens;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public String getBom_title() {
        return bom_title;
    }

    public void setBom_title(String bom_title) {
        this.bom_title = bom_title;
    }

    public String getBom_category() {
        return bom_category;
    }

    public void setBom_category(String bom_category) {
        this.bom_category = bom_category;
    }

    public String getSrn_title() {
        return srn_title;
    }

    public void setSrn_title(String srn_title) {
        this.srn_title = srn_title;
    }

    public String getSrn_category() {
        return srn_category;
    }

    public void setSrn_category(String srn_category) {
        this.srn_category = srn_category;
    }

    public static class ModulesBean {
        private String id;
        private String title;
        private String img;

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
    }

    public static class ScreensBean {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class BannersBean {
        private String img;
        /**
         * An unset int reads as 0, which cannot be told apart from an explicit 0.
         */
        private int is_target;
        private String url;
        private String title;
        /**
         * category is an int while in_category is a string, so when unset they read 0 and null
         * respectively.
         */
        private int category;
        private String in_category;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getIs_target() {
            return is_target;
        }

        public void setIs_target(int is_target) {
            this.is_target = is_target;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getIn_category() {
            return in_category;
        }

        public void setIn_category(String in_category) {
            this.in_category = in_category;
        }
    }
}
