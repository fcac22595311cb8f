/*
 * Maps the editable in-city quote as a three-level tree: the top level holds the start province,
 * city and area plus two date strings, list holds one ListBean per car type, and each ListBean
 * holds ItemBean rows. Getters never return null: strings fall back to "" and both lists are
 * created empty on first read and kept in the field, so a caller can add to the returned list and
 * the bean keeps those additions. Setters store whatever they get, so a list set to null is
 * replaced by a fresh empty one at the next get.
 */
package com.norsavel.baichuanhui.business.deliverycity.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of Logistics/editoffer for an in-city quote or offer: its start area, dates and one price row per car type.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class EditCityBaojiaBean {

    private String deliver_province;
    private String deliver_city;
    private String deliver_area;
    private String day_time;
    private String end_time;
    /**
     * The nesting is list → ListBean → item → ItemBean, and each level is meant to be reached
     * through the lazy getters below.
     */
    private List<ListBean> list;

    public String getDeliver_province() {
        return deliver_province == null ? "" : deliver_province;
    }

    public void setDeliver_province(String deliver_province) {
        this.deliver_province = deliver_province;
    }

    public String getDeliver_city() {
        return deliver_city == null ? "" : deliver_city;
    }

    public void setDeliver_city(String deliver_city) {
        this.deliver_city = deliver_city;
    }

    public String getDeliver_area() {
        return deliver_area == null ? "" : deliver_area;
    }

    public void setDeliver_area(String deliver_area) {
        this.deliver_area = deliver_area;
    }

    public String getDay_time() {
        return day_time == null ? "" : day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public List<ListBean> getList() {
        // Allocation happens here rather than in a field initializer, so a bean whose list was
        // later set to null through setList still returns a usable list.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A car type (category_id) with its saved price (detail_id). item holds three entries:
     * 0 start price (title item1), 1 start km (title item2), 2 price per further km (title item3).
     */
    public static class ListBean {

        private String title;
        private String desc;
        private String detail_id;
        private String category_id;
        private List<ItemBean> item;

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc == null ? "" : desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDetail_id() {
            return detail_id == null ? "" : detail_id;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }

        public String getCategory_id() {
            return category_id == null ? "" : category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public List<ItemBean> getItem() {
            // The three-entry layout described on ListBean is not checked here, so this list can
            // be empty or shorter than three; code that indexes item.get(2) must check the size
            // first.
            if (item == null) {
                item = new ArrayList<>();
            }
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        /**
         * All six fields are independent strings, and nothing in this class ties item1..item3 to
         * start_price, start_km or continue_price, so which fields a given entry fills depends on
         * the data it was built from.
         */
        public static class ItemBean {

            private String item1;
            private String item2;
            private String item3;
            private String start_price;
            private String start_km;
            private String continue_price;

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

            public String getStart_price() {
                return start_price == null ? "" : start_price;
            }

            public void setStart_price(String start_price) {
                this.start_price = start_price;
            }

            public String getStart_km() {
                return start_km == null ? "" : start_km;
            }

            public void setStart_km(String start_km) {
                this.start_km = start_km;
            }

            public String getContinue_price() {
                return continue_price == null ? "" : continue_price;
            }

            public void setContinue_price(String continue_price) {
                this.continue_price = continue_price;
            }
        }
    }
}
