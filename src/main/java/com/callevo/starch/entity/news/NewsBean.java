/*
 * Holds one news item's id, title and numeric creation time behind getters and setters.
 */
package com.callevo.starch.entity.news;

/**
 * One news item; createTime is epoch milliseconds.
 */
public class NewsBean {
    private String id;
    private String title;
    /**
     * A long, so it defaults to 0 when never set, which formats as the epoch start.
     */
    private long createTime;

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

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
