/*
 * Holds one piecing offer in full: its sn, start, end and s_time, plus pay_type, instrument and
 * the sending province, city and area. It also holds a contact with name, phone, a
 * province/city/area address, contact_address and user_address. A list of destinations follows;
 * each AddressBean gives a receiving province, city and area and its goods by name, goods_id,
 * pack_id, weight, volume and other, with a list of package titles in PackagesBean. Every String
 * getter maps null to "", and both list getters create and keep an empty list on first read, so a
 * detail screen can walk address and packages without null checks.
 */
package com.norsavel.baichuanhui.business.consigner.piecing.mine;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of spell/detail: one piecing (part-load) offer with its destinations.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class PiecingDetailDataBean {

    /**
     * sn, start, end and s_time are kept as text as received; no time or date format is checked
     * here.
     */
    private String sn;
    private String start;
    private String end;
    private String s_time;
    private String contact_name;
    private String contact_phone;
    /**
     * contact_address and user_address are separate fields; neither getter falls back to the
     * other.
     */
    private String contact_address;
    private String user_address;
    /**
     * The contact address is split into province, city and area. The deliver_ fields below do the
     * same for the sending side.
     */
    private String contact_province;
    private String contact_city;
    private String contact_area;
    /**
     * pay_type and instrument are kept as text codes; nothing here interprets them.
     */
    private String pay_type;
    private String instrument;
    private String deliver_province;
    private String deliver_city;
    private String deliver_area;
    /**
     * The list of destinations, which may hold several rows, each with its own goods.
     */
    private List<AddressBean> address;

    /**
     * Null maps to "", so an unset sn and an empty one read alike. Every String getter here does
     * the same.
     */
    public String getSn() {
        return sn == null ? "" : sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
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

    public String getS_time() {
        return s_time == null ? "" : s_time;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public String getContact_name() {
        return contact_name == null ? "" : contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone() {
        return contact_phone == null ? "" : contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getContact_address() {
        return contact_address == null ? "" : contact_address;
    }

    public void setContact_address(String contact_address) {
        this.contact_address = contact_address;
    }

    public String getUser_address() {
        return user_address == null ? "" : user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getContact_province() {
        return contact_province == null ? "" : contact_province;
    }

    public void setContact_province(String contact_province) {
        this.contact_province = contact_province;
    }

    public String getContact_city() {
        return contact_city == null ? "" : contact_city;
    }

    public void setContact_city(String contact_city) {
        this.contact_city = contact_city;
    }

    public String getContact_area() {
        return contact_area == null ? "" : contact_area;
    }

    public void setContact_area(String contact_area) {
        this.contact_area = contact_area;
    }

    public String getPay_type() {
        return pay_type == null ? "" : pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getInstrument() {
        return instrument == null ? "" : instrument;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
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

    /**
     * The first null read stores a new empty ArrayList, so later reads return the same list and
     * rows added to it stay in the bean. Calling setAddress(null) starts that over.
     */
    public List<AddressBean> getAddress() {
        if (address == null) {
            address = new ArrayList<>();
        }
        return address;
    }

    public void setAddress(List<AddressBean> address) {
        this.address = address;
    }

    /**
     * A destination and the goods for it.
     */
    public static class AddressBean {

        private String receive_province;
        private String receive_city;
        private String receive_area;
        /**
         * goods holds a text name next to goods_id and pack_id; the bean does not keep them in
         * step.
         */
        private String goods;
        private String goods_id;
        private String pack_id;
        /**
         * weight, volume and other are plain strings per destination. Summing them over the
         * address rows means parsing each one and handling "".
         */
        private String weight;
        private String volume;
        private String other;
        /**
         * The packages of this destination, each only a title.
         */
        private List<PackagesBean> packages;

        /**
         * Null maps to "" here, as in the outer class.
         */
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
         * Reads "" when absent, which a screen shows as blank text.
         */
        public String getGoods() {
            return goods == null ? "" : goods;
        }

        public void setGoods(String goods) {
            this.goods = goods;
        }

        public String getGoods_id() {
            return goods_id == null ? "" : goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getPack_id() {
            return pack_id == null ? "" : pack_id;
        }

        public void setPack_id(String pack_id) {
            this.pack_id = pack_id;
        }

        public String getWeight() {
            return weight == null ? "" : weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getVolume() {
            return volume == null ? "" : volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getOther() {
            return other == null ? "" : other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        /**
         * The same lazy empty list as getAddress, one per destination row.
         */
        public List<PackagesBean> getPackages() {
            if (packages == null) {
                packages = new ArrayList<>();
            }
            return packages;
        }

        public void setPackages(List<PackagesBean> packages) {
            this.packages = packages;
        }

        /**
         * Holds just a title. getTitle gives "" when absent, so joining the titles of a list never
         * adds the word null.
         */
        public static class PackagesBean {

            private String title;

            public String getTitle() {
                return title == null ? "" : title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
