/*
 * Wraps one page of orders as a status code and a data object whose content list holds OrderBean
 * entries.
 */
package com.callevo.starch.entity.mine;

import java.util.List;

/**
 * My membership orders, one page (/mine/getMemberOrderList).
 */
public class OrderListBean {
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
         * No last-page flag is held here, unlike the news and supply pages, so paging has to be
         * judged from the list itself.
         */
        private List<OrderBean> content;

        public List<OrderBean> getContent() {
            return content;
        }

        public void setContent(List<OrderBean> content) {
            this.content = content;
        }
    }
}
