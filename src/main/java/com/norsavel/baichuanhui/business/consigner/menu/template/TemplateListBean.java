/*
 * Holds one row of the template list: id, title, deliver_ and receive_ province, city and area,
 * t_time, and a selected flag. Every String getter returns "" for null, which TemplateListAdapter
 * relies on when it joins area, city and title values with String.concat. Setters store values
 * unchanged.
 */
package com.norsavel.baichuanhui.business.consigner.menu.template;

//【模板列表bean】
public class TemplateListBean {

    private String id;
    private String title;
    private String deliver_province;
    private String deliver_city;
    private String deliver_area;
    private String receive_province;
    private String receive_city;
    private String receive_area;
    private String t_time;

    /**
     * Selection state toggled by TemplateListAdapter's checkbox click; it starts false and sits
     * apart from the text fields.
     */
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * id is the only identifier this bean carries, and it also defaults to "", so a template never
     * assigned one comes back with an empty id.
     */
    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    /**
     * t_time is shown as is in the row's time view; no date formatting happens here.
     */
    public String getT_time() {
        return t_time == null ? "" : t_time;
    }

    public void setT_time(String t_time) {
        this.t_time = t_time;
    }
}
