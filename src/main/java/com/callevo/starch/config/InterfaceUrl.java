/*
 * Collects the server endpoint paths as string constants and builds full addresses from them. The
 * base address comes from the system property starch.api, read once when the class loads, with a
 * default when it is unset. getInterfaceUrl pairs that base with a relative path such as
 * CIRCLE_GET_LIST. getPageUrl points absolute page addresses at the starch.pages location when
 * that property is set, and getSplicing turns a parameter map into a query string. The path
 * constants are compile-time constants, so Java copies their values into calling classes, and
 * changing one requires rebuilding those callers.
 */
package com.callevo.starch.config;

import com.radish.framelibrary.utils.StringUtil;

import java.util.HashMap;

/**
 * Description ：接口
 */

public class InterfaceUrl {

    /**
     * base url（系统属性 starch.api 可指向其他服务器）
     */
     public static final String BASE_URL_NEW = System.getProperty("starch.api", "https://api.example/app/");



//    监听上传图片
    public static final String SAVEPHOTOIMAGELIST_URL = "/uploadImage";

    //    用户登录
    public static final String LOGIN_GET_LOGIN = "/login/getLogin";
    //    上传单张图片
    public static final String SAVEPHOTO_URL = "/uploadImage";
    //    删除图片
    public static final String DELECTHOTO_URL = "/deleteFile";
    //上传文件
    public static final String SAVE_FILE_URL="/uploadFile";

    /**
     * 获取城市接口
     */
    public static final String FACTORY_GET_LIST = "/factory/getList";
    /**
     * An absolute address on its own host, unlike the relative paths, while getInterfaceUrl pairs
     * whatever it is given with BASE_URL_NEW. Through getPageUrl with starch.pages set, only its
     * last segment, FileHandle, is kept.
     */
    public static final String  FILE_HANDLE="https://files.example/FileHandle";

    /**
     * 圈子
     */
    //    圈子列表
    public static final String CIRCLE_GET_LIST = "/circle/getList";
    //    圈子评论添加
    public static final String CIRCLE_COMMENT_ADD = "/circle/comment/add";
    //    圈子评论列表
    public static final String CIRCLE_COMMENT_GET_LIST = "/circle/comment/getList";
    //    圈子内容添加
    public static final String CIRCLE_ADD = "/circle/add";
    //    圈子内容更新
    public static final String CIRCLE_UPDATE = "/circle/update";
    //    圈子详情
    public static final String CIRCLE_GET_DETAIL = "/circle/getDetail";
    //    圈子（启用）
    public static final String CIRCLE_ENABLE = "/circle/enable";
    //    圈子删除
    public static final String CIRCLE_DISABLE = "/circle/disable";
    //    圈子真删除
    public static final String CIRCLE_REMOVE = "/circle/remove";
    //    圈子收藏添加
    public static final String CIRCLE_COLLECT_ADD = "/circle/collect/add";
    //    圈子收藏取消
    public static final String CIRCLE_COLLECT_CANCEL = "/circle/collect/cancel";
    //    圈子被收藏数量
    public static final String CIRCLE_COLLECT_MINE = "/circle/collect/mine";
    //    圈子被投诉
    public static final String CIRCLE_COMPLAIN_ADD = "/circle/complain/add";

//    根据用户id获取用户信息
    public static final String CIRCLE_GET_USER_INFO_BY_USER_ID = "/circle/getUserInfoByUserId";

//    圈子统计
    public static final String CIRCLE_CIRCLE_STATISTICS = "/circle/circleStatistics";
    //    删除评论
    public static final String CIRCLE_COMMENT_delete = "/circle/comment/delete";

    /**
     * 分类
     */
    //    类别（所有）/category/getList/all
    public static final String CATEGORY_GET_LIST_ALL = "/category/getList/all";
    //    类别（根据父id）
    public static final String CATEGORY_GET_LIST = "/category/getList";
    //    类别（所有父类别）
    public static final String CATEGORY_GET_LIST_ROOT_ALL = "/category/getList/root/all";
    //    类别（父类别）
    public static final String CATEGORY_GET_LIST_ROOT = "/category/getList/root";

    /**
     * 新闻
     */
    //    动态（根据模块）
    public static final String NEWS_GET_LIST = "/news/getList";
    //    动态详情
    public static final String NEWS_GET_DETAIL = "/news/getDetail";

