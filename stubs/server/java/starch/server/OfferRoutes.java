// Part of the backend stand-in (see StubServer): offers (/price), other offers (/Otherprice), futures.
package starch.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static starch.server.CoreRoutes.isAdmin;
import static starch.server.CoreRoutes.sortDesc;
import static starch.server.CoreRoutes.str;
import static starch.server.StubServer.fail;
import static starch.server.StubServer.ok;
import static starch.server.StubServer.page;

/**
 * Offers live in "offers" (categories of module "1"), other offers in "otherOffers" (module "13").
 * status 1 = shown, 0 = shielded; auditStatus 32 = waiting for review (published by a non-administrator,
 * shown once an administrator enables it). The detail answers the URL of a page this server serves,
 * or "20003" when the user is neither the author nor the administrator and holds no membership that
 * opens it (see MemberRoutes.canView).
 */
public class OfferRoutes {

    static void register(StubServer s) {
        s.route("/price/getNewPriceList", OfferRoutes::newPriceList);
        s.route("/price/getList", r -> list(r, "offers"));
        s.route("/price/getDetail", r -> detail(r, "offers", "1"));
        s.route("/price/add", OfferRoutes::add);
        s.route("/price/enable", r -> setStatus(r, "offers", 1));
        s.route("/price/disable", r -> setStatus(r, "offers", 0));
        s.route("/Otherprice/getList", r -> list(r, "otherOffers"));
        s.route("/Otherprice/getDetail", r -> detail(r, "otherOffers", "13"));
        s.route("/Otherprice/enable", r -> setStatus(r, "otherOffers", 1));
        s.route("/Otherprice/disable", r -> setStatus(r, "otherOffers", 0));
        s.route("/futures/getList", OfferRoutes::futures);
    }

    static Object newPriceList(Request req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : req.store.list("offers")) {
            if (o.getIntValue("status") == 1) {
                list.add(o);
            }
        }
        sortDesc(list, "createTime");
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject o : list.subList(0, Math.min(10, list.size()))) {
            views.add(view(req, "offers", o));
        }
        return ok(views);
    }

    static Object list(Request req, String collection) {
        String category = req.has("category") ? req.param("category") : req.param("categoryId");
        String keyword = req.param("title").trim();
        String status = req.params.containsKey("status") ? req.param("status") : "1";
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : req.store.list(collection)) {
            if (!category.isEmpty() && !category.equals(o.getString("category"))) {
                continue;
            }
            if (!keyword.isEmpty() && !str(o, "title").contains(keyword)) {
                continue;
            }
            if (!status.isEmpty() && !status.equals(o.getString("status"))) {
                continue;
            }
            if (req.has("userId") && !req.param("userId").equals(o.getString("userId"))) {
                continue;
            }
            list.add(o);
        }
        sortDesc(list, "createTime");
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject o : list) {
            views.add(view(req, collection, o));
        }
        return ok(page(views, req));
    }

    static Object detail(Request req, String collection, String module) {
        String id = req.require("priceId");
        JSONObject user = req.requireUser();
        JSONObject offer = req.store.requireById(collection, id, "报价");
        boolean own = user.getString("userId").equals(offer.getString("userId"));
        if (offer.getIntValue("status") != 1 && !own && !isAdmin(user)) {
            return fail("404", "该报价已屏蔽");
        }
        if (!own && !isAdmin(user) && !MemberRoutes.canView(req.store, user, module, id)) {
            return fail("20003", "开通报价会员后即可查看报价详情，也可单条购买本条报价");
        }
        offer.put("views", offer.getIntValue("views") + 1);
        return ok(pageUrl(req, collection, id));
    }

    static Object add(Request req) {
        JSONObject user = req.requireUser();
        if (!isAdmin(user) && !user.getBooleanValue("publish")) {
            return fail("403", "您没有发布报价的权限");
        }
        String title = req.require("title").trim();
        String content = req.require("content");
        String categoryId = req.param("categoryId");
        String collection = "offers";
        if (!categoryId.isEmpty()) {
            JSONObject category = req.store.byId("categories", categoryId);
            if (category == null) {
                return fail("400", "分类不存在");
            }
            if ("13".equals(category.getString("module"))) {
                collection = "otherOffers";
            }
        }
        boolean admin = isAdmin(user);
        JSONObject o = new JSONObject(true);
        o.put("id", req.store.nextId(collection, "id"));
        o.put("category", categoryId);
        o.put("title", title);
        o.put("content", content);
        o.put("status", admin ? 1 : 0);
        o.put("auditStatus", admin ? 0 : 32);
        o.put("createTime", System.currentTimeMillis());
        o.put("userId", user.getString("userId"));
        o.put("userName", req.has("userName") ? req.param("userName") : str(user, "name"));
        o.put("userPhone", req.has("userPhone") ? req.param("userPhone") : str(user, "phone"));
        o.put("shareTitle", req.has("shareTitle") ? req.param("shareTitle") : title);
        o.put("shareContent", req.has("shareContent") ? req.param("shareContent") : title);
        o.put("memberType", req.param("memberType"));
        o.put("modelId", req.param("modelId"));
        req.store.add(collection, o);
        return admin ? ok("0", "发布成功") : ok("32", "发布成功，请等待审核");
    }

    static Object setStatus(Request req, String collection, int status) {
        JSONObject user = req.requireUser();
        List<JSONObject> offers = new ArrayList<>();
        for (String id : req.require("ids").split(",")) {
            JSONObject o = req.store.requireById(collection, id.trim(), "报价");
            if (!isAdmin(user)) {
                if (!user.getString("userId").equals(o.getString("userId"))) {
                    return fail("403", "无权操作该报价");
                }
                if (status == 1 && o.getIntValue("auditStatus") == 32) {
                    return fail("403", "报价审核中，审核通过后才能启用");
                }
            }
            offers.add(o);
        }
        for (JSONObject o : offers) {
            o.put("status", status);
            if (status == 1) {
                o.put("auditStatus", 0);
            }
        }
        return ok(null, status == 1 ? "启用成功" : "屏蔽成功");
    }

    static Object futures(Request req) {
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject f : req.store.list("futures")) {
            JSONObject o = new JSONObject(true);
            o.put("id", f.getString("id"));
            o.put("nameDesc", str(f, "nameDesc"));
            o.put("latestPrice", str(f, "latestPrice"));
            o.put("updateTime", String.valueOf(f.getLongValue("updateTime")));
            o.put("difference", str(f, "difference"));
            o.put("status", f.getIntValue("status"));
            views.add(o);
        }
        return ok(page(views, req));
    }

    static JSONObject view(Request req, String collection, JSONObject offer) {
        JSONObject o = new JSONObject(true);
        o.put("id", offer.getString("id"));
        o.put("category", str(offer, "category"));
        o.put("categoryDesc", CoreRoutes.categoryName(req.store, offer.getString("category")));
        o.put("title", str(offer, "title"));
        o.put("createTime", offer.getLongValue("createTime"));
        o.put("status", offer.getIntValue("status"));
        o.put("shareTitle", str(offer, "shareTitle"));
        o.put("shareContent", str(offer, "shareContent"));
        o.put("shareUrl", pageUrl(req, collection, offer.getString("id")));
        o.put("userId", str(offer, "userId"));
        return o;
    }

    static String pageUrl(Request req, String collection, String id) {
        return req.root() + "pages/" + (collection.equals("offers") ? "price" : "otherprice") + "/" + id + ".html";
    }
}
