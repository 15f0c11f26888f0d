// Part of the backend stand-in (see StubServer): supply and demand posts (/supply).
package starch.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static starch.server.CoreRoutes.isAdmin;
import static starch.server.CoreRoutes.collectUserIds;
import static starch.server.CoreRoutes.str;
import static starch.server.StubServer.fail;
import static starch.server.StubServer.ok;
import static starch.server.StubServer.page;

/**
 * Posts live in "supplies": supplyType "2" supply, "4" demand; category = a category id of module "6";
 * status 1 shown, 0 shielded; top = pinned. Lists put pinned posts first, then the newest.
 * "collectUserIds" lists the users who collected a post.
 */
public class SupplyRoutes {

    static void register(StubServer s) {
        s.route("/supply/getNewSupplyList", SupplyRoutes::newSupplyList);
        s.route("/supply/getList", SupplyRoutes::list);
        s.route("/supply/getUnit", SupplyRoutes::unit);
        s.route("/supply/update", SupplyRoutes::update);
        s.route("/supply/getDetail", SupplyRoutes::detail);
        s.route("/supply/collect/add", req -> collect(req, true));
        s.route("/supply/collect/cancel", req -> collect(req, false));
        s.route("/supply/collect/mine", SupplyRoutes::collectMine);
        s.route("/mine/getSupplyList", SupplyRoutes::mine);
        s.route("/supply/enable", req -> setStatus(req, 1));
        s.route("/supply/disable", req -> setStatus(req, 0));
        s.route("/supply/remove", SupplyRoutes::remove);
    }

    static final Comparator<JSONObject> ORDER = Comparator
            .comparing((JSONObject o) -> !o.getBooleanValue("top"))
            .thenComparing(o -> -o.getLongValue("updateTime"));

    static Object newSupplyList(Request req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : req.store.list("supplies")) {
            if (o.getIntValue("status") == 1) {
                list.add(o);
            }
        }
        list.sort(ORDER);
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject o : list.subList(0, Math.min(10, list.size()))) {
            views.add(view(req, o));
        }
        return ok(views);
    }

    static Object list(Request req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : req.store.list("supplies")) {
            if (req.param("status").equals(o.getString("status"))) {
                list.add(o);
            }
        }
        list.sort(ORDER);
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject o : list) {
            views.add(view(req, o));
        }
        return ok(page(views, req));
    }

    static Object unit(Request req) {
        String units = req.store.object("units").getString(req.require("module"));
        if (units == null) {
            return fail("404", "该模块没有单位");
        }
        return ok(units);
    }

    static Object update(Request req) {
        JSONObject user = req.requireUser();
        JSONObject post = req.store.requireById("supplies", req.require("supplyId"), "供求信息");
        if (!isAdmin(user) && !user.getString("userId").equals(post.getString("userId"))) {
            return fail("403", "无权修改该供求信息");
        }
        if (req.params.containsKey("title") && req.param("title").trim().isEmpty()) {
            return fail("400", "请输入标题");
        }
        if (req.has("supplyType") && !req.param("supplyType").equals("2") && !req.param("supplyType").equals("4")) {
            return fail("400", "供求类型错误");
        }
        if (req.has("categoryId")) {
            if (req.store.byId("categories", req.param("categoryId")) == null) {
                return fail("400", "分类不存在");
            }
            post.put("category", req.param("categoryId"));
        }
        // The pictures are taken as sent: an update without "pic" leaves the post with none.
        post.put("pic", req.param("pic").trim());
        for (String key : new String[]{"supplyType", "district", "title", "shareTitle", "shareContent",
                "remark", "count", "unit", "videoUrl", "videoPic", "userName", "userPhone"}) {
            if (req.params.containsKey(key)) {
                post.put(key, req.param(key).trim());
            }
        }
        post.put("updateTime", System.currentTimeMillis());
        return ok(null, "修改成功");
    }

    static Object detail(Request req) {
        JSONObject post = req.store.requireById("supplies", req.require("supplyId"), "供求信息");
        JSONObject user = req.user();
        if (post.getIntValue("status") != 1 && !mayChange(user, post)) {
            return fail("404", "供求信息不存在");
        }
        JSONObject o = view(req, post);
        o.put("userPhone", str(post, "userPhone"));
        o.put("collect", user != null && collectUserIds(post).contains(user.getString("userId")));
        return ok(o);
    }

    static Object collect(Request req, boolean add) {
        String userId = req.requireUser().getString("userId");
        CoreRoutes.collect(req.store.requireById("supplies", req.require("supplyId"), "供求信息"), userId, add);
        return ok(null, add ? "收藏成功" : "取消收藏");
    }

    static Object collectMine(Request req) {
        String userId = req.requireUser().getString("userId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : req.store.list("supplies")) {
            if (o.getIntValue("status") == 1 && collectUserIds(o).contains(userId)) {
                list.add(o);
            }
        }
        return ok(page(views(req, list), req));
    }

    static Object mine(Request req) {
        String userId = req.requireUser().getString("userId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : req.store.list("supplies")) {
            if (userId.equals(o.getString("userId"))) {
                list.add(o);
            }
        }
        CoreRoutes.sortDesc(list, "updateTime");
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject o : list) {
            views.add(view(req, o));
        }
        return ok(page(views, req));
    }

    static Object setStatus(Request req, int status) {
        List<JSONObject> posts = owned(req);
        for (JSONObject o : posts) {
            o.put("status", status);
        }
        return ok(null, status == 1 ? "启用成功" : "屏蔽成功");
    }

    static Object remove(Request req) {
        for (JSONObject o : owned(req)) {
            req.store.remove("supplies", o);
        }
        return ok(null, "删除成功");
    }

    private static List<JSONObject> owned(Request req) {
        JSONObject user = req.requireUser();
        List<JSONObject> posts = new ArrayList<>();
        for (String id : req.require("ids").split(",")) {
            JSONObject o = req.store.requireById("supplies", id.trim(), "供求信息");
            if (!mayChange(user, o)) {
                throw new StubServer.Refusal("403", "无权操作该供求信息");
            }
            posts.add(o);
        }
        return posts;
    }

    private static boolean mayChange(JSONObject user, JSONObject post) {
        return user != null && (isAdmin(user) || user.getString("userId").equals(post.getString("userId")));
    }

    private static List<JSONObject> views(Request req, List<JSONObject> posts) {
        posts.sort(ORDER);
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject o : posts) {
            views.add(view(req, o));
        }
        return views;
    }


    static JSONObject view(Request req, JSONObject post) {
        JSONObject o = new JSONObject(true);
        o.put("id", post.getString("id"));
        o.put("supplyType", str(post, "supplyType"));
        o.put("title", str(post, "title"));
        o.put("pic", req.absList(str(post, "pic")));
        o.put("videoUrl", req.abs(str(post, "videoUrl")));
        o.put("videoPic", req.abs(str(post, "videoPic")));
        o.put("district", str(post, "district"));
        o.put("count", str(post, "count"));
        o.put("unit", str(post, "unit"));
        o.put("category", str(post, "category"));
        o.put("categoryDesc", CoreRoutes.categoryName(req.store, post.getString("category")));
        o.put("remark", str(post, "remark"));
        o.put("updateTime", post.getLongValue("updateTime"));
        o.put("createTime", post.getLongValue("createTime"));
        o.put("top", post.getBooleanValue("top"));
        o.put("status", post.getIntValue("status"));
        o.put("userId", str(post, "userId"));
        o.put("userName", str(post, "userName"));
        return o;
    }
}
