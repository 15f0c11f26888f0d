/*
 * Fastjson-style bean for one page of videos: a code, plus data holding the items and a last flag.
 */
package com.callevo.starch.adapter.video;

import com.callevo.starch.video.entity.VideoInformationBean;

import java.util.List;

/**
 * Videos, one page.
 */
public class VideoListBean {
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
        /**
         * Read from the reply; it defaults to false when absent.
         */
        private boolean last;

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public boolean isLast() {
            return last;
        }

        public void setLast(boolean last) {
            this.last = last;
        }

        /**
         * Adds nothing to VideoInformationBean, so each item parses into the fields of that class.
         */
        public static class ContentBean extends VideoInformationBean {
        }
    }
}
