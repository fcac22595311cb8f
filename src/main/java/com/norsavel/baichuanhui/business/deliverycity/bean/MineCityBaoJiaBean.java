/*
 * Holds the query for a special-price list. param, t_type and page are fixed request fields, and
 * the rest are filters: delivery and receiving province, city and area, a start and end time, and
 * a keyword. Every getter turns null into "", so callers that read through the getters never get
 * null, while toString shows the raw values. clearFilter resets all the filters in one step.
 */
package com.norsavel.baichuanhui.business.deliverycity.bean;

public class MineCityBaoJiaBean {

    @Override
    public String toString() {
        // Prints the fields directly, so unset ones appear as null here, unlike the getters.
        return "MineCityBaoJiaBean{" +
                "param='" + param + '\'' +
                ", t_type='" + t_type + '\'' +
                ", page='" + page + '\'' +
                ", deliver_province='" + deliver_province + '\'' +
                ", deliver_city='" + deliver_city + '\'' +
                ", deliver_area='" + deliver_area + '\'' +
                ", receive_province='" + receive_province + '\'' +
                ", receive_city='" + receive_city + '\'' +
                ", receive_area='" + receive_area + '\'' +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", keyword='" + keyword + '\'' +
                '}';
    }

    private String param;
    private String t_type;
    /**
     * Page number kept as a string. clearFilter leaves it unchanged, so a caller must set it again
     * if paging should restart after the filters are cleared.
     */
    private String page;
    private String deliver_province;
    private String deliver_city;
    private String deliver_area;
    private String receive_province;
    private String receive_city;
    private String receive_area;
    private String start_time;
    private String end_time;
    private String keyword;

    public String getKeyword() {
        return keyword == null ? "" : keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getParam() {
        return param == null ? "" : param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getT_type() {
        return t_type == null ? "" : t_type;
    }

    public void setT_type(String t_type) {
        this.t_type = t_type;
    }

    public String getPage() {
        return page == null ? "" : page;
    }

    public void setPage(String page) {
        this.page = page;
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

    public String getStart_time() {
        return start_time == null ? "" : start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * 清空筛选
     */
    public void clearFilter() {
        // Sets the nine filter fields to "" rather than null. param, t_type and page are kept, so
        // the same kind of query can be sent again with no filters applied.
        deliver_area = "";
        deliver_city = "";
        deliver_province = "";
        receive_area = "";
        receive_city = "";
        receive_province = "";
        start_time = "";
        end_time = "";
        keyword = "";
    }
}
