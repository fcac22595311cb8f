/*
 * Holds the home-page answer: two totals as text plus two lists of nested records. The list
 * getters create an empty list on first call and store it in the field, so a caller always gets a
 * list it can iterate, and later calls return that same instance. CategoryBean alone is
 * Serializable, which is what lets it travel as a fragment argument.
 */
package com.norsavel.baichuanhui.business.consigner.home.all;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Answer of home/index: totals, the quote categories shown as tabs and the news ticker.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class HomeFragmentInfoBean {

    /**
     * Totals are strings, so the "" of a missing field must be handled before any number parse.
     */
    private String total_num;
    private String total_money;
    private List<CategoryBean> category;
    private List<NewsBean> news;

    public String getTotal_num() {
        return total_num == null ? "" : total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

    public String getTotal_money() {
        return total_money == null ? "" : total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    /**
     * Because the new list is stored, items a caller adds to the returned list stay in this bean;
     * after setCategory(null) the next call creates a fresh empty list.
     */
    public List<CategoryBean> getCategory() {
        if (category == null) {
            category = new ArrayList<>();
        }
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    /**
     * Same lazy rule as getCategory: the stored list itself is returned.
     */
    public List<NewsBean> getNews() {
        if (news == null) {
            news = new ArrayList<>();
        }
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }

    /**
     * A quote category; handed to the list pages as a fragment argument.
     * item1..item3 are the column titles of its three prices.
     */
    public static class CategoryBean implements Serializable {

        /**
         * Every CategoryBean field must itself be Serializable (String is) for the fragment
         * argument to serialize; a non-serializable field added here would make that fail.
         */
        private String cate_id;
        private String title;
        private String item1;
        private String item2;
        private String item3;
        private String desc;

        public String getCate_id() {
            return cate_id == null ? "" : cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getItem1() {
            return item1 == null ? "" : item1;
        }

        public void setItem1(String item1) {
            this.item1 = item1;
        }

        public String getItem2() {
            return item2 == null ? "" : item2;
        }

        public void setItem2(String item2) {
            this.item2 = item2;
        }

        public String getItem3() {
            return item3 == null ? "" : item3;
        }

        public void setItem3(String item3) {
            this.item3 = item3;
        }

        public String getDesc() {
            return desc == null ? "" : desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Unlike CategoryBean, NewsBean is not Serializable, so it cannot be put into a Bundle with
     * putSerializable.
     */
    public static class NewsBean {

        private String news_id;
        private String title;
        private String create_time;

        public String getNews_id() {
            return news_id == null ? "" : news_id;
        }

        public void setNews_id(String news_id) {
            this.news_id = news_id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreate_time() {
            return create_time == null ? "" : create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
