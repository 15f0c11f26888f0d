/*
 * Holds one template's id, description and two prices as strings, plus a boolean flag that starts
 * false.
 */
package com.callevo.starch.entity.member;

/**
 * One fused-membership price template. selection is set by the screen.
 */
public class FuseMemberListBean {
    private String id;
    private String desc;
    /**
     * priceDisc and priceOrig are Strings, so arithmetic or comparison needs parsing first. A
     * non-numeric value throws NumberFormatException at that point.
     */
    private String priceDisc;
    private String priceOrig;
    /**
     * Starts false for every new object, so no entry is selected until setSelection(true) is
     * called.
     */
    private boolean selection;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