    /**
     * 名片
     */
    public static final String CARD_GET_LIST = "/card/getList";
    /**
     * Values are not unique across names: SAVEPHOTOIMAGELIST_URL and SAVEPHOTO_URL both hold
     * /uploadImage. When tracing the callers of a route, search by value as well as by name.
     */
    public static final String CARD_GET_DETAIL = "/card/getDetail";
    //    厂家详情
    public static final String CARD_GET_FABRICANT_DETAIL = "/card/getFabricantDetail";
    //获取厂家广告详情
    public static final String CARD_GET_AD_DETAIL = "/card/getAdDetail";
    //    获取推荐厂家详情
    public static final String CARD_GET_RECOMMEND_ALL_LIST = "/card/getRecommendAllList";
    //    获取推荐厂家
    public static final String CARD_GET_RECOMMEND_LIST = "/card/getRecommendList";


    /**
     * 视频相关
     */
//    视频列表
    public static final String VIDEO_GET_LIST = "/video/getList";
    //    视频详情
    public static final String VIDEO_GET_DETAILS = "/video/getDetails";
    //    视频编辑
    public static final String VIDEO_UPDATE = "/video/update";
    //    视频添加
    public static final String VIDEO_ADD = "/video/add";
    //    视频删除
    public static final String VIDEO_REMOVE = "/video/remove";
    //    视频收藏
    public static final String VIDEO_COLLECT_ADD="/video/collect/add";
    //    视频取消收藏
    public static final String VIDEO_COLLECT_CANCEL="/video/collect/cancel";
//    我的视频列表
    public static final String MINE_GET_VIDEO_LIST= "/mine/getVideoList";
    //    视频收藏列表
    public static final String VIDEO_COLLECT_MINE="/video/collect/mine";
    //   获取置顶视频
    public static final String VIDEO_GET_TOP_VIDEO="/video/getTopVideo";
    //    随机视频
    public static final String VIDEO_GET_RANDOM_VIDEO="/video/getRandomVideo";

    /**
     * 分类（视频相关）
     */
//    模块（获取列表）
    public static final String MODEL_GET_LIST_GET_SINGLE="/member/model/getList/getSingle";

//    个性化推荐状态
    public static final String USER_PERSONALIZED_RECOMMENDATION_STATUS="/user/personalizedRecommendationStatus";



    /**
     * 原行情
     */
    //    行情详情
    public static final String PRICE_GET_DETAIL = "/price/getDetail";
    //    行情搜索
    public static final String PRICE_GET_LIST = "/price/getList";
    /*
    最新行情
     */
    public static final String PRICE_GET_NEW_PRICE_LIST = "/price/getNewPriceList";
    //    获取相关推荐
    public static final String PRICE_GET_RELATED_RECOMMENDATIONS_LIST = "/price/getRelatedRecommendationsList";
    //    行情添加
    public static final String PRICE_ADD = "/price/add";
    //    获取推荐（详情页）
    public static final String PRICE_GET_RECOMMEND_LIST = "/price/getRecombmendList";
    //    行情（启用）
    public static final String PRICE_ENABLE = "/price/enable";
    //    行情删除
    public static final String PRICE_DISABLE = "/price/disable";
    /**
     * 其他行情
     */
    //    行情详情
    public static final String OTHER_PRICE_GET_DETAIL = "/Otherprice/getDetail";
    //    行情搜索
    public static final String OTHER_PRICE_GET_LIST = "/Otherprice/getList";
    //    获取相关推荐
    public static final String OTHER_PRICE_GET_RELATED_RECOMMENDATIONS_LIST = "/Otherprice/getRelatedRecommendationsList";
    /*
    最新行情
     */
    public static final String OTHER_PRICE_GET_NEW_PRICE_LIST = "/Otherprice/getNewPriceList";
    //    行情添加
    public static final String OTHER_PRICE_ADD = "/Otherprice/add";
    //    获取推荐（详情页）
    public static final String OTHER_PRICE_GET_RECOMMEND_LIST = "/Otherprice/getRecommendList";
    //    行情（启用）
    public static final String OTHER_PRICE_ENABLE = "/Otherprice/enable";
    //    行情删除
    public static final String OTHER_PRICE_DISABLE = "/Otherprice/disable";

