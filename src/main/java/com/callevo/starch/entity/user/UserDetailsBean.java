/*
 * Holds the profile reply for the signed-in user: a text status code and a DataBean with ids,
 * contact details, avatar address, type, role and a publish flag, all behind getters and setters.
 */
package com.callevo.starch.entity.user;

/**
 * The signed-in user (/user/userInfo/get).
 */
public class UserDetailsBean {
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
         * Text, as in LoginBean, so compare ids with equals rather than ==.
         */
        private String userId;
        /**
         * Null when absent; nothing here supplies a fallback image.
         */
        private String avatarUrl;
        private String name;
        private String phone;
        private String district;
        /**
         * userType and role are separate free-text fields; nothing here ties one to the other.
         */
        private String userType;
        private String role;
        /**
         * The getter is isPublish, so the property name is publish; false when absent.
         */
        private boolean publish;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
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

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public boolean isPublish() {
            return publish;
        }

        public void setPublish(boolean publish) {
            this.publish = publish;
        }
    }
}
