/*
 * Bean for a special-company order response, holding the order sn and a list of per-company price
 * entries. Getters turn a null string into "" and a null list into a new empty list, so callers
 * can read values without null checks.
 */
package com.norsavel.baichuanhui.business.consigner.order.company;

import java.util.ArrayList;
import java.util.List;

public class OrderSpecialCompanyBean {


    /**
     * sn : 15006211497777032415
     */

    private String sn;
    /**
     * Company entries; this stays null until setList or deserialization assigns it.
     */
    private List<ListBean> list;

    public String getSn() {
        return sn==null?"":sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public List<ListBean> getList() {
        // The empty list is created fresh on each call and is not stored, so items added to it do
        // not persist; setList is what stores a list.
        return list==null? new ArrayList<ListBean>():list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One company's offer. The amounts are held as strings, apart from total, and each string
     * getter returns "" when its field is null.
     */
    public static class ListBean {
        /**
         * company_id : 1001
         * pd_price : 10
         * p_type : 1
         * pick_price : 10
         * delivery_price : 100
         * ins_money : 100
         * total : 533
         */

        private String company_id;
        private String company_name;
        private String pd_price;
        private String p_type;
        private String pick_price;
        private String delivery_price;
        private String ins_money;
        /**
         * total is an int, so it reads as 0 when the source leaves it out.
         */
        private int total;

        public String getCompany_id() {
            return company_id==null?"":company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getCompany_name() {
            return company_name==null?"":company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getPd_price() {
            return pd_price==null?"":pd_price;
        }

        public void setPd_price(String pd_price) {
            this.pd_price = pd_price;
        }

        public String getP_type() {
            return p_type==null?"":p_type;
        }

        public void setP_type(String p_type) {
            this.p_type = p_type;
        }

        public String getPick_price() {
            return pick_price==null?"":pick_price;
        }

        public void setPick_price(String pick_price) {
            this.pick_price = pick_price;
        }

        public String getDelivery_price() {
            return delivery_price==null?"":delivery_price;
        }

        public void setDelivery_price(String delivery_price) {
            this.delivery_price = delivery_price;
        }

        public String getIns_money() {
            return ins_money==null?"":ins_money;
        }

        public void setIns_money(String ins_money) {
            this.ins_money = ins_money;
        }

        /**
         * Unlike the string getters there is no fallback here; an unset total returns the int
         * default, 0.
         */
        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
