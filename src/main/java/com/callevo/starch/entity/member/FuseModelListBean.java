/*
 * Wraps a result code and a list of FuseModelBean entries placed directly in data. The list may be
 * null or empty, so check it before reading entries.
 */
package com.callevo.starch.entity.member;

import java.util.List;

/**
 * Fused membership kinds (/member/fuseModel/getList).
 */
public class FuseModelListBean {
    private String code;
    private List<FuseModelBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<FuseModelBean> getData() {
        return data;
    }

    public void setData(List<FuseModelBean> data) {
        this.data = data;
    }
}
