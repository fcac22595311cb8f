package com.norsavel.baichuanhui.business.deliveryspecial.bean;

/**
 * A trunk-line row of Logistics/myoffer; the same row as BaojiaTiSongHuoBean.
 */
public class BaojiaDesBean extends BaojiaTiSongHuoBean {
}
