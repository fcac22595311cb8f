/*
 * Holds the same user-profile values as DetailUserInfoBean, but keeps every image or document
 * group as one String instead of a list. Only the three range fields stay lists. Fields are set
 * through setters and read through getters. Getters turn a null String into "" and a null list
 * into a new empty ArrayList. toString prints the raw fields instead, so unset values show as null
 * there. No field depends on another, and no call order is required.
 */
package com.norsavel.baichuanhui.business.all.info;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field is null until set. The getters hide this, but toString reads the fields directly, so
 * the two views of an unset field differ ("" from the getter, null in the printed text).
 */
public class UpDetailUserInfoBean {

    private String m_type;
    private String u_name;
    private String phone;
    private String tel;
    private String avatar;
    private String trans_num;
    private String trans_money;
    private String company_name;
    private String company_address;
    private String reg_time;
    private String reg_capital;
    private String year_turnover;
    private String employee_num;
    private String introduction;
    private String car_num;
    private String car_insurance;
    private String star;
    private String fixed_assets;
    private String collect_num;
    private String company_province;
    private String company_city;
    private String company_area;
    /**
     * These names match the List fields of DetailUserInfoBean but hold a single String each. The
     * class does not split or join values, so the format of the text inside them is up to the
     * caller.
     */
    private String business_licence;
    private String company_photos;
    private String rtp;
    private String sbl;
    private String stock_photos;
    private String office_photos;
    private String tol;
    private String tdl;
    private String tbl;
    private String insurance_contract;

    /**
     * Only these three stay as lists, so code that copies from DetailUserInfoBean can pass them
     * over directly, while the fields above need converting.
     */
    private List<String> range_fix;
    private List<String> range_reg;
    private List<String> range_ins;

