/*
 * Holds eleven string values for one record: deliver and receive province, city and area, two time
 * strings (p_time and end_time), an if_release string, a t_type string and a pid. Each getter
 * turns a null field into an empty string, so a caller reading any value never gets null. Setters
 * store whatever they are given, null included.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.bean;

/**
 * There is no validation and no constructor logic, so a new instance reads as eleven empty strings
 * until its setters are called.
 */
public class BaojiaTiSongHuoBean {

    private String pid;
    private String deliver_province;
    private String deliver_city;
    private String deliver_area;
    private String receive_province;
    private String receive_city;
    private String receive_area;
    private String p_time;
    private String end_time;
    private String if_release;
    private String t_type;

    /**
     * Like every getter in this class, it returns "" for an unset field, so a reader cannot tell a
     * value that was never set from one set to "".
     */
    public String getT_type() {
        return t_type==null?"":t_type;
    }

    public void setT_type(String t_type) {
        this.t_type = t_type;
    }

    public String getPid() {
        return pid==null?"":pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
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

    public String getDeliver_area() {
        return deliver_area==null?"":deliver_area;
    }

    public void setDeliver_area(String deliver_area) {
        this.deliver_area = deliver_area;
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

    public String getReceive_area() {
        return receive_area==null?"":receive_area;
    }

    public void setReceive_area(String receive_area) {
        this.receive_area = receive_area;
    }

    public String getP_time() {
        return p_time==null?"":p_time;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    public String getEnd_time() {
        return end_time==null?"":end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * if_release is kept as free text, and nothing here limits it to a fixed set of values.
     */
    public String getIf_release() {
        return if_release==null?"":if_release;
    }

    public void setIf_release(String if_release) {
        this.if_release = if_release;
    }
}
