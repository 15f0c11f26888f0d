/*
 * Wraps a result code and a nested DataBean of eleven string fields for one recommended company:
 * contact texts, enterprise descriptions, picture fields and a share URL. Unlike CardDetailBean,
 * neither level implements Serializable, so this object cannot be written with Java serialization
 * or passed as a Serializable extra without changing that. It also has no avatarUrl, userType,
 * supply, demand, rawMaterial or topPoster fields. Accessors store and return values unchecked, so
 * null or empty values pass straight through.
 */
package com.callevo.starch.entity.businesscard;

/**
 * A recommended company (/card/getFabricantDetail).
 */
public class RecommendCompanyDetailBean {
    /**
     * A String; compare it with equals, not ==.
     */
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

    /**
     * Static nested class, so a DataBean can be created and filled without any outer instance.
     */
    public static class DataBean {
        private String name;
        private String companyName;
        private String phone;
        private String district;
        private String mainBusiness;
        private String enterpriseIntroduction;
        private String productPic;
        private String productPicIntroduce;
        private String photoAlbum;
        private String companyPic;
        /**
         * The only field with no counterpart in CardDetailBean.DataBean, so code that copies one
         * detail type into the other has nowhere to put it.
         */
        private String manufacturerDetailsShareUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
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

        public String getManufacturerDetailsShareUrl() {
            return manufacturerDetailsShareUrl;
        }

        public void setManufacturerDetailsShareUrl(String manufacturerDetailsShareUrl) {
            this.manufacturerDetailsShareUrl = manufacturerDetailsShareUrl;
        }
    }
}
