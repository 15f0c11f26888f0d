package com.callevo.starch.wxapi;

/**
 * Hand-off between a payment or share screen and the WeChat callback screens, which the SDK
 * starts without extras.
 */
public class WXCallBack {
    /**
     * Description of the membership template being bought.
     */
    public static String openIntroduce;
    /**
     * Order number of the payment in progress; WXPayEntryActivity loads the order by it.
     */
    public static String outTradeNo;
    /**
     * "0" membership, "3" single offer (128), "4" single card (328).
     */
    public static String mark;
    /**
     * Id of the single offer or card being bought.
     */
    public static String foreignId;
    /**
     * Id of the item being shared.
     */
    public static String detailsId;
    /**
     * Module of the item being shared ("1" news/offer, "13" other offer).
     */
    public static String moduleType;
}
