package com.norsavel.baichuanhui.business.consigner.information;

/**
 * A row of news/index. type tells the label of the row (see InformationListAdapter).
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class InformationListBean {

    private String news_id;
    private String title;
    private String create_time;
    private String desc;
    private String type;

    public String getNews_id() {
        return news_id == null ? "" : news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreate_time() {
        return create_time == null ? "" : create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type == null ? "" : type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
