/*
 * Holds the sign-in reply: a text code, a message, and a DataBean with the access token and basic
 * profile of the signed-in user.
 */
package com.callevo.starch.entity.user;

/**
 * Description ：登录（/login/getLogin）
 */
public class LoginBean {

    private String code;
    /**
     * Held next to the code so a reply can carry readable text as well as the status value.
     */
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Named with an underscore, and its accessors are getAccess_token and setAccess_token, so
         * the bean property is access_token; renaming the private field alone leaves that property
         * unchanged, but renaming the accessors changes it.
         */
        private String access_token;
        /**
         * Text, not a number, so ids compare with equals.
         */
        private String userId;
        private String name;
        private String phone;
        private String district;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }
    }
}
