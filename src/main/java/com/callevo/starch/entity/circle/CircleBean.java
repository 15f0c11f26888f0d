/*
 * Holds one post: ids, the author's name, company, type, avatar and district, the title, media in
 * pic and videoUrl, two counters, a share URL, a status code, a creation time, and whether the
 * viewer has collected it. Every member is a plain getter or setter except toString, which prints
 * a subset for logging.
 */
package com.callevo.starch.entity.circle;

/**
 * One circle post. pic is a comma-separated list.
 */
public class CircleBean {
    private String id;
    private String userId;
    /**
     * An int with no named values here; an unset status reads as 0.
     */
    private int status;
    /**
     * A long with no unit stated in this class; an unset value reads as 0.
     */
    private long createTime;
    /**
     * Primitive boolean read through isCollect(); when absent it reads as false.
     */
    private boolean collect;
    private String avatar;
    private String userType;
    private String userName;
    private String title;
    private String userCompany;
    private String district;
    /**
     * A null or empty pic must be checked before splitting. String.split on an empty string
     * returns one empty element, not an empty array.
     */
    private String pic;
    private String videoUrl;
    /**
     * The counters are ints, and the setters accept any value, including negatives. Nothing keeps
     * them in step with collect or with the comment list.
     */
    private int countCollect;
    private int countComment;
    private String shareUrl;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getCountCollect() {
        return countCollect;
    }

    public void setCountCollect(int countCollect) {
        this.countCollect = countCollect;
    }

    public int getCountComment() {
        return countComment;
    }

    public void setCountComment(int countComment) {
        this.countComment = countComment;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Lists only id, userId, userName, title, status, createTime, collect, pic and videoUrl; the
     * other seven fields are left out. String fields are wrapped in single quotes, and a null one
     * prints as 'null'. For example, id "7" with no title gives CircleBean{id='7', ...,
     * title='null', ...}.
     */
    @Override
    public String toString() {
        return "CircleBean{" +
                "id='" + id + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", title='" + title + '\'' +
                ", status=" + status +
                ", createTime=" + createTime +
                ", collect=" + collect +
                ", pic='" + pic + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                '}';
    }
}
