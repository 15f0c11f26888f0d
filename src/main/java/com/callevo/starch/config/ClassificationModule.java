/*
 * Holds shared constants for other code to compare against: module codes as strings, member
 * product codes as ints, review states, discount states and link kinds. There are only static
 * final fields, so nothing here changes at run time. Several groups reuse the same numbers;
 * APPROVED, DISCOUNT_NO_USE and NO are all 0, for example. A value therefore only has meaning next
 * to the field it was read from. Module codes are text, so they must be compared with equals, not
 * as numbers.
 */
package com.callevo.starch.config;

/**
 * Member codes follow a pattern. For modules 1 to 6 the hundreds digit is the MODULE_* value, and
 * the last two digits repeat across modules: 12 for notice, 14 for advertisement, 16 for the
 * mixed-member application, and 17 for mailing (or the top slot in the circle module). Fuse codes
 * put 12 in place of the hundreds digit, so 1214 is the fuse advertisement. The card member code
 * is 321, where the other modules use 11.
 */
public class ClassificationModule {
/*    分类模块
    原价：1
    货源：2
    名片：3
    需求：4
    圈子：5
    供需：6
    首页：7*/

    //显示0 不显示1  续费2  开通试用联系客服3
    public static final String VIP_STATE_OPEN = "1";
    /**
     * Only the states 1 and 2 have constants, and they are strings, so compare them with equals.
     * The other states listed in the comment above have none.
     */
    public static final String VIP_STATE_CLOSE = "2";

    /*
     * 用于topbanner显示 和 二维码显示
     * */
    public static final int TURN_2_CARD = 2;//跳转到名片

//    原行情
    public static final String MODULE_PRICE = "1";

//    货源
    public static final String MODULE_SUPPLY = "2";

//    名片
    public static final String MODULE_CARD = "3";

//    需求
    public static final String MODULE_DEMADN = "4";

//    圈子
    public static final String MODULE_CIRCLE = "5";

//    供需
    public static final String MODULE_SUP_DEM = "6";

//    首页
    public static final String MODULE_INDEX = "7";

//    say hello
    public static final String MODULE_HELLO = "8";

//    其他行情
    public static final String MODULE_OTHER_PRICE = "13";

//    视频
    public static final String MODULE_video = "15";


//    单独的名片消息通告
    public static final int BUSINESS_CARD_MEMBER_NOTICE = 312;
//    单独的名片广告
    public static final int BUSINESS_CARD_MEMBER_ADVERTISEMENT = 314;
//    单独的名片会员
    public static final int BUSINESS_CARD_MEMBER = 321;
    /**
     * No comment labels 328; its last two digits match OFFER_MEMBER_SINGLE (128), the price
     * module's single-member code.
     */
    public static final int BUSINESS_CARD_MEMBER_SINGLE = 328;
    /**
     * 原行情
     */
    public static final int OFFER_MEMBER=111;
//    原行情通告
    public static final int OFFER_MEMBER_NOTICE=112;
//    原行情广告
    public static final int OFFER_MEMBER_ADVERTISEMENT=114;
//    原行情单独会员
    public static final int OFFER_MEMBER_SINGLE=128;
//    原行情申请混搭会员
    public static final int OFFER_MEMBER_ADD=116;

    /**
     * 货源
     */
    public static final int SUPPLY_MEMBER=211;
//    货源通告
    public static final int SUPPLY_MEMBER_NOTICE=212;
//    货源广告
    public static final int SUPPLY_MEMBER_ADVERTISEMENT=214;
//    货源邮寄
    public static final int SUPPLY_MEMBER_ROOF=217;
//    货源申请混搭会员
    public static final int SUPPLY_MEMBER_ADD=216;


    /**
     * 需求
     */
    public static final int DEMAND_MEMBER=411;
//    需求通告
    public static final int DEMAND_MEMBER_NOTICE=412;
//    需求广告
    public static final int DEMAND_MEMBER_ADVERTISEMENT=414;
//    需求邮寄
    public static final int DEMAND_MEMBER_ROOF=417;
    //    单独混搭会员
    public static final int FUSE_MEMBER=1211;
    //    单独混搭方案通告
    public static final int FUSE_MEMBER_NOTICE=1212;
    //    单独混搭方案广告
    public static final int FUSE_MEMBER_ADVERTISEMENT=1214;
    //    单独混搭申请混搭会员
    public static final int FUSE_MEMBER_ADD=1216;
    //    单独混搭邮寄
    public static final int FUSE_MEMBER_ROOF=1217;





//    需求申请混搭会员
    public static final int DEMAND_MEMBER_ADD=416;

    /**
     * 圈子
     */
    public static final int CIRCLE_MEMBER=511;
    //    圈子通告
    public static final int CIRCLE_MEMBER_NOTICE=512;
    //    圈子广告
    public static final int CIRCLE_MEMBER_ADVERTISEMENT=514;
    //    圈子会员申请顶部
    public static final int CIRCLE_MEMBER_ROOF=517;
    //    圈子申请混搭会员
    public static final int CIRCLE_MEMBER_ADD=516;





    /**
     * 供需
     */
    public static final int SUPPLY_DEMAND_MEMBER=611;
    //    供需通告
    public static final int SUPPLY_DEMAND_MEMBER_NOTICE=612;
    //    供需广告
    public static final int SUPPLY_DEMAND_MEMBER_ADVERTISEMENT=614;
    //    供需邮寄
    public static final int SUPPLY_DEMAND_MEMBER_ROOF=617;
    //    供需申请混搭会员
    public static final int SUPPLY_DEMAND_MEMBER_ADD=616;






    /**
     * 已经通过
     */
    public static final int APPROVED = 0;
    /**
     * 不通过
     */
    public static final int NOT_APPROVED = 32;
    /**
     * 已拒绝
     */
    public static final int REJECT = -1;

    /**
     * 已经过期
     */
    public static final int DISCOUNT_LOSE = 2;
    /**
     * 未使用
     */
    public static final int DISCOUNT_NO_USE = 0;


    /**
     * 选中
     */
    public static final int NO = 0;
    /**
     * 没选中
     */
    public static final int CALL = 1;
    /**
     * 外链
     */
    public static final int OUT_LINK = 3;
}
