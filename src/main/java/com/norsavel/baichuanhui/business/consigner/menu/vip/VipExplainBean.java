package com.norsavel.baichuanhui.business.consigner.menu.vip;

/**
 * A row of the VIP explanation list; the rows carry no data of their own.
 */
public class VipExplainBean {
}
