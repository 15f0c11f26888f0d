/*
 * Holds one comment's id, its author's id, name and avatar, the text and a creation time, each
 * behind a plain getter and setter with no checks.
 */
package com.callevo.starch.entity.circle;

/**
 * One comment of a circle post.
 */
public class CircleCommentBean {
    private String id;
    private String userId;
    private String userName;
    private String avatar;
    /**
     * May be null or empty; nothing here trims it or limits its length.
     */
    private String content;
    /**
     * A long with no unit stated here, as in CircleBean; an unset value reads as 0.
     */
    private long createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
