/*
 * Request body for the special-price upload. EditCityTeJiaActivity fills in the delivery location,
 * the end time, the fixed param, t_type and drelease values, pid on the edit path and a list of
 * AttrIds price rows, then hands the whole object to setObjectParams. Getters differ on null:
 * day_time, drelease, end_time, pid, deliver_province and deliver_city return "", while
 * deliver_area, param, p_type, t_type and attr_ids return the field as it is. toString prints raw
 * values, and the nested rows print through their own toString.
 */
package com.norsavel.baichuanhui.business.deliverycity.bean;

import java.util.List;

public class CitySendGanxianUpBean {

    private String param;
    private String p_type;
    private String t_type;
    private String deliver_province;
    private String deliver_city;
    private String deliver_area;
    private String pid;
    /**
     * Keeps the end-time text exactly as it was read from the picker field; nothing here parses or
     * checks it.
     */
    private String end_time;
    private String drelease;
    private String day_time;

    @Override
    public String toString() {
        return "CitySendGanxianUpBean{" +
                "param='" + param + '\'' +
                ", p_type='" + p_type + '\'' +
                ", t_type='" + t_type + '\'' +
                ", deliver_province='" + deliver_province + '\'' +
                ", deliver_city='" + deliver_city + '\'' +
                ", deliver_area='" + deliver_area + '\'' +
                ", pid='" + pid + '\'' +
                ", end_time='" + end_time + '\'' +
                ", drelease='" + drelease + '\'' +
                ", day_time='" + day_time + '\'' +
                ", attr_ids=" + attr_ids +
                '}';
    }

    public String getDay_time() {
        return day_time == null ? "" : day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    /**
     * One entry per price row that passed validation. The setter keeps the list it is given, so if
     * the caller later clears or adds to that list, this field shows the change.
     */
    private List<AttrIds> attr_ids;

    public String getDrelease() {
        return drelease == null ? "" : drelease;
    }

    public void setDrelease(String drelease) {
        this.drelease = drelease;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getPid() {
        return pid == null ? "" : pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDeliver_area() {
        return deliver_area;
    }

    public void setDeliver_area(String deliver_area) {
        this.deliver_area = deliver_area;
    }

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

    public String getT_type() {
        return t_type;
    }

    public void setT_type(String t_type) {
        this.t_type = t_type;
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

    public List<AttrIds> getAttr_ids() {
        return attr_ids;
    }

    public void setAttr_ids(List<AttrIds> attr_ids) {
        this.attr_ids = attr_ids;
    }

    /**
     * One price row: the category and detail it belongs to, plus the start price, the start
     * distance and the continuation price, all kept as the strings that were entered.
     */
    public static class AttrIds {

        private String category_id;
        private String detail_id;
        private String start_price;
        private String start_km;
        private String continue_price;

        public String getDetail_id() {
            // Only detail_id falls back to "" in this class; the other four getters can return
            // null.
            return detail_id == null ? "" : detail_id;
        }

        public void setDetail_id(String detail_id) {
            this.detail_id = detail_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getStart_price() {
            return start_price;
        }

        public void setStart_price(String start_price) {
            this.start_price = start_price;
        }

        public String getStart_km() {
            return start_km;
        }

        public void setStart_km(String start_km) {
            this.start_km = start_km;
        }

        public String getContinue_price() {
            return continue_price;
        }

        public void setContinue_price(String continue_price) {
            this.continue_price = continue_price;
        }

        @Override
        public String toString() {
            return "AttrIds{" +
                    "category_id='" + category_id + '\'' +
                    ", detail_id='" + detail_id + '\'' +
                    ", start_price='" + start_price + '\'' +
                    ", start_km='" + start_km + '\'' +
                    ", continue_price='" + continue_price + '\'' +
                    '}';
        }
    }
}
