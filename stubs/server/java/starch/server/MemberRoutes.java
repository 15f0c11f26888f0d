// Part of the backend stand-in (see StubServer): memberships, price templates, coupons, orders and
// payment. Billing stand-in: prepay hands out an order string but nothing ever pays an order, so no
// order grants a membership or uses up its coupon.
package starch.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static starch.server.CoreRoutes.sortDesc;
import static starch.server.CoreRoutes.str;
import static starch.server.StubServer.fail;
import static starch.server.StubServer.ok;
import static starch.server.StubServer.page;

/**
 * Collections in data.json:
 * <ul>
 *   <li>memberModels: price templates {id, category, memberTypeCode (111 offer, 321 card, 411 demand,
 *       128 single offer, 328 single card), memberTypeDesc, limitType ("1" by time, "2" by count), duration
 *       (days), times, priceDisc, priceOrig, desc}</li>
 *   <li>fuseModels: fused kinds {id, memberFuseName, memberTypeCodes (comma list of the kinds it opens)};
 *       fuseTemplates: their prices {id, memberFuseId, duration, desc, priceDisc, priceOrig}</li>
 *   <li>memberships {memberNo, userId, memberTypeCode, memberTypeDesc, limitType, startTime, expireTime,
 *       totalTimes, remainTimes}; fuseMemberships {memberNo, userId, memberFuseId, memberFuseName, startTime,
 *       expireTime}. Open ("openStatus" "1") while not expired and, by count, while times remain.</li>
 *   <li>coupons {id, userId, amountOfMoney, useThreshold (days the membership must last at least),
 *       termOfValidity, useStatus ("0" unused, "1" used; an unused one past termOfValidity answers "2"),
 *       viewed}</li>
 *   <li>orders {orderNo, userId, kind ("member" / "fuse"), memberType, memberTypeDesc, modelId, foreignId,
 *       memberNo, couponId, priceOrig, priceDisc, couponPrice, paidPrice, payWay, payStatus ("0" unpaid,
 *       "1" paid), createTime, confirm}</li>
 * </ul>
 */
public class MemberRoutes {

    static void register(StubServer s) {
        s.route("/member/model/getList", MemberRoutes::modelList);
        s.route("/member/model/getList/getSingle", MemberRoutes::modelSingle);
        s.route("/member/fuseModel/getList", MemberRoutes::fuseModelList);
        s.route("/member/fuseModel/getFuseModelDetail", MemberRoutes::fuseModelDetail);
        s.route("/mine/getMemberList", MemberRoutes::myMembers);
        s.route("/mine/getMemberFuseList", MemberRoutes::myFuseMembers);
        s.route("/coupon/getSingleMemberAvailableCoupons", MemberRoutes::usableCoupons);
        s.route("/mine/getMyCouponList", MemberRoutes::myCoupons);
        s.route("/mine/getCouponNotViewedList", MemberRoutes::notViewedCoupons);
        s.route("/member/apply", r -> apply(r, false));
        s.route("/member/renew", r -> apply(r, true));
        s.route("/member/applyMemberFuse", r -> applyFuse(r, false));
        s.route("/member/renewFuse", r -> applyFuse(r, true));
        s.route("/pay/zfb/prepay", MemberRoutes::zfbPrepay);
        s.route("/pay/wx/prepay", MemberRoutes::wxPrepay);
        s.route("/mine/getMemberOrderList", MemberRoutes::orderList);
        s.route("/mine/getOrderDetail", MemberRoutes::orderDetail);
        s.route("/mine/order/confirm", MemberRoutes::orderConfirm);
    }

    public static boolean canView(Store store, JSONObject user, String module, String id) {
        String code = "3".equals(module) ? "321" : "111";
        String single = "3".equals(module) ? "328" : "128";
        String userId = user.getString("userId");
        long now = System.currentTimeMillis();
        for (JSONObject m : store.list("memberships")) {
            if (userId.equals(m.getString("userId")) && code.equals(m.getString("memberTypeCode")) && isOpen(m, now)) {
                return true;
            }
        }
        for (JSONObject m : store.list("fuseMemberships")) {
            if (!userId.equals(m.getString("userId")) || !isOpen(m, now)) {
                continue;
            }
            JSONObject kind = store.byId("fuseModels", m.getString("memberFuseId"));
            if (kind != null && Arrays.asList(str(kind, "memberTypeCodes").split(",")).contains(code)) {
                return true;
            }
        }
        for (JSONObject o : store.list("orders")) {
            if (userId.equals(o.getString("userId")) && single.equals(o.getString("memberType"))
                    && id.equals(o.getString("foreignId")) && "1".equals(o.getString("payStatus"))) {
                return true;
            }
        }
        return false;
    }

