/*
 * Holds the parsed system configuration reply: a code, plus data with an ad-block switch, an
 * ad-block day count and a customer service phone.
 */
package com.callevo.starch.entity;

/**
 * Description ：系统配置（/config/system/get）
 */
public class ConfigSystemBean {

    private String code;
    /**
     * This starts non-null, so getData returns defaults until setData replaces it.
     */
    private DataBean data = new DataBean();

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
         * These stay false, 0 and null when the reply omits them.
         */
        private boolean adBlockSwitch;
        private int adBlockDays;
        private String customerServicePhone;

        public boolean getAdBlockSwitch() {
            return adBlockSwitch;
        }

        public void setAdBlockSwitch(boolean adBlockSwitch) {
            this.adBlockSwitch = adBlockSwitch;
        }

        public int getAdBlockDays() {
            return adBlockDays;
        }

        public void setAdBlockDays(int adBlockDays) {
            this.adBlockDays = adBlockDays;
        }

        public String getCustomerServicePhone() {
            return customerServicePhone;
        }

        public void setCustomerServicePhone(String customerServicePhone) {
            this.customerServicePhone = customerServicePhone;
        }
    }
}