    /*
    货源相关
     */
    //    货源详情
    public static final String SUPPLY_GET_DETAIL = "/supply/getDetail";
    //    货源搜索
    public static final String SUPPLY_GET_LIST = "/supply/getList";
    /*最新货源*/
    public static final String SUPPLY_GET_NEW_SUPPLY_LIST = "/supply/getNewSupplyList";
    //    货源添加
    public static final String SUPPLY_ADD = "/supply/add";
    //    货源更新
    public static final String SUPPLY_UPDATE = "/supply/update";
    //    货源手机号
    public static final String SUPPLY_REMOVE1 = "/supply/getUserPhone";
    //    货源（启用）
    public static final String SUPPLY_ENABLE = "/supply/enable";
    //    货源删除
    public static final String SUPPLY_DISABLE = "/supply/disable";
    //货物投诉
    public static final String SUPPLY_COMPLAIN = "/supply/complain/add";
    //    货源收藏取消
    public static final String SUPPLY_COLLECT_CANCEL = "/supply/collect/cancel";
    //    货源收藏添加
    public static final String SUPPLY_COLLECT_ADD = "/supply/collect/add";
    //    货源收藏我的
    public static final String SUPPLY_COLLECT_MINE = "/supply/collect/mine";
    //    货源获取单位
    public static final String SUPPLY_GET_UNIT = "/supply/getUnit";
    //    获取推荐（详情页）
    public static final String SUPPLY_GET_RECOMMEND_LIST = "/supply/getRecommendList";
    //    货源真删除
    public static final String SUPPLY_REMOVE = "/supply/remove";

    /**
     * 消息
     */
    //    消息列表
    public static final String GET_MESSAGE_LIST = "/systemMessage/getMessageList";


    /**
     * 动态
     */
    //    动态搜索
    public static final String ANN_GET_LIST = "/ann/getList";

    /**
     * 地址本
     */
    //    地址本搜索
    public static final String ADDRESS_BOOK_GET_LIST = "/addressBook/getList";
    //    地址本添加
    public static final String ADDRESS_BOOK_ADD_ADDRESS_BOOKS = "/addressBook/addAddressBooks";

    /**
     * 广告
     */
    public static final String AD_GET_LIST = "/ad/getList";
    /**
     * This path and AD_GET_RANDOM_AD share the /ad prefix with AD_GET_LIST, so a change to that
     * prefix on the server means editing all three values.
     */
    public static final String AD_ADD_CLICK_RECORD = "/ad/addClickRecord";
    /**
     * Relative, like the other ad paths; it becomes a request address only after getInterfaceUrl
     * pairs it with BASE_URL_NEW.
     */
    public static final String AD_GET_RANDOM_AD = "/ad/getRandomAd";

    /**
     * 模块配置系统
     */
    public static final String CONFIG_SYSTEM_GET = "/config/system/get";
    //会员显示
    public static final String CONFIG_SYSTEM_GET_MEMBER_SHOW = "/config/system/get/memberShow";
    /**
     * Sits under /config but not under /config/system like the two paths above it, so renaming the
     * system prefix leaves this one unchanged.
     */
    public static final String CONFIG_GET_NEW_VERSION = "/config/getNewVersion";

    /**
     * 期货
     */
    public static final String FUTURES_GET_LIST = "/futures/getList";

    /**
     * 分享
     */
    public static final String SHARE_SHARE_AFTER = "/Share/shareAfter";

    /**
     * 注册
     */
    public static final String USER_REG = "/user/reg";

    /**
     * 注册验证码
     */
    public static final String USER_SMS_GET_VERIFY = "/user/sms/getVerify";
    /**
     * 验证登录
     */
    public static final String OAUTH_TOKEN = "/oauth/token";
    /**
     * 重置密码
     */
    public static final String USER_RESET_PASSWORD = "/user/resetPassword";
    /**
     * 修改密码
     */
    public static final String USER_CHANGE_PASSWORD = "/user/changePassword";
    /**
     * 更新用户信息
     */
    public static final String USER_USER_UPDATE = "/user/userInfo/update";
    /**
     * 获取用户信息
     */
    public static final String USER_USER_INFO_GET = "/user/userInfo/get";
    /**
     * 用户注销
     */
    public static final String USER_USER_USER_REMOVE = "/user/userRemove";

    /**
     * No comment describes this path; its value is joined to the base address like any other /user
     * path.
     */
    public static final String USER_USER_JG_PUSH_STATUS = "/user/jgPushStatus";

    /**
     * 用户类型列表
     */
    public static final String USER_USER_TYPE_GET_LIST = "/user/userType/getList";

