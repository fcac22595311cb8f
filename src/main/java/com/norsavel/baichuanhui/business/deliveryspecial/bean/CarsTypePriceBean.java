package com.norsavel.baichuanhui.business.deliveryspecial.bean;

/**
 * A car type of Logistics/Logistics for pick-up/delivery prices; price is what the company types in.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class CarsTypePriceBean {

    private String category_id;
    private String title;
    private String desc;
    private String price;

    public String getCategory_id() {
        return category_id == null ? "" : category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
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

    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
