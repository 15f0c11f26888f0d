/*
 * Wraps a result code and the template list directly as data, with no paging wrapper. This differs
 * from MemberPriceListBean, whose list sits under data.content.
 */
package com.callevo.starch.entity.member;

import java.util.List;

/**
 * Fused-membership templates (/member/fuseModel/getFuseModelDetail).
 */
public class FuseMemberPriceListBean {
    private String code;
    private List<FuseMemberListBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<FuseMemberListBean> getData() {
        return data;
    }

    public void setData(List<FuseMemberListBean> data) {
        this.data = data;
    }
}
