/*
 * Holds one template's id, duration, times, two prices and description, plus a boolean flag that
 * starts false.
 */
package com.callevo.starch.entity.member;

/**
 * One membership price template. selection is set by the screen.
 */
public class MemberListBean {
    private String id;
    /**
     * duration and times are both Strings with no unit or check here. Either may be null, so parse
     * and guard before use.
     */
    private String duration;
    private String times;
    /**
     * The prices are Strings, so they need parsing before use. For example,
     * Double.parseDouble("99.00") gives 99.0, and non-numeric text throws NumberFormatException.
     */
    private String priceDisc;
    private String priceOrig;
    private String desc;
    /**
     * SingleMemberPriceListBean reuses this type for its single template, so fields added here
     * appear in both.
     */
    private boolean selection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getPriceDisc() {
        return priceDisc;
    }

    public void setPriceDisc(String priceDisc) {
        this.priceDisc = priceDisc;
    }

    public String getPriceOrig() {
        return priceOrig;
    }

    public void setPriceOrig(String priceOrig) {
        this.priceOrig = priceOrig;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
