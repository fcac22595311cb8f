/*
 * A data holder for a profile response that pairs each field with a getter and setter. The getters
 * replace null with a safe default: an empty string for the String fields and a new empty
 * ArrayList for the List<String> fields. Callers that read through getters therefore never receive
 * null. toString reads the fields directly, so unset values show there as "null". The setters
 * store exactly what they are given, with no checks or copying inside the bean.
 */
package com.norsavel.baichuanhui.business.consigner.menu.information;

import java.util.ArrayList;
import java.util.List;

public class MyInformationResponseBean {

    /**
     * Every scalar value is kept as a String, and no getter parses, trims or validates it; only
     * null is masked, and only at read time.
     */
    private String m_type;
    private String u_name;
    private String phone;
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
    private String fixed_assets;
    private String car_num;
    private String car_insurance;
    private String tel;
    private String company_province;

    /**
     * Returns "" when nothing was set or when the setter was given null, so a
     * setCompany_province(null) call reads back as "" rather than failing.
     */
    public String getCompany_province() {
        return company_province==null? "":company_province;
    }

    public void setCompany_province(String company_province) {
        this.company_province = company_province;
    }

    /**
     * This getter reads company_city, which is declared further down; that is legal because
     * methods may refer to fields anywhere in the class body.
     */
    public String getCompany_city() {
        return company_city==null? "":company_city;
    }

    public void setCompany_city(String company_city) {
        this.company_city = company_city;
    }

    public String getCompany_area() {
        return company_area==null? "":company_area;
    }

    public void setCompany_area(String company_area) {
        this.company_area = company_area;
    }

    /**
     * These two fields sit after their accessors, but their position has no effect. toString still
     * lists them after company_province.
     */
    private String company_city;
    private String company_area;
    /**
     * The list fields hold whatever reference the setter received. A caller that later changes its
     * own list therefore also changes what the bean reports.
     */
    private List<String> business_licence;
    private List<String> company_photos;
    private List<String> rtp;
    private List<String> sbl;
    private List<String> stock_photos;
    private List<String> office_photos;
    private List<String> tol;
    private List<String> tdl;
    private List<String> tbl;
    private List<String> insurance_contract;
    private List<String> range_fix;
    private List<String> range_reg;
    private List<String> range_ins;

