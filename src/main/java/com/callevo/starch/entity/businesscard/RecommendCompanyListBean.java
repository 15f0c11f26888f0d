/*
 * Wraps a result code and a DataBean holding one page of BusinessCardBean items plus a last flag.
 * Callers read getData().getContent() and getData().isLast(), guarding against a null data or a
 * null list.
 */
package com.callevo.starch.entity.businesscard;

import java.util.List;

/**
 * Recommended companies (/card/getRecommendAllList), one page.
 */
public class RecommendCompanyListBean {
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BusinessCardBean> content;
        /**
         * Primitive boolean, so an unset value reads as false and cannot be told apart from an
         * explicit false.
         */
        private boolean last;

        public List<BusinessCardBean> getContent() {
            return content;
        }

        public void setContent(List<BusinessCardBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }
    }
}
