/*
 * Holds one request's fields as plain strings, plus a list of nested AttrIds rows that each carry
 * two ids and a price. The location, end_time and drelease getters, and every AttrIds getter, turn
 * a null field into an empty string, so callers can concatenate or compare the result without a
 * null check. p_type, t_type, param and attr_ids come back exactly as stored, null included.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.bean;

import java.util.List;

public class SendTeJiaGanxianUpBean {

    private String p_type;
    private String t_type;
    private String deliver_province;
    private String deliver_city;
    private String receive_province;
    private String receive_city;
    private String end_time;
    private String drelease;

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

    /**
     * Declared among the accessors rather than with the other fields; like getP_type and
     * getT_type, its getter does not map null to an empty string.
     */
    private String param;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Unlike the string getters, getAttr_ids returns this reference unchanged, so a bean whose
     * list was never set yields null rather than an empty list.
     */
    private List<AttrIds> attr_ids;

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

    public List<AttrIds> getAttr_ids() {
        return attr_ids;
    }

    public void setAttr_ids(List<AttrIds> attr_ids) {
        this.attr_ids = attr_ids;
    }

    /**
     * One row of attr_ids. A new instance has all three fields null but reads as three empty
     * strings through its getters.
     */
    public static class AttrIds {
        private String detial_id;
        private String cd_id;
        private String price;



        public String getDetial_id() {
            return detial_id == null ? "" : detial_id;
        }

        public void setDetial_id(String detial_id) {
            this.detial_id = detial_id;
        }

        public String getCd_id() {
            return cd_id ==null ? "":cd_id;
        }

        public void setCd_id(String cd_id) {
            this.cd_id = cd_id;
        }

        public String getPrice() {
            return price == null ? "" : price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
