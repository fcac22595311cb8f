/*
 * Carries a company profile as plain string fields. Each getter returns an empty string in place
 * of null and also marks a flag as a side effect: getAvatar sets flagImg to 1 and every other
 * getter sets flagOther to 1. Setters store values unchanged.
 */
package com.norsavel.baichuanhui.business.consigner.menu.information;

public class MyInformationRequestBean {
    private String company_name;
    private String u_name;
    private String company_address;
    private String business_licence;
    private String company_photos;
    private String avatar;
    private String reg_time;
    private String reg_capital;
    private String year_turnover;
    private String employee_num;
    private String introduction;
    private String tel ;
    private String company_province;
    private String company_city;
    private String company_area;
    /**
     * A null field reads as "", and the call sets flagOther to 1 whether or not a value is
     * present; e.g. on a fresh object this returns "" and flagOther goes from 0 to 1.
     */
    public String getCompany_name() {
        flagOther=1;
        return company_name==null ? "" : company_name;
    }

    /**
     * Null is stored as given; only the getter turns it into an empty string.
     */
    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getU_name() {
        flagOther=1;
        return u_name==null?"":u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;

    }

    public String getCompany_address() {
        flagOther=1;
        return company_address==null?"":company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getBusiness_licence() {
        flagOther=1;
        return business_licence==null?"":business_licence;
    }

    public void setBusiness_licence(String business_licence) {
        this.business_licence = business_licence;
    }

    public String getCompany_photos() {
        flagOther=1;
        return company_photos==null?"":company_photos;
    }

    public void setCompany_photos(String company_photos) {
        this.company_photos = company_photos;
    }

    /**
     * The only getter that sets flagImg instead of flagOther.
     */
    public String getAvatar() {
        flagImg=1;
        return avatar==null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getReg_time() {
        flagOther=1;
        return reg_time==null ? "" : reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getReg_capital() {
        flagOther=1;
        return reg_capital==null ? "" : reg_capital;
    }

    public void setReg_capital(String reg_capital) {
        this.reg_capital = reg_capital;
    }

    public String getYear_turnover() {
        flagOther=1;
        return year_turnover==null ? "" : year_turnover;
    }

    public void setYear_turnover(String year_turnover) {
        this.year_turnover = year_turnover;
    }

    public String getEmployee_num() {
        flagOther=1;
        return employee_num==null ? "" : employee_num;
    }

    public void setEmployee_num(String employee_num) {
        this.employee_num = employee_num;
    }

    public String getIntroduction() {
        flagOther=1;
        return introduction==null ? "" : introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getTel() {
        flagOther=1;
        return tel==null ? "" : tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Province, city and area follow the same null-to-empty rule, and each one sets flagOther.
     */
    public String getCompany_province() {
        flagOther=1;
        return company_province==null ? "" : company_province;
    }

    public void setCompany_province(String company_province) {
        this.company_province = company_province;
    }

    public String getCompany_city() {
        flagOther=1;
        return company_city==null ? "" : company_city;
    }

    public void setCompany_city(String company_city) {
        this.company_city = company_city;
    }

    public String getCompany_area() {
        flagOther=1;
        return company_area==null ? "" : company_area;
    }

    public void setCompany_area(String company_area) {
        this.company_area = company_area;
    }

    /**
     * Declared below the methods but still set to 0 at construction, before any getter can run;
     * each flag only ever moves to 1, since no method here sets either back to 0.
     */
    private int flagOther=0;
    private int flagImg=0;
}
