package com.norsavel.baichuanhui.business.delliveryall.openVip;

/**
 * Answer of Pay/getOrder: the amount to pay and the account phone.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class OidBean {

    private String pay;
    private String phone;

    public String getPay() {
        return pay == null ? "" : pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
