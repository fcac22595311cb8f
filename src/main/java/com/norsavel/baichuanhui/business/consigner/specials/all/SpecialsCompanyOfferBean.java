/*
 * Holds one company's offer as text fields: company id and name, receiving city, end time and
 * three item prices. Every getter returns an empty string in place of null, so callers can set
 * text or compare without null checks. Setters store values as given, null included.
 */
package com.norsavel.baichuanhui.business.consigner.specials.all;

public class SpecialsCompanyOfferBean {

    private String company_id;
    private String company_name;
    private String receive_city;
    private String end_time;
    /**
     * Prices are kept as strings, so no parsing or rounding happens here; an absent price reads
     * back as "".
     */
    private String item1_price;
    private String item2_price;
    private String item3_price;

    public String getCompany_id() {
        return company_id == null ? "" : company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name == null ? "" : company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getReceive_city() {
        return receive_city == null ? "" : receive_city;
    }

    public void setReceive_city(String receive_city) {
        this.receive_city = receive_city;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getItem1_price() {
        return item1_price == null ? "" : item1_price;
    }

    public void setItem1_price(String item1_price) {
        this.item1_price = item1_price;
    }

    public String getItem2_price() {
        return item2_price == null ? "" : item2_price;
    }

    public void setItem2_price(String item2_price) {
        this.item2_price = item2_price;
    }

    public String getItem3_price() {
        return item3_price == null ? "" : item3_price;
    }

    public void setItem3_price(String item3_price) {
        this.item3_price = item3_price;
    }
}
