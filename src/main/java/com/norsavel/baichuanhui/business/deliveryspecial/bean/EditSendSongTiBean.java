/*
 * Holds a route record for editing: day and end time strings, pid, deliver and receive province,
 * city and area, and a list of entries that each carry category_id, price, title, detail_id and
 * desc. Only getDay_time, getEnd_time and the entry's getCategory_id turn null into "". Every
 * other getter, getList included, returns the field as stored, so those values may be null.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.bean;

import java.util.List;

public class EditSendSongTiBean {

    private String day_time;
    private String deliver_city;
    private String deliver_province;
    private String receive_city;
    private String receive_area;
    private String receive_province;
    private String pid;
    private String end_time;
    private String deliver_area;
    private List<ListBean> list;

    public String getDay_time() {
        return day_time==null?"":day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public String getEnd_time() {
        return end_time==null?"":end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Returns the raw field, so unlike the same getter in the other beans, an unset value comes
     * back as null rather than "".
     */
    public String getReceive_province() {
        return receive_province;
    }

    public void setReceive_province(String receive_province) {
        this.receive_province = receive_province;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getReceive_area() {
        return receive_area;
    }

    public void setReceive_area(String receive_area) {
        this.receive_area = receive_area;
    }

    public String getDeliver_city() {
        return deliver_city;
    }

    public void setDeliver_city(String deliver_city) {
        this.deliver_city = deliver_city;
    }

    public String getDeliver_province() {
        return deliver_province;
    }

    public void setDeliver_province(String deliver_province) {
        this.deliver_province = deliver_province;
    }

    public String getReceive_city() {
        return receive_city;
    }

    public void setReceive_city(String receive_city) {
        this.receive_city = receive_city;
    }

    public String getDeliver_area() {
        return deliver_area;
    }

    public void setDeliver_area(String deliver_area) {
        this.deliver_area = deliver_area;
    }

    /**
     * Returns null when no list was set, so a loop over the result needs a null check first.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A single entry in which category_id is the only field whose getter guards against null.
     */
    public static class ListBean {

        private String category_id;
        private String price;
        private String title;
        private String detail_id;
        private String desc;

        public String getCategory_id() {
            return category_id==null?"":category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        /**
         * price is a plain string that is never parsed, so a missing or non-numeric price passes
         * through unchanged.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDetail_id() {
            return detail_id;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

}
