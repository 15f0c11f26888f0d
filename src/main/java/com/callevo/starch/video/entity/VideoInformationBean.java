/*
 * Plain data holder for one video: each of the six fields has a getter and setter that store and
 * return the value unchanged, with no checks. The strings are null and collect is false until a
 * setter or a JSON mapper fills them.
 */
package com.callevo.starch.video.entity;

/**
 * One video (/video/getList, /video/collect/mine); VideoBus carries it to the host screen.
 */
public class VideoInformationBean {
    private String id;
    private String title;
    private String videoAddress;
    private String describe;
    /**
     * Read through isCollect, the boolean getter form, not through a getCollect method.
     */
    private boolean collect;
    private String phone;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoAddress() {
        return videoAddress;
    }

    public void setVideoAddress(String videoAddress) {
        this.videoAddress = videoAddress;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
