/*
 * Wraps a result code and a DataBean with one page of CircleBean posts and a last flag. Its shape
 * matches CircleCommentListBean, with posts in place of comments.
 */
package com.callevo.starch.entity.circle;

import java.util.List;

/**
 * One page of circle posts (/circle/getList, /mine/getCircleList).
 */
public class CircleListBean {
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
        private List<CircleBean> content;
        /**
         * Primitive boolean, so an unset value reads as false. getContent() can still return null
         * whatever this flag says.
         */
        private boolean last;

        public List<CircleBean> getContent() {
            return content;
        }

        public void setContent(List<CircleBean> content) {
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