    /**
     * Follows the same null-to-"" rule as every other String getter in this bean.
     */
    public String getTel() {
        return tel==null? "":tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getM_type() {
        return m_type==null? "":m_type;
    }

    public void setM_type(String m_type) {
        this.m_type = m_type;
    }

    public String getU_name() {
        return u_name==null? "":u_name;
    }

    public void setU_name(String u_name) {
        this.u_name = u_name;
    }

    public String getPhone() {
        return phone==null? "":phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar==null? "":avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTrans_num() {
        return trans_num==null? "":trans_num;
    }

    public void setTrans_num(String trans_num) {
        this.trans_num = trans_num;
    }

    public String getTrans_money() {
        return trans_money==null? "":trans_money;
    }

    public void setTrans_money(String trans_money) {
        this.trans_money = trans_money;
    }

    public String getCompany_name() {
        return company_name==null? "":company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address==null? "":company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getReg_time() {
        return reg_time==null? "":reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getReg_capital() {
        return reg_capital==null? "":reg_capital;
    }

    public void setReg_capital(String reg_capital) {
        this.reg_capital = reg_capital;
    }

    public String getYear_turnover() {
        return year_turnover==null? "":year_turnover;
    }

    public void setYear_turnover(String year_turnover) {
        this.year_turnover = year_turnover;
    }

    public String getEmployee_num() {
        return employee_num==null? "":employee_num;
    }

    public void setEmployee_num(String employee_num) {
        this.employee_num = employee_num;
    }

    public String getIntroduction() {
        return introduction==null? "":introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getFixed_assets() {
        return fixed_assets==null? "":fixed_assets;
    }

    public void setFixed_assets(String fixed_assets) {
        this.fixed_assets = fixed_assets;
    }

    public String getCar_num() {
        return car_num==null? "":car_num;
    }

    public void setCar_num(String car_num) {
        this.car_num = car_num;
    }

    /**
     * Same defaulting as the other String getters: a null field yields "".
     */
    public String getCar_insurance() {
        return car_insurance ==null? "": car_insurance;
    }

    public void setCar_insurance(String car_insurance) {
        this.car_insurance = car_insurance;
    }

    /**
     * When the field is null, each call builds a fresh empty list. Adding to it is lost: with the
     * field unset, getBusiness_licence().add("x") followed by getBusiness_licence().size() gives
     * 0. To store items, pass a list to the setter. When the field is set, the stored list itself
     * is returned, so edits made through it persist.
     */
    public List<String> getBusiness_licence() {
        return business_licence==null? new ArrayList<>():business_licence;
    }

    /**
     * Passing null here is allowed; later reads fall back to an empty list instead of null.
     */
    public void setBusiness_licence(List<String> business_licence) {
        this.business_licence = business_licence;
    }

    public List<String> getCompany_photos() {
        return company_photos==null? new ArrayList<>():company_photos;
    }

    public void setCompany_photos(List<String> company_photos) {
        this.company_photos = company_photos;
    }

    /**
     * Uses the same null-to-new-empty-list rule as getBusiness_licence, with the same rule that
     * additions to the fallback list are not kept.
     */
    public List<String> getRtp() {
        return rtp==null? new ArrayList<>():rtp;
    }

    public void setRtp(List<String> rtp) {
        this.rtp = rtp;
    }

    public List<String> getSbl() {
        return sbl==null? new ArrayList<>():sbl;
    }

    public void setSbl(List<String> sbl) {
        this.sbl = sbl;
    }

    public List<String> getStock_photos() {
        return stock_photos==null? new ArrayList<>():stock_photos;
    }

    public void setStock_photos(List<String> stock_photos) {
        this.stock_photos = stock_photos;
    }

    public List<String> getOffice_photos() {
        return office_photos==null? new ArrayList<>():office_photos;
    }

    public void setOffice_photos(List<String> office_photos) {
        this.office_photos = office_photos;
    }

    /**
     * Like every list getter here, a null field gives an empty list, so callers can loop over the
     * result without a null check.
     */
    public List<String> getTol() {
        return tol==null? new ArrayList<>():tol;
    }

    public void setTol(List<String> tol) {
        this.tol = tol;
    }

    public List<String> getTdl() {
        return tdl==null? new ArrayList<>():tdl;
    }

    public void setTdl(List<String> tdl) {
        this.tdl = tdl;
    }

    public List<String> getTbl() {
        return tbl==null? new ArrayList<>():tbl;
    }

    public void setTbl(List<String> tbl) {
        this.tbl = tbl;
    }

    public List<String> getInsurance_contract() {
        return insurance_contract==null? new ArrayList<>():insurance_contract;
    }

    public void setInsurance_contract(List<String> insurance_contract) {
        this.insurance_contract = insurance_contract;
    }

    /**
     * The three range getters at the end behave like the other list getters. They return a new
     * empty list when unset, or the stored reference otherwise.
     */
    public List<String> getRange_fix() {
        return range_fix==null? new ArrayList<>():range_fix;
    }

    public void setRange_fix(List<String> range_fix) {
        this.range_fix = range_fix;
    }

    public List<String> getRange_reg() {
        return range_reg==null? new ArrayList<>():range_reg;
    }

    public void setRange_reg(List<String> range_reg) {
        this.range_reg = range_reg;
    }

    public List<String> getRange_ins() {
        return range_ins==null? new ArrayList<>():range_ins;
    }

    public void setRange_ins(List<String> range_ins) {
        this.range_ins = range_ins;
    }

    /**
     * The fields are read directly rather than through the getters. An unset String therefore
     * prints as name='null' instead of name='', and an unset list prints as null rather than [].
     * This output differs from what the getters return, which matters when comparing logs with UI
     * values.
     */
    @Override
    public String toString() {
        return "MyInformationResponseBean{" +
                "m_type='" + m_type + '\'' +
                ", u_name='" + u_name + '\'' +
                ", phone='" + phone + '\'' +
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
                ", fixed_assets='" + fixed_assets + '\'' +
                ", car_num='" + car_num + '\'' +
                ", car_insurance='" + car_insurance + '\'' +
                ", tel='" + tel + '\'' +
                ", company_province='" + company_province + '\'' +
                ", company_city='" + company_city + '\'' +
                ", company_area='" + company_area + '\'' +
                ", business_licence=" + business_licence +
                ", company_photos=" + company_photos +
                ", rtp=" + rtp +
                ", sbl=" + sbl +
                ", stock_photos=" + stock_photos +
                ", office_photos=" + office_photos +
                ", tol=" + tol +
                ", tdl=" + tdl +
                ", tbl=" + tbl +
                ", insurance_contract=" + insurance_contract +
                ", range_fix=" + range_fix +
                ", range_reg=" + range_reg +
                ", range_ins=" + range_ins +
                '}';
    }
}
