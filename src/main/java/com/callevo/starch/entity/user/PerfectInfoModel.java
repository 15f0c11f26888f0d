/*
 * Holds a text status code and a flat list of identity entries, each carrying only an identity
 * name.
 */
package com.callevo.starch.entity.user;

import java.util.List;

/**
 * User identities (user types).
 */
public class PerfectInfoModel {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The card list screen uses this name both as the picker label and as the userType filter
         * value it sends.
         */
        private String identityName;

        public String getIdentityName() {
            return identityName;
        }

        public void setIdentityName(String identityName) {
            this.identityName = identityName;
        }
    }
}
