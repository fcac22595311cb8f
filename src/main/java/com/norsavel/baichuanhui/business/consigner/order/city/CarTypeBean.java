package com.norsavel.baichuanhui.business.consigner.order.city;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of order/getCars: the car types of in-city delivery.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class CarTypeBean {

    private List<CategoryBean> category;

    public List<CategoryBean> getCategory() {
        if (category == null) {
            category = new ArrayList<>();
        }
        return category;
    }

    public void setCategory(List<CategoryBean> category) {
        this.category = category;
    }

    public static class CategoryBean {

        private String cate_id;
        private String title;
        private String desc;

        public String getCate_id() {
            return cate_id == null ? "" : cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc == null ? "" : desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
