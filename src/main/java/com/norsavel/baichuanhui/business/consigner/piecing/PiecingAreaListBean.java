/*
 * Carries one piecing offer row as plain text fields: the offer's spell_id and sn, the poster's
 * avatar and u_name, and the deliver and receive cities. It also holds start and end, and a
 * contact name, phone and address. There is no logic beyond the null-to-"" getters, so a list
 * screen can bind every field without null checks.
 */
package com.norsavel.baichuanhui.business.consigner.piecing;

/**
 * A row of spell/index: a piecing offer of another consigner.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class PiecingAreaListBean {

    /**
     * spell_id and sn are two separate identifiers; nothing here links or checks them.
     */
    private String spell_id;
    /**
     * avatar reads "" when absent, so code binding it gets an empty string, not null.
     */
    private String avatar;
    private String sn;
    private String u_name;
    private String deliver_city;
    private String receive_city;
    /**
     * start and end are strings like the rest; no order or format between them is enforced.
     */
    private String start;
    private String end;
    private String contact_name;
    private String contact_phone;
    private String contact_address;

    /**
     * Null maps to "", so "" means either absent or sent empty. Every getter below follows this
     * rule.
     */
    public String getSpell_id() {
        return spell_id == null ? "" : spell_id;
    }

    public void setSpell_id(String spell_id) {
        this.spell_id = spell_id;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSn() {
        return sn == null ? "" : sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getU_name() {
        return u_name == null ? "" : u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getDeliver_city() {
        return deliver_city == null ? "" : deliver_city;
    }

    public void setDeliver_city(String deliver_city) {
        this.deliver_city = deliver_city;
    }

    public String getReceive_city() {
        return receive_city == null ? "" : receive_city;
    }

    public void setReceive_city(String receive_city) {
        this.receive_city = receive_city;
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
}
