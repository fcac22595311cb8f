/*
 * Holds one category of a special-price row: a category id, a title, a description and three item
 * labels, each itemN paired with an itemNContent value. Every getter returns "" instead of null,
 * so callers can show or compare values without null checks, while setters store exactly what they
 * are given, null included.
 */
package com.norsavel.baichuanhui.business.deliverycity.bean;

public class CitySendGanXianBean {

    private String category_id;
    private String title;
    private String desc;
    private String item1;
    private String item2;
    private String item3;
    /**
     * Content for item1 to item3 in the same order, so callers match a label to its content by the
     * shared digit.
     */
    private String item1Content;
    private String item2Content;
    private String item3Content;

    public String getItem1Content() {
        return item1Content == null ? "" : item1Content;
    }

    public void setItem1Content(String item1Content) {
        this.item1Content = item1Content;
    }

    public String getItem2Content() {
        return item2Content == null ? "" : item2Content;
    }

    public void setItem2Content(String item2Content) {
        this.item2Content = item2Content;
    }

    public String getItem3Content() {
        return item3Content == null ? "" : item3Content;
    }

    public void setItem3Content(String item3Content) {
        this.item3Content = item3Content;
    }

    public String getCategory_id() {
        return category_id == null ? "" : category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getItem1() {
        return item1 == null ? "" : item1;
    }

    public void setItem1(String item1) {
        this.item1 = item1;
    }

    public String getItem2() {
        return item2 == null ? "" : item2;
    }

    public void setItem2(String item2) {
        this.item2 = item2;
    }

    public String getItem3() {
        return item3 == null ? "" : item3;
    }

    public void setItem3(String item3) {
        this.item3 = item3;
    }

    @Override
    public String toString() {
        // Reads the fields directly, so an unset value prints as null here even though its getter
        // would return "".
        return "CitySendGanXianBean{" +
                "category_id='" + category_id + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", item1='" + item1 + '\'' +
                ", item2='" + item2 + '\'' +
                ", item3='" + item3 + '\'' +
                ", item1Content='" + item1Content + '\'' +
                ", item2Content='" + item2Content + '\'' +
                ", item3Content='" + item3Content + '\'' +
                '}';
    }
}
