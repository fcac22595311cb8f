/*
 * Holds one request's fields as strings: a route from a deliver province, city and area to a
 * receive province, city and area, the type codes, pid, end_time, day_time, drelease and a list of
 * AttrIds rows that pair a category_id with a price. Every getter maps a null field to an empty
 * string, and getAttr_ids returns an empty ArrayList when no list was set, so readers never see
 * null from a getter.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.bean;

import java.util.ArrayList;
import java.util.List;

public class SendTiSongHuoUpBean {

    private String param;
    private String p_type;
    private String t_type;
    private String pid;
    private String deliver_province;
    private String deliver_city;
    private String deliver_area;
    private String receive_province;
    private String receive_city;
    private String receive_area;
    private String end_time;
    private String day_time;
    private List<AttrIds> attr_ids;
    private String drelease;

    public String getParam() {
        return param == null ? "" : param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Unlike the matching getters in SendTeJiaGanxianUpBean, getP_type and getT_type here also
     * return an empty string for null.
     */
    public String getP_type() {
        return p_type == null ? "" : p_type;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
    }

    public String getT_type() {
        return t_type == null ? "" : t_type;
    }

    public void setT_type(String t_type) {
        this.t_type = t_type;
    }

    public String getPid() {
        return pid == null ? "" : pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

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

    public String getReceive_province() {
        return receive_province == null ? "" : receive_province;
    }

    public void setReceive_province(String receive_province) {
        this.receive_province = receive_province;
    }

    public String getReceive_city() {
        return receive_city == null ? "" : receive_city;
    }

    public void setReceive_city(String receive_city) {
        this.receive_city = receive_city;
    }

    public String getReceive_area() {
        return receive_area == null ? "" : receive_area;
    }

    public void setReceive_area(String receive_area) {
        this.receive_area = receive_area;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDrelease() {
        return drelease == null ? "" : drelease;
    }

    public void setDrelease(String drelease) {
        this.drelease = drelease;
    }

    public String getDay_time() {
        return day_time == null ? "" : day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    /**
     * A new ArrayList is created on each call while the field stays null, so anything added to the
     * returned list is lost; call setAttr_ids first if changes to the list must persist.
     */
    public List<AttrIds> getAttr_ids() {
        return attr_ids == null ? new ArrayList<AttrIds>() : attr_ids;
    }

    public void setAttr_ids(List<AttrIds> attr_ids) {
        this.attr_ids = attr_ids;
    }

    /**
     * One priced entry of attr_ids; its getters read a null field as an empty string.
     */
    public static class AttrIds {

        private String category_id;
        private String price;

        public String getCategory_id() {
            return category_id == null ? "" : category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getPrice() {
            return price == null ? "" : price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        @Override
        public String toString() {
            // Reads the fields directly rather than through the getters, so an unset field prints
            // as null: with only price set to "12" the result is AttrIds{category_id='null',
            // price='12'}.
            return "AttrIds{" +
                    "category_id='" + category_id + '\'' +
                    ", price='" + price + '\'' +
                    '}';
        }
    }

}
