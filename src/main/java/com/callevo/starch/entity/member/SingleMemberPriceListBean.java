/*
 * Wraps a result code and one MemberListBean as data instead of a list, so the single template
 * carries the same fields, including selection.
 */
package com.callevo.starch.entity.member;

/**
 * The single-purchase template (/member/model/getList/getSingle).
 */
public class SingleMemberPriceListBean {
    private String code;
    private MemberListBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public MemberListBean getData() {
        return data;
    }

    public void setData(MemberListBean data) {
        this.data = data;
    }
}
