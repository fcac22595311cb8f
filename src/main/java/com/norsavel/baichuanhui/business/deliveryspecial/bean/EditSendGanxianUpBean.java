/*
 * Carries the fields of a route record being edited: pid, day and end time strings, deliver and
 * receive province and city, three further strings (param, p_type, t_type) and a list of detail_id
 * and price pairs. Null handling differs by field. Getters for the times, pid and place names
 * return "" for null, but getParam, getP_type, getT_type and getAttr_ids return the stored value
 * unchanged.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.bean;

import java.util.List;

public class EditSendGanxianUpBean {

    private String day_time;
    private String end_time;
    private String pid;
    private String param;
    private String p_type;
    private String t_type;
    private String deliver_province;
    private String deliver_city;
    private String receive_city;
    private String receive_province;
    private List<AttrIds> attr_ids;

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

    public String getPid() {
        return pid==null?"":pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * There is no null-to-empty mapping here, so a caller that concatenates or compares this value
     * must allow for null.
     */
    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getP_type() {
        return p_type;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    /**
     * Like param and p_type, t_type is stored and returned unchanged, and nothing here restricts
     * its values.
     */
    public String getT_type() {
        return t_type;
    }

    public void setT_type(String t_type) {
        this.t_type = t_type;
    }

    public String getDeliver_province() {
        return deliver_province==null?"":deliver_province;
    }

    public void setDeliver_province(String deliver_province) {
        this.deliver_province = deliver_province;
    }

    public String getDeliver_city() {
        return deliver_city==null?"":deliver_city;
    }

    public void setDeliver_city(String deliver_city) {
        this.deliver_city = deliver_city;
    }

    public String getReceive_province() {
        return receive_province==null?"":receive_province;
    }

    public void setReceive_province(String receive_province) {
        this.receive_province = receive_province;
    }

    public String getReceive_city() {
        return receive_city==null?"":receive_city;
    }

    public void setReceive_city(String receive_city) {
        this.receive_city = receive_city;
    }

    /**
     * May return null when never set, because there is no empty-list fallback like the one in
     * SendGanxianUpBean.
     */
    public List<AttrIds> getAttr_ids() {
        return attr_ids;
    }

    public void setAttr_ids(List<AttrIds> attr_ids) {
        this.attr_ids = attr_ids;
    }

    /**
     * Pairs a detail_id with a price, and both getters return "" for null. toString shows the raw
     * fields, so an unset price prints as price='null'.
     */
    public static class AttrIds {

        private String detail_id;
        private String price;

        public String getDetail_id() {
            return detail_id==null?"":detail_id;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }

        public String getPrice() {
            return price==null?"":price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        @Override
        public String toString() {
            return "AttrIds{" +
                    "detail_id='" + detail_id + '\'' +
                    ", price='" + price + '\'' +
                    '}';
        }
    }
}
