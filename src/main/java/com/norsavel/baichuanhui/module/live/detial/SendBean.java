/*
 * Holds one video message id string, read and written through a plain getter and setter.
 */
package com.norsavel.baichuanhui.module.live.detial;

public class SendBean {
    private String video_msg_id;

    public String getVideo_msg_id() {
        return video_msg_id;
    }

    public void setVideo_msg_id(String video_msg_id) {
        this.video_msg_id = video_msg_id;
    }
}
