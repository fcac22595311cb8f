package com.norsavel.baichuanhui.business.delliveryall.openVip;

/**
 * Answer of Pay/createOrder: the new VIP order.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class ChooseVipTypeBean {

    private String oid;

    public String getOid() {
        return oid == null ? "" : oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
