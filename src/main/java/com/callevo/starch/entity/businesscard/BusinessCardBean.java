/*
 * Holds nine string fields for one card entry, each with a plain getter and setter and no checks.
 * Any field may be null or empty, so callers must guard before displaying or dialing it.
 */
package com.callevo.starch.entity.businesscard;

/**
 * One business card or company in a list.
 */
public class BusinessCardBean {
    /**
     * Key of the card owner. The same kind of value is carried in an advertisement's link when its
     * type opens a card.
     */
    private String userId;
    private String companyName;
    private String name;
    private String phone;
    private String avatarUrl;
    private String district;
    /**
     * Stored as free text; nothing here enforces a set of allowed values.
     */
    private String userType;
    /**
     * demandInfo and supplyInfo are two independent strings; setting one never touches the other.
     */
    private String demandInfo;
    private String supplyInfo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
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

    public String getDemandInfo() {
        return demandInfo;
    }

    public void setDemandInfo(String demandInfo) {
        this.demandInfo = demandInfo;
    }

    public String getSupplyInfo() {
        return supplyInfo;
    }

    public void setSupplyInfo(String supplyInfo) {
        this.supplyInfo = supplyInfo;
    }
}
