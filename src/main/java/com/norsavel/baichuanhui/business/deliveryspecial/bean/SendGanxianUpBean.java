/*
 * Collects the values for a new route record: param, p_type, t_type, deliver and receive province
 * and city, a day time string, and a list of cd_id and price pairs. Every getter is null-safe:
 * strings come back as "" and an unset list as an empty list.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.bean;

import java.util.ArrayList;
import java.util.List;

public class SendGanxianUpBean {

    private String param;
    private String p_type;
    private String t_type;
    private String deliver_province;
    private String deliver_city;
    private String receive_province;
    private String receive_city;
    private String day_time;
    private List<AttrIds> attr_ids;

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

    public String getT_type() {
        return t_type==null?"":t_type;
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

    public String getDay_time() {
        return day_time==null?"":day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    /**
     * While attr_ids is null, each call returns a new ArrayList that is not kept, so
     * getAttr_ids().add(x) has no lasting effect. Build the list and pass it to setAttr_ids
     * instead.
     */
    public List<AttrIds> getAttr_ids() {
        return attr_ids==null?new ArrayList<AttrIds>():attr_ids;
    }

    public void setAttr_ids(List<AttrIds> attr_ids) {
        this.attr_ids = attr_ids;
    }

    /**
     * Has the same shape as EditSendGanXianBean.AttrIds, cd_id plus price, but is a distinct type,
     * so values move between them only by copying fields.
     */
    public static class AttrIds {

        private String cd_id;
        private String price;

        public String getCd_id() {
            return cd_id==null?"":cd_id;
        }

        public void setCd_id(String cd_id) {
            this.cd_id = cd_id;
        }

        /**
         * price is kept as text and never parsed, so callers see "" for an unset price rather than
         * zero.
         */
        public String getPrice() {
            return price==null?"":price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
