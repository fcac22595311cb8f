/*
 * Holds one destination entry of the piecing publish form, which DestinationListAdapter edits in
 * place. An entry has a province and city, weight and volume text, goods and packing ids with
 * their display names, a remark, and a display number. Name, place and remark getters turn null
 * into "". Weight, volume, goods_id and pack_id are returned as stored and may be null.
 */
package com.norsavel.baichuanhui.business.consigner.piecing.publish;

public class DestinationDataBean {

    private String receive_province; //目的地-省
    private String receive_city; //目的地-市
    private String receive_area; //目的地-区县

    /**
     * Kept as the raw text typed into the form, not parsed to a number.
     */
    private String weight; //本目的地包裹总重量
    private String volume;//本目的地包裹总体积

    private String goods_id;
    /**
     * Set from the packing picker together with packNames, so it holds the ids string the picker
     * returns.
     */
    private String pack_id;

    private String other; //备注

    /**
     * Defaults to 0 unless set; the adapter builds the row title from it, e.g. 3 gives "目的地3".
     */
    private int itemOldPosition; //真实位置 不受删除状态影响

    /**
     * Display text only; the matching id goes in goods_id.
     */
    private String goodName;//获取的商品名称

    private String packNames;//获取的包装名称

    public String getGoodName() {
        return goodName == null ? "" : goodName;
    }


    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getPackNames() {
        return packNames == null ? "" : packNames;
    }

    public void setPackNames(String packNames) {
        this.packNames = packNames;
    }

    public int getItemOldPosition() {
        return itemOldPosition;
    }

    public void setItemOldPosition(int itemOldPosition) {
        this.itemOldPosition = itemOldPosition;
    }

    public String getReceive_province() {
        return receive_province == null ? "" : receive_province;
    }

    public void setReceive_province(String receive_province) {
        this.receive_province = receive_province;
    }

    public String getReceive_city() {
        return receive_city == null ? "" : receive_city;
    }

    public void setReceive_city(String receive_city) {
        this.receive_city = receive_city;
    }

    public String getReceive_area() {
        return receive_area == null ? "" : receive_area;
    }

    public void setReceive_area(String receive_area) {
        this.receive_area = receive_area;
    }

    /**
     * Unlike the name getters this can return null.
     */
    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getPack_id() {
        return pack_id;
    }

    public void setPack_id(String pack_id) {
        this.pack_id = pack_id;
    }

    /**
     * Returns null until the weight field has been edited or set.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getOther() {
        return other == null ? "" : other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
