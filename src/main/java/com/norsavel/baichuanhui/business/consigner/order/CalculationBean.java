/*
 * Carries one goods-category record, pairing display text with its category id and two float
 * figures; it has no behaviour beyond plain getters and setters.
 */
package com.norsavel.baichuanhui.business.consigner.order;

public class CalculationBean {
    private String desc;//品名描述
    private String title;//品名标题
    private float wei_radio;//计价质量换算比例
    private String goods_category;//品类
    private float ins_money;//保价
    private String ins_title;//保费计算文字
    private String cate_id;//品类id

    /**
     * Every String getter here returns an empty string in place of null, so desc, title,
     * goods_category, ins_title and cate_id can be shown or compared without a null check.
     */
    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The float fields are primitives, so a value that was never set reads 0.0f and cannot be told
     * apart from a real zero.
     */
    public float getWei_radio() {
        return wei_radio;
    }

    public void setWei_radio(float wei_radio) {
        this.wei_radio = wei_radio;
    }

    public String getGoods_category() {
        return goods_category == null ? "" : goods_category;
    }

    public void setGoods_category(String goods_category) {
        this.goods_category = goods_category;
    }

    public float getIns_money() {
        return ins_money;
    }

    public void setIns_money(float ins_money) {
        this.ins_money = ins_money;
    }

    public String getIns_title() {
        return ins_title == null ? "" : ins_title;
    }

    public void setIns_title(String ins_title) {
        this.ins_title = ins_title;
    }

    public String getCate_id() {
        return cate_id == null ? "" : cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }
}
