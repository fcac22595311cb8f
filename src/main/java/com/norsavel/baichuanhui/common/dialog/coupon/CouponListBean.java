/*
 * Plain data holder for one coupon row. Most String getters return "" in place of null, so callers
 * can concatenate and display them directly. getCategory_id and getFailure_time return the stored
 * value unchanged, which may be null.
 */
package com.norsavel.baichuanhui.common.dialog.coupon;

public class CouponListBean {

    private String name;
    private String id;
    private String type;
    private String category_name;
    private String full_money;
    private String minus_money;
    /**
     * An int field, so it is 0 unless set. In CouponListAdapter, 0 selects the get button and
     * every other value selects the got button.
     */
    private int mc_status;
    private String category_id;
    private String failure_time;

    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory_name() {
        // Null and empty names both reach the adapter as "", which then shows its general-category
        // label.
        return category_name == null ? "" : category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getFull_money() {
        return full_money == null ? "" : full_money;
    }

    public void setFull_money(String full_money) {
        this.full_money = full_money;
    }

    public String getMinus_money() {
        return minus_money == null ? "" : minus_money;
    }

    public void setMinus_money(String minus_money) {
        this.minus_money = minus_money;
    }

    public int getMc_status() {
        return mc_status;
    }

    public void setMc_status(int mc_status) {
        this.mc_status = mc_status;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getFailure_time() {
        return failure_time;
    }

    public void setFailure_time(String failure_time) {
        this.failure_time = failure_time;
    }


}
