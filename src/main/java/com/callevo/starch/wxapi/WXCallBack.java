package com.callevo.starch.wxapi;

/**
 * Hand-off between a payment or share screen and the WeChat callback screens, which the SDK
 * starts without extras.
 */
public class WXCallBack {
    public static String openIntroduce;
    public static String outTradeNo;
    public static String mark;
    public static String foreignId;
    public static String detailsId;
    public static String moduleType;
}
