package com.norsavel.baichuanhui.business.deliveryspecial.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods category of Logistics/Logistics for trunk-line prices, with its price items; content is what the company types in.
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class SendGanXianBean {

    private String title;
    private List<DetailBean> detail;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DetailBean> getDetail() {
        if (detail == null) {
            detail = new ArrayList<>();
        }
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * A price item: name carries the unit ("T" or "m³").
     */
    public static class DetailBean {

        private String cd_id;
        private String name;
        private String content;

        public String getCd_id() {
            return cd_id == null ? "" : cd_id;
        }

        public void setCd_id(String cd_id) {
            this.cd_id = cd_id;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content == null ? "" : content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
