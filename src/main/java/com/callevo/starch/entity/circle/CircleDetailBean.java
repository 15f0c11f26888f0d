/*
 * Wraps a result code and a single CircleBean as data, reusing the list item type for one post, so
 * a detail carries exactly CircleBean's fields.
 */
package com.callevo.starch.entity.circle;

/**
 * One circle post (/circle/getDetail).
 */
public class CircleDetailBean {
    private String code;
    private CircleBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CircleBean getData() {
        return data;
    }

    public void setData(CircleBean data) {
        this.data = data;
    }
}
