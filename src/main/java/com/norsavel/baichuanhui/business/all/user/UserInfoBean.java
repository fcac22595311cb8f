/*
 * Plain holder of the side-menu account fields, all kept as Strings, including counts, money and
 * the status code. Each getter maps null to "" and each setter stores the value as given, so
 * readers never see null but also cannot tell a missing field from an empty one.
 */
package com.norsavel.baichuanhui.business.all.user;

/**
 * Answer of User/index: the logged-in account shown in the side menu. status is the account/VIP state
 * ("1" not opened, "2" opened, "3" refused, "4" unpaid, "5" in review, "6" change in review, "7" expired).
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class UserInfoBean {

    private String user_id;
    private String company_name;
    private String phone;
    private String avatar;
    /**
     * star, trans_num and trans_money are text; a reader doing arithmetic must parse them, and
     * Integer.parseInt on the "" of a missing field throws NumberFormatException.
     */
    private String star;
    private String trans_num;
    private String trans_money;
    private String refuse_reason;
    /**
     * Compare status as a string, e.g. "2".equals(getStatus()); a missing status reads as "" and
     * matches none of the seven codes.
     */
    private String status;
    private String msg;

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCompany_name() {
        return company_name == null ? "" : company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPhone() {
        return phone == null ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStar() {
        return star == null ? "" : star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getTrans_num() {
        return trans_num == null ? "" : trans_num;
    }

    public void setTrans_num(String trans_num) {
        this.trans_num = trans_num;
    }

    public String getTrans_money() {
        return trans_money == null ? "" : trans_money;
    }

    public void setTrans_money(String trans_money) {
        this.trans_money = trans_money;
    }

    public String getRefuse_reason() {
        return refuse_reason == null ? "" : refuse_reason;
    }

    public void setRefuse_reason(String refuse_reason) {
        this.refuse_reason = refuse_reason;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
