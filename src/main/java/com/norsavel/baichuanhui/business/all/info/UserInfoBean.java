package com.norsavel.baichuanhui.business.all.info;

/**
 * User/index as the logistics side reads it: the consigner fields plus the VIP period.
 */
public class UserInfoBean extends com.norsavel.baichuanhui.business.all.user.UserInfoBean {

    private String vip_start_date;
    private String vip_expire_date;

    public String getVip_start_date() {
        return vip_start_date == null ? "" : vip_start_date;
    }

    public void setVip_start_date(String vip_start_date) {
        this.vip_start_date = vip_start_date;
    }

    public String getVip_expire_date() {
        return vip_expire_date == null ? "" : vip_expire_date;
    }

    public void setVip_expire_date(String vip_expire_date) {
        this.vip_expire_date = vip_expire_date;
    }
}
