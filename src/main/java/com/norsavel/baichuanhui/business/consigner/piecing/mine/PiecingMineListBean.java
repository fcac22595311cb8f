/*
 * Holds one of the user's piecing orders as shown in the mine list: its id, order number, start
 * and end times, departure province, city and area, and a list of destinations. It also carries
 * two UI-only flags, the selected state and whether the delete view shows. Every String getter
 * returns "" for null and getAddress returns an empty list for null. Callers can therefore
 * concatenate and iterate without null checks.
 */
package com.norsavel.baichuanhui.business.consigner.piecing.mine;

import java.util.ArrayList;
import java.util.List;

public class PiecingMineListBean {

    private String id;
    private String start;
    private String end;
    private String sn;
    private String deliver_province;
    private String deliver_city;
    private String deliver_area;
    /**
     * May stay null when no destinations were set; getAddress then hands back a fresh empty list.
     */
    private List<AddressBean> address;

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

    /**
     * UI state only, false by default; the list adapter flips it when the select area is tapped.
     */
    private boolean isSelected;
    /**
     * Defaults to true, unlike the selected flag.
     */
    private boolean isShowDelView = true;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isShowDelView() {
        return isShowDelView;
    }

    public void setShowDelView(boolean showDelView) {
        isShowDelView = showDelView;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStart() {
        return start == null ? "" : start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end == null ? "" : end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getSn() {
        return sn == null ? "" : sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public List<AddressBean> getAddress() {
        // When the field is null a new list is made on every call, so items added to it are not
        // kept unless passed to setAddress.
        return address == null ? new ArrayList<AddressBean>() : address;
    }

    public void setAddress(List<AddressBean> address) {
        this.address = address;
    }

    /**
     * One destination of the order; each getter turns null into "".
     */
    public static class AddressBean {
        private String receive_province; //目的地-省
        private String receive_city; //目的地-市
        private String receive_area; //目的地-区县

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
    }
}
