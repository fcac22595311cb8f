/*
 * Holds every value an order request carries, filled field by field through setters. It covers the
 * order kind and payment, the goods (id, name, count, weight, volume, packing, value), the
 * transport days, the pick-up time, and a full sender and receiver block. No method checks or
 * combines values. Each String getter hands back its field or "", so reading a partly filled
 * request never yields null, and the one int field, if_sale, reads 0 until it is set.
 */
package com.norsavel.baichuanhui.business.consigner.order;

/**
 * Form of order/order. order_type, pay_type ("1".."4"), if_ins and template ("1" yes, "2" no) as the order screens set them;
 * if_sale is 1 for an order from a special offer, else 0. String getters return "" for a missing field and list getters an empty list, never null.
 */
public class GenerateOrderRequestBean {

    private String type;
    private String order_type;
    /**
     * This is a primitive int, unlike all the String fields around it. It defaults to 0, the
     * not-from-special-offer value, and cannot be null.
     */
    private int if_sale;
    /**
     * These share their names with goods_id and pack_id of OrderGoodsNameListBean, the ids that a
     * goods-name row and a packing row carry.
     */
    private String goods_id;
    private String pack_id;
    private String if_ins;
    /**
     * Money, count, weight, volume and days are all kept as text. Nothing here parses them, so
     * "1.5" and "abc" are stored alike, and any checking has to happen before the setter is
     * called.
     */
    private String goods_money;
    private String pay_type;
    private String template;
    private String title;
    /**
     * Shares its name with cate_id of CarTypeBean.CategoryBean, the car type rows.
     */
    private String cate_id;
    private String goods_name;
    private String goods_num;
    private String weight;
    private String volume;
    private String other;
    private String trans_days;
    private String take_time;
    /**
     * Sender block: name, phone and company, then the address split into province, city and area
     * plus the street address. The receive_ fields below repeat the same layout for the receiver.
     */
    private String deliver_name;
    private String deliver_phone;
    private String deliver_company;
    private String deliver_province;
    private String deliver_city;
    private String deliver_area;
    private String deliver_address;
    private String receive_name;
    private String receive_phone;
    private String receive_company;
    private String receive_province;
    private String receive_city;
    private String receive_area;
    private String receive_address;

    /**
     * Null maps to "", so a caller cannot tell an unset field from one set to "". The same holds
     * for every String getter below.
     */
    public String getType() {
        return type == null ? "" : type;
    }

    /**
     * Setters store the value as given, null included; null only turns into "" on the way out
     * through the getter.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getOrder_type() {
        return order_type == null ? "" : order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    /**
     * Returns the raw int, so there is no null case to map.
     */
    public int getIf_sale() {
        return if_sale;
    }

    public void setIf_sale(int if_sale) {
        this.if_sale = if_sale;
    }

    public String getGoods_id() {
        return goods_id == null ? "" : goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getPack_id() {
        return pack_id == null ? "" : pack_id;
    }

    public void setPack_id(String pack_id) {
        this.pack_id = pack_id;
    }

    public String getIf_ins() {
        return if_ins == null ? "" : if_ins;
    }

    public void setIf_ins(String if_ins) {
        this.if_ins = if_ins;
    }

    public String getGoods_money() {
        return goods_money == null ? "" : goods_money;
    }

    public void setGoods_money(String goods_money) {
        this.goods_money = goods_money;
    }

    /**
     * Returns the stored code as a string. A caller comparing it with "1" gets false for an unset
     * field, since that field reads "".
     */
    public String getPay_type() {
        return pay_type == null ? "" : pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * template and if_ins hold "1" or "2" as text. An unset field reads "" and matches neither.
     */
    public String getTemplate() {
        return template == null ? "" : template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCate_id() {
        return cate_id == null ? "" : cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getGoods_name() {
        return goods_name == null ? "" : goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * Returns the count as entered, for example "3", not as a number. Callers that need arithmetic
     * must parse it and handle "".
     */
    public String getGoods_num() {
        return goods_num == null ? "" : goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getWeight() {
        return weight == null ? "" : weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getVolume() {
        return volume == null ? "" : volume;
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

    public String getTrans_days() {
        return trans_days == null ? "" : trans_days;
    }

    public void setTrans_days(String trans_days) {
        this.trans_days = trans_days;
    }

    /**
     * take_time is passed through untouched; no format is enforced here.
     */
    public String getTake_time() {
        return take_time == null ? "" : take_time;
    }

    public void setTake_time(String take_time) {
        this.take_time = take_time;
    }

    public String getDeliver_name() {
        return deliver_name == null ? "" : deliver_name;
    }

    public void setDeliver_name(String deliver_name) {
        this.deliver_name = deliver_name;
    }

    public String getDeliver_phone() {
        return deliver_phone == null ? "" : deliver_phone;
    }

    public void setDeliver_phone(String deliver_phone) {
        this.deliver_phone = deliver_phone;
    }

    public String getDeliver_company() {
        return deliver_company == null ? "" : deliver_company;
    }

    public void setDeliver_company(String deliver_company) {
        this.deliver_company = deliver_company;
    }

    public String getDeliver_province() {
        return deliver_province == null ? "" : deliver_province;
    }

    public void setDeliver_province(String deliver_province) {
        this.deliver_province = deliver_province;
    }

    public String getDeliver_city() {
        return deliver_city == null ? "" : deliver_city;
    }

    public void setDeliver_city(String deliver_city) {
        this.deliver_city = deliver_city;
    }

    public String getDeliver_area() {
        return deliver_area == null ? "" : deliver_area;
    }

    public void setDeliver_area(String deliver_area) {
        this.deliver_area = deliver_area;
    }

    public String getDeliver_address() {
        return deliver_address == null ? "" : deliver_address;
    }

    public void setDeliver_address(String deliver_address) {
        this.deliver_address = deliver_address;
    }

    public String getReceive_name() {
        return receive_name == null ? "" : receive_name;
    }

    public void setReceive_name(String receive_name) {
        this.receive_name = receive_name;
    }

    public String getReceive_phone() {
        return receive_phone == null ? "" : receive_phone;
    }

    public void setReceive_phone(String receive_phone) {
        this.receive_phone = receive_phone;
    }

    public String getReceive_company() {
        return receive_company == null ? "" : receive_company;
    }

    public void setReceive_company(String receive_company) {
        this.receive_company = receive_company;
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

    public String getReceive_address() {
        return receive_address == null ? "" : receive_address;
    }

    public void setReceive_address(String receive_address) {
        this.receive_address = receive_address;
    }
}
