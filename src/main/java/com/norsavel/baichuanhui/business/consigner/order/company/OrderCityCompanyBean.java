package com.norsavel.baichuanhui.business.consigner.order.company;

import java.util.ArrayList;
import java.util.List;

/**
 * In-city counterpart of OrderSpecialCompanyBean: the order sn and the companies that can take it
 * (answer of order/order; its ListBean rows also come from order/otherCompany).
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class OrderCityCompanyBean {

    private String sn;
    private List<ListBean> list;

    public String getSn() {
        return sn == null ? "" : sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public List<ListBean> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A company row: company_id, company_name and ins_money as in the special line, plus its in-city price
     * (car type title, start price for start_km, price per further km) and cpd_id of that price.
     */
    public static class ListBean extends OrderSpecialCompanyBean.ListBean {

        private String cpd_id;
        private String title;
        private String start_price;
        private String start_km;
        private String continue_price;

        public String getCpd_id() {
            return cpd_id == null ? "" : cpd_id;
        }

        public void setCpd_id(String cpd_id) {
            this.cpd_id = cpd_id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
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
}
