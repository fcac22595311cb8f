package com.norsavel.baichuanhui.business.deliveryspecial.bean;

/**
 * Filter of the trunk-line quote list; the same form as MyBaojiaUpBean.
 */
public class MyGanXianBaojiaUpBean extends MyBaojiaUpBean {
}
