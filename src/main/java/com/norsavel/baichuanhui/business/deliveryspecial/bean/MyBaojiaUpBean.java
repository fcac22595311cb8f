/*
 * Holds filter values for a search: keyword, start and end time, deliver and receive province,
 * city and area, param, p_type, t_type, and attr_ids as a single string. Every getter returns ""
 * for null, so a query can be built from the getters without null checks. clearFliter resets the
 * keyword, time and place filters but leaves param, p_type, t_type and attr_ids untouched, so
 * those four keep their values across a reset.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.bean;

/**
 * 我的报价 搜索字段
 */
public class MyBaojiaUpBean {

    private String keyword;
    private String start_time;
    private String end_time;
    private String param;
    private String p_type;
    private String t_type;
    private String deliver_province;
    private String deliver_city;
    private String deliver_area;
    private String receive_province;
    private String receive_city;
    private String receive_area;
    /**
     * Unlike the list-typed attr_ids in the other beans, this one is a single string and is not
     * split or parsed here.
     */
    private String attr_ids;

    public String getKeyword() {
        return keyword==null?"":keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getStart_time() {
        return start_time==null?"":start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * param is read back as "" when unset, and clearFliter does not change it.
     */
    public String getParam() {
        return param==null?"":param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getP_type() {
        return p_type==null?"":p_type;
    }

    public void setP_type(String p_type) {
        this.p_type = p_type;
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

    public String getAttr_ids() {
        return attr_ids==null?"":attr_ids;
    }

    public void setAttr_ids(String attr_ids) {
        this.attr_ids = attr_ids;
    }

    public String getT_type() {
        return t_type==null?"":t_type;
    }

    public void setT_type(String t_type) {
        this.t_type = t_type;
    }

    public String getEnd_time() {
        return end_time==null?"":end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

   /**
    * Sets nine fields to "" rather than null. Since the getters already map null to "", a cleared
    * field reads the same as one that was never set. For example, after setKeyword("abc") and then
    * clearFliter, getKeyword returns "", while a p_type of "1" stays "1".
    */
   public void clearFliter(){
       keyword="";
       deliver_area="";
       deliver_city="";
       deliver_province="";
       receive_area="";
       receive_city="";
       receive_province="";
       end_time="";
       start_time="";
   }
}
