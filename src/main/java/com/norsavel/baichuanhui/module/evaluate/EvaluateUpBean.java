package com.norsavel.baichuanhui.module.evaluate;

/**
 * One product's evaluation: quality stars, text and pictures (img, comma separated).
 * String getters return "" for a missing field and list getters an empty list, never null.
 */
public class EvaluateUpBean {

    private String quality;
    private String content;
    private String product_id;
    private String img;

    public String getQuality() {
        return quality == null ? "" : quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProduct_id() {
        return product_id == null ? "" : product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
