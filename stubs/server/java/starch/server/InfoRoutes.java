// Part of the backend stand-in (see StubServer): videos (/video) and their collection by users.
package starch.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static starch.server.CoreRoutes.sortDesc;
import static starch.server.CoreRoutes.collectUserIds;
import static starch.server.CoreRoutes.str;
import static starch.server.StubServer.ok;
import static starch.server.StubServer.page;

/**
 * Videos live in "videos" (status 1 = shown); "collectUserIds" lists the users who collected one.
 * News and futures are in NewsRoutes and OfferRoutes.
 */
public class InfoRoutes {

    static void register(StubServer s) {
        s.route("/video/getList", InfoRoutes::list);
        s.route("/video/collect/add", req -> collect(req, true));
        s.route("/video/collect/cancel", req -> collect(req, false));
        s.route("/video/collect/mine", InfoRoutes::mine);
    }

    static Object list(Request req) {
        JSONObject user = req.user();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : req.store.list("videos")) {
            if (v.getIntValue("status") == 1) {
                list.add(v);
            }
        }
        sortDesc(list, "createTime");
        list.sort((a, b) -> Boolean.compare(b.getBooleanValue("top"), a.getBooleanValue("top")));
        return ok(page(views(req, list, user), req));
    }

    static Object collect(Request req, boolean add) {
        String userId = req.requireUser().getString("userId");
        CoreRoutes.collect(req.store.requireById("videos", req.require("videoId"), "视频"), userId, add);
        return ok(null, add ? "收藏成功" : "取消收藏");
    }

    static Object mine(Request req) {
        JSONObject user = req.requireUser();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : req.store.list("videos")) {
            if (collectUserIds(v).contains(user.getString("userId"))) {
                list.add(v);
            }
        }
        sortDesc(list, "createTime");
        return ok(page(views(req, list, user), req));
    }

    static List<JSONObject> views(Request req, List<JSONObject> videos, JSONObject user) {
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject v : videos) {
            JSONObject author = req.store.user(v.getString("userId"));
            JSONObject o = new JSONObject(true);
            o.put("id", v.getString("id"));
            o.put("title", str(v, "title"));
            o.put("describe", str(v, "describe"));
            o.put("videoAddress", req.abs(str(v, "videoAddress")));
            o.put("phone", author == null ? "" : str(author, "phone"));
            o.put("collect", user != null && collectUserIds(v).contains(user.getString("userId")));
            o.put("createTime", v.getLongValue("createTime"));
            views.add(o);
        }
        return views;
    }

}
