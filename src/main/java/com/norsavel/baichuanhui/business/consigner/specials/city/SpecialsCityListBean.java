/*
 * Plain data holder for one company's in-city quote: eight string fields, each with a getter that
 * swaps null for "" at read time and a setter that stores the value as given.
 */
package com.norsavel.baichuanhui.business.consigner.specials.city;

/**
 * A row of home/getCityQuote: a company's in-city price (start price for start_km, then per km).
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class SpecialsCityListBean {

    private String company_id;
    private String cpd_id;
    private String company_name;
    private String deliver_area;
    private String end_time;
    /**
     * start_price, start_km and continue_price stay text, so a caller doing arithmetic must parse
     * them and treat "" as absent rather than as zero.
     */
    private String start_price;
    private String start_km;
    private String continue_price;

    public String getCompany_id() {
        // The null check runs on every read rather than in the setter, so a null stored later
        // still reads back as "" here.
        return company_id == null ? "" : company_id;
    }

    public void setCompany_id(String company_id) {
        // Stores the argument unchanged, null included; only the getter normalizes it.
        this.company_id = company_id;
    }

    public String getCpd_id() {
        return cpd_id == null ? "" : cpd_id;
    }

    public void setCpd_id(String cpd_id) {
        this.cpd_id = cpd_id;
    }

    public String getCompany_name() {
        return company_name == null ? "" : company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getDeliver_area() {
        return deliver_area == null ? "" : deliver_area;
    }

    public void setDeliver_area(String deliver_area) {
        this.deliver_area = deliver_area;
    }

    public String getEnd_time() {
        return end_time == null ? "" : end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStart_price() {
        return start_price == null ? "" : start_price;
    }

    public void setStart_price(String start_price) {
        this.start_price = start_price;
    }

    public String getStart_km() {
        return start_km == null ? "" : start_km;
    }

    public void setStart_km(String start_km) {
        this.start_km = start_km;
    }

    public String getContinue_price() {
        return continue_price == null ? "" : continue_price;
    }

    public void setContinue_price(String continue_price) {
        this.continue_price = continue_price;
    }
}
