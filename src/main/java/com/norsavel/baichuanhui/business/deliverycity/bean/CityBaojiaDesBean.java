package com.norsavel.baichuanhui.business.deliverycity.bean;

import com.norsavel.baichuanhui.business.deliveryspecial.bean.BaojiaTiSongHuoBean;

/**
 * A row of Logistics/myoffer for an in-city company; the same row as BaojiaTiSongHuoBean.
 */
public class CityBaojiaDesBean extends BaojiaTiSongHuoBean {
}
