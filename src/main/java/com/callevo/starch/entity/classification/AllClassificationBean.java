/*
 * Wraps a result code and a DataBean whose content list holds AllClassificationContentBean
 * entries. Reading categories means calling getData().getContent(), and either step may return
 * null.
 */
package com.callevo.starch.entity.classification;

import java.util.List;

/**
 * Categories (/category/getList/root/all).
 */
public class AllClassificationBean {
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
         * The list reference is stored and returned as given, so changes made through getContent()
         * alter this object's own list.
         */
        private List<AllClassificationContentBean> content;

        public List<AllClassificationContentBean> getContent() {
            return content;
        }

        public void setContent(List<AllClassificationContentBean> content) {
            this.content = content;
        }
    }
}
