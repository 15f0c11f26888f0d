/*
 * Wraps one page of coupons as a status code beside a data object whose content list holds
 * DiscountBean entries.
 */
package com.callevo.starch.entity.mine;

import java.util.List;

/**
 * Coupons, one page.
 */
public class DiscountListBean {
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
        /**
         * Stays null unless set, so callers check it before iterating.
         */
        private List<DiscountBean> content;

        public List<DiscountBean> getContent() {
            return content;
        }

        public void setContent(List<DiscountBean> content) {
            this.content = content;
        }
    }
}
