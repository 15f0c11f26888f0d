/*
 * Holds one fused membership: an open status, its name, start and expiry times, and the two
 * identifiers described above, all set and read unchecked.
 */
package com.callevo.starch.entity.member;

/**
 * One of my fused memberships; times are epoch milliseconds. memberNo names it when renewing;
 * memberFuseId is its template group.
 */
public class FuseMyMemberBean {
    /**
     * Kept as a String; compare it with equals, not ==.
     */
    private String openStatus;
    private String memberFuseName;
    /**
     * startTime and expireTime are primitive longs, so an unset time reads as 0. That is the epoch
     * itself, not a missing value.
     */
    private long startTime;
    private long expireTime;
    private String memberNo;
    private String memberFuseId;

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getMemberFuseName() {
        return memberFuseName;
    }

    public void setMemberFuseName(String memberFuseName) {
        this.memberFuseName = memberFuseName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getMemberFuseId() {
        return memberFuseId;
    }

    public void setMemberFuseId(String memberFuseId) {
        this.memberFuseId = memberFuseId;
    }
}
