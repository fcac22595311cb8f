package com.norsavel.baichuanhui.business.delliveryall.openVip;

/**
 * A row of User/memberPrice: months (expire), price and bonus months (reward, a whole number).
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class VipInfoBean {

    private String id;
    private String expire;
    private String price;
    private String reward;

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExpire() {
        return expire == null ? "" : expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReward() {
        return reward == null ? "" : reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }
}
