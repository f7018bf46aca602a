package com.ixnefen.app.model.video;

import com.ixnefen.app.model.Entry;

/**
 * 视频地址
 */
public class VideoModel extends Entry {

    private static final long serialVersionUID = 2196522076602548627L;

    private String type;
    private String video;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

}
