/*
 * Wraps a result code and a nested DataBean with seventeen string fields: identity and contact
 * texts, supply and demand texts, enterprise descriptions, and several picture fields. Both levels
 * implement Serializable, which is what lets the outer object and its DataBean be written
 * together. All fields are Strings, which serialize without extra work. Accessors store and return
 * the given references unchecked, so null or empty values pass straight through.
 */
package com.callevo.starch.entity.businesscard;

import java.io.Serializable;

/**
 * A business card (/card/getDetail) with its enterprise texts and pictures (comma lists); passed
 * whole in a Bundle.
 */
public class CardDetailBean implements Serializable {
    /**
     * No serialVersionUID is declared, so the runtime derives one from the class structure.
     * Adding, removing or retyping a field therefore changes it, and a form written before the
     * change no longer reads back.
     */
    private String code;
    /**
     * If DataBean did not implement Serializable, writing this object would throw
     * NotSerializableException.
     */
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

    /**
     * Static, so it holds no hidden reference to an outer CardDetailBean. A non-static inner class
     * would pull that enclosing object into its own serialized form.
     */
    public static class DataBean implements Serializable {
        private String avatarUrl;
        private String companyName;
        private String name;
        private String userType;
        private String phone;
        private String supplyInfo;
        private String demandInfo;
        private String district;
        private String mainBusiness;
        private String enterpriseIntroduction;
        private String productPic;
        /**
         * productPicIntroduce is a separate string from productPic. Nothing here keeps the number
         * of texts equal to the number of pictures, so code pairing them by position must handle
         * lists of different lengths.
         */
        private String productPicIntroduce;
        private String photoAlbum;
        private String companyPic;
        private String rawMaterial;
        /**
         * rawMaterialPic, like the other picture fields, is one String, and turning it into
         * pictures means splitting it. Note that "".split(",") yields one empty element rather
         * than none.
         */
        private String rawMaterialPic;
        private String topPoster;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSupplyInfo() {
            return supplyInfo;
        }

        public void setSupplyInfo(String supplyInfo) {
            this.supplyInfo = supplyInfo;
        }

        public String getDemandInfo() {
            return demandInfo;
        }

        public void setDemandInfo(String demandInfo) {
            this.demandInfo = demandInfo;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getMainBusiness() {
            return mainBusiness;
        }

        public void setMainBusiness(String mainBusiness) {
            this.mainBusiness = mainBusiness;
        }

        public String getEnterpriseIntroduction() {
            return enterpriseIntroduction;
        }

        public void setEnterpriseIntroduction(String enterpriseIntroduction) {
            this.enterpriseIntroduction = enterpriseIntroduction;
        }

        public String getProductPic() {
            return productPic;
        }

        public void setProductPic(String productPic) {
            this.productPic = productPic;
        }

        public String getProductPicIntroduce() {
            return productPicIntroduce;
        }

        public void setProductPicIntroduce(String productPicIntroduce) {
            this.productPicIntroduce = productPicIntroduce;
        }

        public String getPhotoAlbum() {
            return photoAlbum;
        }

        public void setPhotoAlbum(String photoAlbum) {
            this.photoAlbum = photoAlbum;
        }

        public String getCompanyPic() {
            return companyPic;
        }

        public void setCompanyPic(String companyPic) {
            this.companyPic = companyPic;
        }

        public String getRawMaterial() {
            return rawMaterial;
        }

        public void setRawMaterial(String rawMaterial) {
            this.rawMaterial = rawMaterial;
        }

        public String getRawMaterialPic() {
            return rawMaterialPic;
        }

        public void setRawMaterialPic(String rawMaterialPic) {
            this.rawMaterialPic = rawMaterialPic;
        }

        public String getTopPoster() {
            return topPoster;
        }

        public void setTopPoster(String topPoster) {
            this.topPoster = topPoster;
        }
    }
}
