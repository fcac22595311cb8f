/*
 * Plain data holder carrying a single code string through getter and setter.
 */
package com.norsavel.baichuanhui.common.widget.edittext;

public class MsgCodeBean {
    String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
