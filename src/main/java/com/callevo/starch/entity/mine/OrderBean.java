/*
 * Describes one membership order, mixing a numeric timestamp, two boolean flags and prices kept as
 * text, each with a getter and setter.
 */
package com.callevo.starch.entity.mine;

/**
 * One membership order; createTime is epoch milliseconds; orderNo names it.
 */
public class OrderBean {
    private String memberTypeDesc;
    /**
     * A long, so it can go straight to a date formatter; e.g. 86400000 is one day after the epoch,
     * and an absent value reads as 0.
     */
    private long createTime;
    /**
     * The boolean getters use the is prefix, so the bean properties are named useCoupons and
     * confirm.
     */
    private boolean useCoupons;
    /**
     * Both prices are text, so any sum or difference needs parsing, and each stays null if never
     * set.
     */
    private String couponPrice;
    private String paidPrice;
    private boolean confirm;
    private String orderNo;

    public String getMemberTypeDesc() {
        return memberTypeDesc;
    }

    public void setMemberTypeDesc(String memberTypeDesc) {
        this.memberTypeDesc = memberTypeDesc;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public boolean isUseCoupons() {
        return useCoupons;
    }

    public void setUseCoupons(boolean useCoupons) {
        this.useCoupons = useCoupons;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getPaidPrice() {
        return paidPrice;
    }

    public void setPaidPrice(String paidPrice) {
        this.paidPrice = paidPrice;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
