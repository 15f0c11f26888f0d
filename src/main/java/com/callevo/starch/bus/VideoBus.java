/*
 * Carries a video action code, optionally with a VideoInformationBean. The one-argument
 * constructor leaves the bean null, and setters can change both fields later.
 */
package com.callevo.starch.bus;

import com.callevo.starch.video.entity.VideoInformationBean;

public class VideoBus {
    /**
     * These codes overlap with CircleListBus values but mean different things, so 3 is VIDEO_PHONE
     * here and CIRCLE_COMMENT there.
     */
    public static final int VIDEO_SHARE = 1;
    public static final int VIDEO_COLLECT = 2;
    public static final int VIDEO_PHONE = 3;
    public static final int VIDEO_REMOVE = 4;
    public static final int VIDEO_UPDATE = 5;
    /**
     * Package-private, unlike type, so classes in this package can read it directly.
     */
    VideoInformationBean videoInformationBean;
    private int type;

    public VideoBus(int type) {
        this.type = type;
    }

    public VideoBus(VideoInformationBean videoInformationBean, int type) {
        this.videoInformationBean = videoInformationBean;
        this.type = type;
    }

    public VideoInformationBean getVideoInformationBean() {
        return videoInformationBean;
    }

    public void setVideoInformationBean(VideoInformationBean videoInformationBean) {
        this.videoInformationBean = videoInformationBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
