package com.callevo.starch.entity.advertisement;

/**
 * One notice of the home ticker.
 */
public class NoticeBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
