package com.norsavel.baichuanhui.business.deliveryspecial.bean;

/**
 * The trunk-line quote being edited; the same answer as EditSendGanXianBean.
 */
public class GetEditGanXianDetailBean extends EditSendGanXianBean {
}
