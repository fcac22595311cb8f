package com.norsavel.baichuanhui.business.all.user;

/**
 * One tile of the side-menu function grid: title, icon and unread badge (0 hides it).
 */
public class UserFunctionBean {

    private String title;
    private int drawableResID;
    private int redPointNum;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDrawableResID() {
        return drawableResID;
    }

    public void setDrawableResID(int drawableResID) {
        this.drawableResID = drawableResID;
    }

    public int getRedPointNum() {
        return redPointNum;
    }

    public void setRedPointNum(int redPointNum) {
        this.redPointNum = redPointNum;
    }
}
