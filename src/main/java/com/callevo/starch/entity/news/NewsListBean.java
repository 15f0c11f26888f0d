/*
 * Wraps one page of news items; unlike most list replies here it has no status code, only the data
 * object.
 */
package com.callevo.starch.entity.news;

import java.util.List;

/**
 * News (/news/getList), one page.
 */
public class NewsListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<NewsBean> content;
        /**
         * True when this page is the final one; it defaults to false, so a reply missing it reads
         * as more to come.
         */
        private boolean last;

        public List<NewsBean> getContent() {
            return content;
        }

        public void setContent(List<NewsBean> content) {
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
