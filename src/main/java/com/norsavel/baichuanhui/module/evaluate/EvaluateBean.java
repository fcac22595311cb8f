package com.norsavel.baichuanhui.module.evaluate;

import java.util.ArrayList;
import java.util.List;

/**
 * The order to evaluate and its products (list: picture address of the product).
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class EvaluateBean {

    private String order_id;
    private List<ListBean> list;

    public String getOrder_id() {
        return order_id == null ? "" : order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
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

    public static class ListBean {

        private String list;
        private String product_id;

        public String getList() {
            return list == null ? "" : list;
        }

        public void setList(String list) {
            this.list = list;
        }

        public String getProduct_id() {
            return product_id == null ? "" : product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }
    }
}