    /**
     * Returns "" for a null tel and the stored value otherwise. For example, after setTel(null),
     * getTel() gives "".
     */
    public String getTel() {
        return tel==null?"":tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCompany_province() {
        return company_province ==null?"": company_province;
    }

    public void setCompany_province(String company_province) {
        this.company_province = company_province;
    }

    public String getCompany_city() {
        return company_city ==null?"": company_city;
    }

    public void setCompany_city(String company_city) {
        this.company_city = company_city;
    }

    public String getCompany_area() {
        return company_area ==null?"": company_area;
    }

    public void setCompany_area(String company_area) {
        this.company_area = company_area;
    }

    public String getM_type() {
        return m_type ==null?"": m_type;
    }

    public void setM_type(String m_type) {
        this.m_type = m_type;
    }

    public String getU_name() {
        return u_name ==null?"": u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getPhone() {
        return phone ==null?"": phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar==null?"":avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTrans_num() {
        return trans_num==null?"":trans_num;
    }

    public void setTrans_num(String trans_num) {
        this.trans_num = trans_num;
    }

    public String getTrans_money() {
        return trans_money==null?"":trans_money;
    }

    public void setTrans_money(String trans_money) {
        this.trans_money = trans_money;
    }

    public String getCompany_name() {
        return company_name==null?"":company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address==null?"":company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getReg_time() {
        return reg_time==null?"":reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getReg_capital() {
        return reg_capital==null?"":reg_capital;
    }

    public void setReg_capital(String reg_capital) {
        this.reg_capital = reg_capital;
    }

    public String getYear_turnover() {
        return year_turnover==null?"":year_turnover;
    }

    public void setYear_turnover(String year_turnover) {
        this.year_turnover = year_turnover;
    }

    public String getEmployee_num() {
        return employee_num==null?"":employee_num;
    }

    public void setEmployee_num(String employee_num) {
        this.employee_num = employee_num;
    }

    public String getIntroduction() {
        return introduction==null?"":introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCar_num() {
        return car_num==null?"":car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    public String getCar_insurance() {
        return car_insurance==null?"":car_insurance;
    }

    public void setCar_insurance(String car_insurance) {
        this.car_insurance = car_insurance;
    }

    public String getStar() {
        return star==null?"":star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getFixed_assets() {
        return fixed_assets==null?"":fixed_assets;
    }

    public void setFixed_assets(String fixed_assets) {
        this.fixed_assets = fixed_assets;
    }

    public String getCollect_num() {
        return collect_num==null?"":collect_num;
    }

    public void setCollect_num(String collect_num) {
        this.collect_num = collect_num;
    }

    /**
     * Null reads as "". Unlike the list getter of the same name in DetailUserInfoBean, this gives
     * back one String, so a set value such as "a.jpg" is returned whole.
     */
    public String getBusiness_licence() {
        return business_licence==null?"":business_licence;
    }

    /**
     * Stores the argument as it is, null included. No trimming or checking is done.
     */
    public void setBusiness_licence(String business_licence) {
        this.business_licence = business_licence;
    }

    public String getCompany_photos() {
        return company_photos==null?"":company_photos;
    }

    public void setCompany_photos(String company_photos) {
        this.company_photos = company_photos;
    }

    public String getRtp() {
        return rtp==null?"":rtp;
    }

    public void setRtp(String rtp) {
        this.rtp = rtp;
    }

    public String getSbl() {
        return sbl==null?"":sbl;
    }

    public void setSbl(String sbl) {
        this.sbl = sbl;
    }

    public String getStock_photos() {
        return stock_photos==null?"":stock_photos;
    }

    public void setStock_photos(String stock_photos) {
        this.stock_photos = stock_photos;
    }

    public String getOffice_photos() {
        return office_photos==null?"":office_photos;
    }

    public void setOffice_photos(String office_photos) {
        this.office_photos = office_photos;
    }

    /**
     * Same null-to-"" rule as the other single-String getters.
     */
    public String getTol() {
        return tol==null?"":tol;
    }

    public void setTol(String tol) {
        this.tol = tol;
    }

    public String getTdl() {
        return tdl==null?"":tdl;
    }

    public void setTdl(String tdl) {
        this.tdl = tdl;
    }

    public String getTbl() {
        return tbl==null?"":tbl;
    }

    public void setTbl(String tbl) {
        this.tbl = tbl;
    }

    public String getInsurance_contract() {
        return insurance_contract==null?"":insurance_contract;
    }

    public void setInsurance_contract(String insurance_contract) {
        this.insurance_contract = insurance_contract;
    }

    /**
     * A null field gives a new empty ArrayList that is not stored, so additions to it are dropped.
     * A set field returns the stored list itself, so changes to it change the bean.
     */
    public List<String> getRange_fix() {
        return range_fix==null?new ArrayList<String>():range_fix;
    }

    public void setRange_fix(List<String> range_fix) {
        this.range_fix = range_fix;
    }

    public List<String> getRange_reg() {
        return range_reg==null?new ArrayList<String>():range_reg;
    }

    public void setRange_reg(List<String> range_reg) {
        this.range_reg = range_reg;
    }

    public List<String> getRange_ins() {
        return range_ins==null?new ArrayList<String>():range_ins;
    }

    /**
     * Keeps the given reference without copying, so later changes by the caller show through
     * getRange_ins().
     */
    public void setRange_ins(List<String> range_ins) {
        this.range_ins = range_ins;
    }

    /**
     * Reads the fields rather than the getters, so an unset String prints as null instead of "".
     * For example, with tel unset the output contains tel='null'.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes. The three lists are not quoted and print
        // through their own toString, such as range_fix=[a, b], or range_fix=null when unset.
        return "UpDetailUserInfoBean{" +
                "m_type='" + m_type + '\'' +
                ", u_name='" + u_name + '\'' +
                ", phone='" + phone + '\'' +
                ", tel='" + tel + '\'' +
                ", avatar='" + avatar + '\'' +
                ", trans_num='" + trans_num + '\'' +
                ", trans_money='" + trans_money + '\'' +
                ", company_name='" + company_name + '\'' +
                ", company_address='" + company_address + '\'' +
                ", reg_time='" + reg_time + '\'' +
                ", reg_capital='" + reg_capital + '\'' +
                ", year_turnover='" + year_turnover + '\'' +
                ", employee_num='" + employee_num + '\'' +
                ", introduction='" + introduction + '\'' +
                ", car_num='" + car_num + '\'' +
                ", car_insurance='" + car_insurance + '\'' +
                ", star='" + star + '\'' +
                ", fixed_assets='" + fixed_assets + '\'' +
                ", collect_num='" + collect_num + '\'' +
                ", company_province='" + company_province + '\'' +
                ", company_city='" + company_city + '\'' +
                ", company_area='" + company_area + '\'' +
                ", business_licence='" + business_licence + '\'' +
                ", company_photos='" + company_photos + '\'' +
                ", rtp='" + rtp + '\'' +
                ", sbl='" + sbl + '\'' +
                ", stock_photos='" + stock_photos + '\'' +
                ", office_photos='" + office_photos + '\'' +
                ", tol='" + tol + '\'' +
                ", tdl='" + tdl + '\'' +
                ", tbl='" + tbl + '\'' +
                ", insurance_contract='" + insurance_contract + '\'' +
                ", range_fix=" + range_fix +
                ", range_reg=" + range_reg +
                ", range_ins=" + range_ins +
                '}';
    }

}
