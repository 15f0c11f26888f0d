/*
 * Holds one membership's status, description, limit type, start and expiry times, total and
 * remaining counts, renewal number and kind code, all as plain fields with unchecked accessors.
 */
package com.callevo.starch.entity.member;

/**
 * One of my memberships. openStatus "1" = open; limitType "1" = by time, "2" = by count;
 * startTime and expireTime are epoch milliseconds. memberNo names it when renewing; memberTypeCode
 * is the kind (111 offer, 321 card, 411 demand).
 */
public class MyMemberBean {
    /**
     * The codes are Strings, so compare them with equals. "1".equals(getOpenStatus()) returns
     * false on null, while getOpenStatus().equals("1") throws NullPointerException when the field
     * is unset.
     */
    private String openStatus;
    private String memberTypeDesc;
    private String limitType;
    /**
     * Primitive longs, so an unset time reads as 0, which is the epoch itself rather than a
     * missing value.
     */
    private long startTime;
    private long expireTime;
    /**
     * totalTimes and remainTimes are Strings. For a count-limited membership, total minus
     * remaining needs parsing first; for example, "10" and "3" give 7.
     */
    private String totalTimes;
    private String remainTimes;
    private String memberNo;
    /**
     * The kind code is a String, so "111" must match as text, not as a number.
     */
    private String memberTypeCode;

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public String getMemberTypeDesc() {
        return memberTypeDesc;
    }

    public void setMemberTypeDesc(String memberTypeDesc) {
        this.memberTypeDesc = memberTypeDesc;
    }

    public String getLimitType() {
        return limitType;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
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

    public String getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(String totalTimes) {
        this.totalTimes = totalTimes;
    }

    public String getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(String remainTimes) {
        this.remainTimes = remainTimes;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }

    public String getMemberTypeCode() {
        return memberTypeCode;
    }

    public void setMemberTypeCode(String memberTypeCode) {
        this.memberTypeCode = memberTypeCode;
    }
}
