/*
 * Models a nested record with several parts: route strings (deliver and receive province and
 * city), day and end time strings, a list of titled groups that each hold a list of entries, and a
 * separate list of cd_id and price pairs. Getters for the strings and for both group lists replace
 * null with "" or a new empty list, so looping over groups and their entries needs no null check.
 * attr_ids is the exception and may come back null. toString on the nested types prints a group
 * together with its entries.
 */
package com.norsavel.baichuanhui.business.deliveryspecial.bean;

import java.util.ArrayList;
import java.util.List;

public class EditSendGanXianBean {

    private String pid;
    private String deliver_province;
    private String deliver_city;
    private String receive_province;
    private String receive_city;
    private String day_time;
    private String end_time;
    private List<ListBeanX> list;
    private List<AttrIds> attr_ids;

    public String getDay_time() {
        return day_time==null?"":day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public String getPid() {
        return pid==null?"":pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDeliver_province() {
        return deliver_province==null?"":deliver_province;
    }

    public void setDeliver_province(String deliver_province) {
        this.deliver_province = deliver_province;
    }

    public String getDeliver_city() {
        return deliver_city==null?"":deliver_city;
    }

    public void setDeliver_city(String deliver_city) {
        this.deliver_city = deliver_city;
    }

    public String getReceive_province() {
        return receive_province==null?"":receive_province;
    }

    public void setReceive_province(String receive_province) {
        this.receive_province = receive_province;
    }

    public String getReceive_city() {
        return receive_city==null?"":receive_city;
    }

    public void setReceive_city(String receive_city) {
        this.receive_city = receive_city;
    }

    /**
     * When list is unset, each call returns a new empty ArrayList that is not stored, so items
     * added to that result are lost. Call setList to keep them.
     */
    public List<ListBeanX> getList() {
        return list==null?new ArrayList<ListBeanX>():list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * Returns the field as it is, so callers must handle null here, unlike getList.
     */
    public List<AttrIds> getAttr_ids() {
        return attr_ids;
    }

    public void setAttr_ids(List<AttrIds> attr_ids) {
        this.attr_ids = attr_ids;
    }

    public String getEnd_time() {
        return end_time==null?"":end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * A titled group whose toString includes its entries' own toString, giving output such as
     * ListBeanX{title='A', list=[ListBean{...}]}.
     */
    public static class ListBeanX {
        @Override
        public String toString() {
            return "ListBeanX{" +
                    "title='" + title + '\'' +
                    ", list=" + list +
                    '}';
        }

        private String title;
        private List<ListBean> list;

        public String getTitle() {
            return title==null?"":title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Follows the same rule as the outer getList: a null list yields a fresh empty list on
         * each call, and that list is not saved.
         */
        public List<ListBean> getList() {
            return list==null?new ArrayList<ListBean>():list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry whose desc, detail_id, price and cd_id are all kept as strings. price is never
         * parsed or checked as a number.
         */
        public static class ListBean {
            @Override
            public String toString() {
                // Prints the raw fields, so an unset value shows as null here even though its
                // getter would return "".
                return "ListBean{" +
                        "desc='" + desc + '\'' +
                        ", price='" + price + '\'' +
                        ", detail_id='" + detail_id + '\'' +
                        ", cd_id='" + cd_id + '\'' +
                        '}';
            }

            private String desc;
            private String detail_id;
            private String price;
            private String cd_id;

            public String getCd_id() {
                return cd_id==null?"":cd_id;
            }

            public void setCd_id(String cd_id) {
                this.cd_id = cd_id;
            }

            public String getDesc() {
                return desc==null?"":desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getPrice() {
                return price==null?"":price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getDetail_id() {
                return detail_id==null?"":detail_id;
            }

            public void setDetail_id(String detail_id) {
                this.detail_id = detail_id;
            }

        }
    }
    /**
     * Holds only cd_id and price. It is a different type from the AttrIds classes nested in the
     * other beans, so values move between them only by copying fields.
     */
    public static class AttrIds {

        private String cd_id;
        private String price;

        public String getCd_id() {
            return cd_id==null?"":cd_id;
        }

        public void setCd_id(String cd_id) {
            this.cd_id = cd_id;
        }

        public String getPrice() {
            return price==null?"":price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
