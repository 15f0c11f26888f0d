/*
 * Fastjson-style bean for one page of futures prices. data holds the rows and a last flag, and
 * each row carries a name, latest price, update time, difference and an integer status.
 */
package com.callevo.starch.entity;

import java.util.List;

/**
 * Futures prices (/futures/getList), one page.
 */
public class FutureListBean {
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
         * This is null when the reply has no content field.
         */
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
         * Each row's price, time and difference are Strings, so they are shown exactly as the
         * server sent them.
         */
        public static class ContentBean {
            private String nameDesc;
            private String latestPrice;
            private String updateTime;
            private String difference;
            /**
             * This defaults to 0 when the reply omits it.
             */
            private int status;

            public String getNameDesc() {
                return nameDesc;
            }

            public void setNameDesc(String nameDesc) {
                this.nameDesc = nameDesc;
            }

            public String getLatestPrice() {
                return latestPrice;
            }

            public void setLatestPrice(String latestPrice) {
                this.latestPrice = latestPrice;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getDifference() {
                return difference;
            }

            public void setDifference(String difference) {
                this.difference = difference;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
