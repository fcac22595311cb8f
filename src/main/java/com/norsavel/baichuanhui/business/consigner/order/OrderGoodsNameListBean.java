/*
 * Wraps the two choice lists of a goods form: goods names with goods_id, and packings with
 * pack_id. Each row also holds a selected flag that the screen flips. The list getters create an
 * empty list on first read, so a caller can loop or add without null checks.
 */
package com.norsavel.baichuanhui.business.consigner.order;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of order/getGoodsType: the goods names and packings to choose from. selected is screen state only.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class OrderGoodsNameListBean {

    private List<GoodNameBean> good_name;
    private List<GoodPackageBean> good_package;

    /**
     * Creates and stores the list on the first null read. Later calls return that same instance,
     * so rows a caller adds stay in the bean.
     */
    public List<GoodNameBean> getGood_name() {
        if (good_name == null) {
            good_name = new ArrayList<>();
        }
        return good_name;
    }

    /**
     * Passing null makes the next getter call build a fresh empty list.
     */
    public void setGood_name(List<GoodNameBean> good_name) {
        this.good_name = good_name;
    }

    public List<GoodPackageBean> getGood_package() {
        if (good_package == null) {
            good_package = new ArrayList<>();
        }
        return good_package;
    }

    public void setGood_package(List<GoodPackageBean> good_package) {
        this.good_package = good_package;
    }

    public static class GoodNameBean {

        private String goods_id;
        private String title;
        private boolean selected;

        public String getGoods_id() {
            return goods_id == null ? "" : goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Stays false until setSelected(true) is called on this row. Nothing here clears the other
         * rows, so keeping a single choice is up to the caller.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class GoodPackageBean {

        private String pack_id;
        private String title;
        private boolean selected;

        public String getPack_id() {
            return pack_id == null ? "" : pack_id;
        }

        public void setPack_id(String pack_id) {
            this.pack_id = pack_id;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