    /**
     * 支付
     */
    //    微信预支付
    public static final String PAY_WX_PREPAY = "/pay/wx/prepay";
    //    支付宝预支付
    public static final String PAY_ZFB_PREPAY = "/pay/zfb/prepay";
//    确认订单
    public static final String ORDER_OK = "/mine/order/confirm";
//    订单详情
    public static final String ORDER_DETAIL = "/mine/getOrderDetail";

    /**
     * 我的
     */
    //    我的（可用折扣券）
    public static final String MY_DISCOUNT_LIST = "/mine/getMyCouponList";
    //    我的（未读折扣券）
    public static final String MY_DISCOUNT_NOT_VIEW_LIST = "/mine/getCouponNotViewedList";
    //    我的（会员订单列表）
    public static final String MY_ORDER_LIST = "/mine/getMemberOrderList";
    //    反馈意见
    public static final String MINE_SUGGEST = "/mine/suggest";
    //    我的（参与的会员列表）
    public static final String MINE_GET_MEMBER_LIST = "/mine/getMemberList";
    //    我发布的（圈子）
    public static final String MINE_GET_CIRCLE_LIST = "/mine/getCircleList";
    //    我发布的（货源）
    public static final String MINE_GET_SUPPLY_LIST = "/mine/getSupplyList";
    //    获取未使用的折扣券列表
    public static final String GET_MEMBER_COUPONS = "/coupon/getSingleMemberAvailableCoupons";


    /**
     * 会员
     */
    //    会员申请
    public static final String MEMBER_APPLY = "/member/apply";
    //    会员租
    public static final String MEMBER_RENEW = "/member/renew";
    //    会员申请（混搭）
    public static final String MEMBER_APPLY_MEMBER_FUSE = "/member/applyMemberFuse";
    //    会员租（混搭）
    public static final String MEMBER_RENEW_FUSE = "/member/renewFuse";
    //    模块（分类获取）
    public static final String MEMBER_MODEL_GET_LIST = "/member/model/getList";
    //    模块-混搭（分类获取）
    public static final String MEMBER_FUSE_MODEL_GET_LIST = "/member/fuseModel/getList";
    //    我获取的会员（单个）
    public static final String MEMBER_GET_ONE_PIECE_DETAIL = "/member/getOnePieceDetail";
    //    我获取的会员（混搭）
    public static final String MINE_GET_MEMBER_FUSE_LIST = "/mine/getMemberFuseList";
    //    模块详情（混搭）
    public static final String MEMBER_MODEL_GET_FUSE_MODEL_DETAIL = "/member/fuseModel/getFuseModelDetail";

    /**
     * Builds a request address by passing BASE_URL_NEW and the given relative path to
     * StringUtil.appand. BASE_URL_NEW ends with a slash and each path here begins with one, so
     * however appand treats that boundary decides the final address.
     */
    public static String getInterfaceUrl(String path) {
        // BASE_URL_NEW was fixed when the class loaded, so setting starch.api after that does not
        // change the addresses built here.
        return StringUtil.appand(BASE_URL_NEW, path);
    }

    // 网页地址：系统属性 starch.pages 设了时取其下的同名页面，否则用给定的地址
    public static String getPageUrl(String url) {
        // Read on every call, unlike BASE_URL_NEW, so setting starch.pages at run time takes
        // effect on the next call. System.getProperty returns null when the property is unset.
        String pages = System.getProperty("starch.pages");
        return pages == null ? url : StringUtil.appand(pages, url.substring(url.lastIndexOf('/') + 1));
    }

    // 拼接成 ?k1=v1&k2=v2 形式的参数串
    public static String getSplicing(HashMap<String, String> map) {
        StringBuffer buffer = new StringBuffer();
        // Iterates in HashMap order, not insertion order, so the parameters may come out in any
        // order. A null map throws NullPointerException here.
        for (String key : map.keySet()) {
            // Every pair gets a leading &, so the first pair needs no special case. Keys and
            // values go in as given, and a null value is written as the text null.
            buffer.append("&").append(key).append("=").append(map.get(key));
        }
        // Swaps the first & for ?, so {a=1, b=2} gives &a=1&b=2 and then ?a=1&b=2 (or with b
        // first). For an empty map the buffer is empty, replace inserts at position 0, and the
        // result is just ?.
        buffer.replace(0, 1, "?");
        return buffer.toString();
    }

}
