/*
 * Holds one payment-method option for OrderPayMethodAdapter, which shows its label and sets its
 * selected flag when the option is tapped.
 */
package com.norsavel.baichuanhui.business.consigner.order;

public class OrderPayMethodBean {
    private boolean isSelected;
    private String payMethod;//支付方式
    private int position;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns an empty string for a null label, so the adapter can use it as row text directly.
     */
    public String getPayMethod() {
        return payMethod == null ? "" : payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