    static boolean isOpen(JSONObject membership, long now) {
        if (membership.getLongValue("expireTime") <= now) {
            return false;
        }
        return !"2".equals(membership.getString("limitType")) || membership.getIntValue("remainTimes") > 0;
    }

    static Object modelList(Request req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : req.store.list("memberModels")) {
            if (req.has("category") && !req.param("category").equals(m.getString("category"))) {
                continue;
            }
            if (req.has("memberTypeCode") && !req.param("memberTypeCode").equals(m.getString("memberTypeCode"))) {
                continue;
            }
            list.add(modelView(m));
        }
        return ok(page(list, req));
    }

    static Object modelSingle(Request req) {
        JSONObject m = req.store.find("memberModels", "memberTypeCode", req.require("memberTypeCode"));
        if (m == null) {
            return fail("404", "价格模板不存在");
        }
        return ok(modelView(m));
    }

    static JSONObject modelView(JSONObject m) {
        JSONObject o = new JSONObject(true);
        o.put("id", m.getString("id"));
        o.put("duration", str(m, "duration"));
        o.put("times", str(m, "times"));
        o.put("priceDisc", str(m, "priceDisc"));
        o.put("priceOrig", str(m, "priceOrig"));
        o.put("desc", str(m, "desc"));
        return o;
    }

    static Object fuseModelList(Request req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : req.store.list("fuseModels")) {
            JSONObject o = new JSONObject(true);
            o.put("id", f.getString("id"));
            o.put("memberFuseName", str(f, "memberFuseName"));
            list.add(o);
        }
        return ok(list);
    }

    static Object fuseModelDetail(Request req) {
        JSONObject kind = req.store.requireById("fuseModels", req.require("memberFuseId"), "混搭会员");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : req.store.list("fuseTemplates")) {
            if (kind.getString("id").equals(t.getString("memberFuseId"))) {
                JSONObject o = new JSONObject(true);
                o.put("id", t.getString("id"));
                o.put("desc", str(t, "desc"));
                o.put("priceDisc", str(t, "priceDisc"));
                o.put("priceOrig", str(t, "priceOrig"));
                list.add(o);
            }
        }
        return ok(list);
    }

    static Object myMembers(Request req) {
        String userId = req.requireUser().getString("userId");
        long now = System.currentTimeMillis();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : req.store.list("memberships")) {
            if (!userId.equals(m.getString("userId"))) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("memberNo", m.getString("memberNo"));
            o.put("memberTypeCode", str(m, "memberTypeCode"));
            o.put("memberTypeDesc", str(m, "memberTypeDesc"));
            o.put("openStatus", isOpen(m, now) ? "1" : "0");
            o.put("limitType", str(m, "limitType"));
            o.put("startTime", m.getLongValue("startTime"));
            o.put("expireTime", m.getLongValue("expireTime"));
            o.put("totalTimes", String.valueOf(m.getIntValue("totalTimes")));
            o.put("remainTimes", String.valueOf(m.getIntValue("remainTimes")));
            list.add(o);
        }
        return ok(list);
    }

    static Object myFuseMembers(Request req) {
        String userId = req.requireUser().getString("userId");
        long now = System.currentTimeMillis();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : req.store.list("fuseMemberships")) {
            if (!userId.equals(m.getString("userId"))) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("memberNo", m.getString("memberNo"));
            o.put("memberFuseId", str(m, "memberFuseId"));
            o.put("memberFuseName", str(m, "memberFuseName"));
            o.put("openStatus", isOpen(m, now) ? "1" : "0");
            o.put("startTime", m.getLongValue("startTime"));
            o.put("expireTime", m.getLongValue("expireTime"));
            list.add(o);
        }
        return ok(list);
    }

    static String couponStatus(JSONObject c) {
        String status = str(c, "useStatus");
        if ("0".equals(status) && c.getLongValue("termOfValidity") <= System.currentTimeMillis()) {
            return "2";
        }
        return status;
    }

    static JSONObject couponView(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("id", c.getString("id"));
        o.put("amountOfMoney", str(c, "amountOfMoney"));
        o.put("useThreshold", str(c, "useThreshold"));
        o.put("termOfValidity", String.valueOf(c.getLongValue("termOfValidity")));
        o.put("useStatus", couponStatus(c));
        return o;
    }

    static boolean usable(JSONObject coupon, String userId, JSONObject template) {
        return userId.equals(coupon.getString("userId")) && "0".equals(couponStatus(coupon))
                && coupon.getIntValue("useThreshold") <= template.getIntValue("duration");
    }

    static JSONObject template(Store store, String modelId) {
        JSONObject t = store.byId("memberModels", modelId);
        return t != null ? t : store.byId("fuseTemplates", modelId);
    }

    static Object usableCoupons(Request req) {
        String userId = req.requireUser().getString("userId");
        JSONObject template = template(req.store, req.require("modelId"));
        if (template == null) {
            return fail("404", "价格模板不存在");
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : req.store.list("coupons")) {
            if (usable(c, userId, template)) {
                list.add(couponView(c));
            }
        }
        return ok(page(list, req));
    }

    static Object myCoupons(Request req) {
        String userId = req.requireUser().getString("userId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : req.store.list("coupons")) {
            if (!userId.equals(c.getString("userId"))) {
                continue;
            }
            if (req.has("useStatus") && !req.param("useStatus").equals(couponStatus(c))) {
                continue;
            }
            list.add(couponView(c));
        }
        return ok(page(list, req));
    }

    static Object notViewedCoupons(Request req) {
        String userId = req.requireUser().getString("userId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : req.store.list("coupons")) {
            if (userId.equals(c.getString("userId")) && !c.getBooleanValue("viewed") && "0".equals(couponStatus(c))) {
                c.put("viewed", true);
                list.add(couponView(c));
            }
        }
        return ok(page(list, req));
    }

    static Object apply(Request req, boolean renew) {
        JSONObject user = req.requireUser();
        String memberType = req.require("memberType");
        JSONObject model = req.store.requireById("memberModels", req.require("modelId"), "价格模板");
        if (!memberType.equals(model.getString("memberTypeCode"))) {
            return fail("400", "会员类型与价格模板不符");
        }
        String memberNo = "";
        if (renew) {
            JSONObject m = req.store.find("memberships", "memberNo", req.require("memberNo"));
            if (m == null || !user.getString("userId").equals(m.getString("userId"))
                    || !memberType.equals(m.getString("memberTypeCode"))) {
                return fail("404", "会员不存在");
            }
            memberNo = m.getString("memberNo");
        }
        JSONObject order = newOrder(req, user, model);
        order.put("kind", "member");
        order.put("memberType", memberType);
        order.put("memberTypeDesc", str(model, "memberTypeDesc"));
        order.put("foreignId", req.param("foreignId"));
        order.put("memberNo", memberNo);
        req.store.add("orders", order);
        return ok(order.getString("orderNo"), "下单成功");
    }

    static Object applyFuse(Request req, boolean renew) {
        JSONObject user = req.requireUser();
        JSONObject template = req.store.requireById("fuseTemplates", req.require("customizeMemberFuseId"), "价格模板");
        JSONObject kind = req.store.requireById("fuseModels", template.getString("memberFuseId"), "混搭会员");
        String memberNo = "";
        if (renew) {
            JSONObject m = req.store.find("fuseMemberships", "memberNo", req.require("memberNo"));
            if (m == null || !user.getString("userId").equals(m.getString("userId"))
                    || !kind.getString("id").equals(m.getString("memberFuseId"))) {
                return fail("404", "会员不存在");
            }
            memberNo = m.getString("memberNo");
        }
        JSONObject order = newOrder(req, user, template);
        order.put("kind", "fuse");
        order.put("memberType", "1211");
        order.put("memberTypeDesc", str(kind, "memberFuseName"));
        order.put("foreignId", "");
        order.put("memberNo", memberNo);
        req.store.add("orders", order);
        return ok(order.getString("orderNo"), "下单成功");
    }

    static JSONObject newOrder(Request req, JSONObject user, JSONObject template) {
        BigDecimal price = new BigDecimal(str(template, "priceDisc"));
        BigDecimal coupon = BigDecimal.ZERO;
        if (req.has("couponId")) {
            JSONObject c = req.store.byId("coupons", req.param("couponId"));
            if (c == null || !usable(c, user.getString("userId"), template)) {
                throw new StubServer.Refusal("400", "优惠券不可用");
            }
            coupon = new BigDecimal(str(c, "amountOfMoney"));
        }
        BigDecimal paid = price.subtract(coupon).max(BigDecimal.ZERO);
        JSONObject order = new JSONObject(true);
        order.put("orderNo", req.store.nextId("orders", "orderNo"));
        order.put("userId", user.getString("userId"));
        order.put("modelId", template.getString("id"));
        order.put("duration", str(template, "duration"));
        order.put("times", str(template, "times"));
        order.put("couponId", req.param("couponId"));
        order.put("priceOrig", str(template, "priceOrig"));
        order.put("priceDisc", price.toPlainString());
        order.put("useCoupons", req.has("couponId"));
        order.put("couponPrice", coupon.toPlainString());
        order.put("paidPrice", paid.toPlainString());
        order.put("payWay", req.param("payWay"));
        order.put("payStatus", "0");
        order.put("createTime", System.currentTimeMillis());
        order.put("confirm", false);
        return order;
    }

    static JSONObject myOrder(Request req) {
        String userId = req.requireUser().getString("userId");
        JSONObject order = req.store.find("orders", "orderNo", req.require("orderNo"));
        if (order == null || !userId.equals(order.getString("userId"))) {
            throw new StubServer.Refusal("404", "订单不存在");
        }
        return order;
    }

    static JSONObject unpaidOrder(Request req) {
        JSONObject order = myOrder(req);
        if (!"0".equals(order.getString("payStatus"))) {
            throw new StubServer.Refusal("400", "订单已支付");
        }
        return order;
    }

    static Object zfbPrepay(Request req) {
        JSONObject order = unpaidOrder(req);
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", order.getString("orderNo"));
        biz.put("total_amount", order.getString("paidPrice"));
        biz.put("subject", str(order, "memberTypeDesc"));
        // The app_id and sign are the fixed text "stub", whereas an Alipay app payment needs the
        // merchant's registered app id and a string signed with the merchant's private key, so
        // Alipay rejects an order string built here.
        String orderString = "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + biz.toJSONString() + "&sign=stub";
        return ok(orderString);
    }

    static Object wxPrepay(Request req) {
        JSONObject order = unpaidOrder(req);
        JSONObject o = new JSONObject(true);
        // appid, mch_id and sign are fixed text, whereas WeChat Pay needs the registered app and
        // merchant ids and a sign computed over the other fields with the merchant key, so WeChat
        // will not start a payment from these values.
        o.put("appid", "wxstub");
        o.put("mch_id", "stub");
        o.put("prepay_id", "wx" + order.getString("orderNo"));
        o.put("nonce_str", UUID.randomUUID().toString().replace("-", ""));
        o.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        o.put("sign", "stub");
        return ok(o.toJSONString());
    }

    static JSONObject orderView(JSONObject order) {
        JSONObject o = new JSONObject(true);
        o.put("orderNo", order.getString("orderNo"));
        o.put("memberTypeDesc", str(order, "memberTypeDesc"));
        o.put("createTime", order.getLongValue("createTime"));
        o.put("useCoupons", order.getBooleanValue("useCoupons"));
        o.put("couponPrice", str(order, "couponPrice"));
        o.put("paidPrice", str(order, "paidPrice"));
        o.put("payStatus", str(order, "payStatus"));
        o.put("confirm", order.getBooleanValue("confirm"));
        return o;
    }

    static Object orderList(Request req) {
        String userId = req.requireUser().getString("userId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : req.store.list("orders")) {
            if (userId.equals(o.getString("userId"))) {
                list.add(o);
            }
        }
        sortDesc(list, "createTime");
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject o : list) {
            views.add(orderView(o));
        }
        return ok(page(views, req));
    }

    static Object orderDetail(Request req) {
        return ok(orderView(myOrder(req)));
    }

    static Object orderConfirm(Request req) {
        JSONObject order = myOrder(req);
        if (order.getBooleanValue("confirm")) {
            return fail("400", "订单已确认");
        }
        order.put("confirm", true);
        return ok(null, "确认成功");
    }
}
