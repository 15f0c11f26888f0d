/*
 * Wraps one page of messages as a status code and a data object whose content list holds entries
 * that so far carry only a creation time.
 */
package com.callevo.starch.entity.mine;

import java.util.List;

/**
 * My messages, one page.
 */
public class MessageListBean {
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
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class ContentBean {
            /**
             * Held as text, unlike the long timestamps in the other beans, so any date formatting
             * must parse it first.
             */
            private String createTime;

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
