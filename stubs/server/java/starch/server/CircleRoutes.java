// Part of the backend stand-in (see StubServer): circle posts, their collects, comments and complaints
// (/circle, /mine/getCircleList), and the circle share page.
package starch.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static starch.server.CoreRoutes.isAdmin;
import static starch.server.CoreRoutes.sortDesc;
import static starch.server.CoreRoutes.collectUserIds;
import static starch.server.CoreRoutes.str;
import static starch.server.StubServer.fail;
import static starch.server.StubServer.ok;
import static starch.server.StubServer.page;

/**
 * Posts live in "circles" {id, userId, title, pic (comma list), videoUrl, district, status (1 shown,
 * 0 shielded), createTime, collectUserIds (the users who collected it)}; "circleComments" {id, circleId,
 * userId, content, createTime}; "circleComplaints" {id, circleId, userId, reason, content, createTime}.
 * Lists are newest first.
 */
public class CircleRoutes {

    static void register(StubServer s) {
        s.route("/circle/getList", CircleRoutes::list);
        s.route("/mine/getCircleList", CircleRoutes::mine);
        s.route("/circle/getDetail", CircleRoutes::detail);
        s.route("/circle/collect/add", req -> collect(req, true));
        s.route("/circle/collect/cancel", req -> collect(req, false));
        s.route("/circle/remove", CircleRoutes::remove);
        s.route("/circle/comment/getList", CircleRoutes::commentList);
        s.route("/circle/comment/add", CircleRoutes::commentAdd);
        s.route("/circle/comment/delete", CircleRoutes::commentDelete);
        s.route("/circle/complain/add", CircleRoutes::complainAdd);
        s.routePrefix("/pages/circle/", CircleRoutes::sharePage);
    }

    static Object list(Request req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : req.store.list("circles")) {
            if (c.getIntValue("status") != 1) {
                continue;
            }
            if (req.has("userId") && !req.param("userId").equals(c.getString("userId"))) {
                continue;
            }
            list.add(c);
        }
        return ok(page(views(req, list), req));
    }

    static Object mine(Request req) {
        String me = req.requireUser().getString("userId");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : req.store.list("circles")) {
            if (me.equals(c.getString("userId"))) {
                list.add(c);
            }
        }
        return ok(page(views(req, list), req));
    }

    static Object detail(Request req) {
        return ok(view(req, requireCircle(req)));
    }

    static Object collect(Request req, boolean add) {
        String me = req.requireUser().getString("userId");
        CoreRoutes.collect(requireCircle(req), me, add);
        return ok(null, add ? "收藏成功" : "已取消收藏");
    }

    static Object remove(Request req) {
        JSONObject user = req.requireUser();
        List<JSONObject> circles = new ArrayList<>();
        for (String id : req.require("ids").split(",")) {
            JSONObject circle = req.store.requireById("circles", id.trim(), "圈子");
            if (!isAdmin(user) && !user.getString("userId").equals(circle.getString("userId"))) {
                return fail("403", "无权删除该圈子");
            }
            circles.add(circle);
        }
        for (JSONObject circle : circles) {
            req.store.remove("circles", circle);
            for (JSONObject o : req.store.list("circleComments")) {
                if (circle.getString("id").equals(o.getString("circleId"))) {
                    req.store.remove("circleComments", o);
                }
            }
        }
        return ok(null, "删除成功");
    }

    static Object commentList(Request req) {
        String circleId = requireCircle(req).getString("id");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : req.store.list("circleComments")) {
            if (circleId.equals(c.getString("circleId"))) {
                list.add(c);
            }
        }
        sortDesc(list, "createTime");
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject c : list) {
            JSONObject author = req.store.user(c.getString("userId"));
            JSONObject o = new JSONObject(true);
            o.put("id", c.getString("id"));
            o.put("userId", str(c, "userId"));
            o.put("userName", author == null ? "" : str(author, "name"));
            o.put("avatar", author == null ? "" : req.abs(str(author, "avatarUrl")));
            o.put("content", str(c, "content"));
            o.put("createTime", c.getLongValue("createTime"));
            views.add(o);
        }
        return ok(page(views, req));
    }

    static Object commentAdd(Request req) {
        String me = req.requireUser().getString("userId");
        JSONObject circle = requireCircle(req);
        String content = req.param("content").trim();
        if (content.isEmpty()) {
            return fail("400", "请输入评论内容");
        }
        JSONObject o = new JSONObject(true);
        o.put("id", req.store.nextId("circleComments", "id"));
        o.put("circleId", circle.getString("id"));
        o.put("userId", me);
        o.put("content", content);
        o.put("createTime", System.currentTimeMillis());
        req.store.add("circleComments", o);
        return ok(null, "评论成功");
    }

    static Object commentDelete(Request req) {
        JSONObject user = req.requireUser();
        List<JSONObject> comments = new ArrayList<>();
        for (String id : req.require("ids").split(",")) {
            JSONObject comment = req.store.requireById("circleComments", id.trim(), "评论");
            if (!isAdmin(user) && !user.getString("userId").equals(comment.getString("userId"))) {
                return fail("403", "无权删除该评论");
            }
            comments.add(comment);
        }
        for (JSONObject comment : comments) {
            req.store.remove("circleComments", comment);
        }
        return ok(null, "删除成功");
    }

    static Object complainAdd(Request req) {
        String me = req.requireUser().getString("userId");
        JSONObject circle = requireCircle(req);
        String reason = req.param("reason").trim();
        if (reason.isEmpty()) {
            return fail("400", "请选择举报原因");
        }
        JSONObject o = new JSONObject(true);
        o.put("id", req.store.nextId("circleComplaints", "id"));
        o.put("circleId", circle.getString("id"));
        o.put("userId", me);
        o.put("reason", reason);
        o.put("content", req.param("content").trim());
        o.put("createTime", System.currentTimeMillis());
        req.store.add("circleComplaints", o);
        return ok(null, "举报成功");
    }

    static Object sharePage(Request req) {
        String name = req.path.substring("/pages/circle/".length());
        JSONObject circle = name.endsWith(".html") ? req.store.byId("circles", name.substring(0, name.length() - 5)) : null;
        if (circle == null) {
            return new StubServer.Raw(404, "text/html; charset=UTF-8", new byte[0]);
        }
        JSONObject author = req.store.user(circle.getString("userId"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>圈子</title></head><body>");
        html.append("<p>").append(PageRoutes.esc(author == null ? "" : str(author, "name"))).append("</p>");
        html.append("<p>").append(PageRoutes.esc(str(circle, "title"))).append("</p>");
        for (String pic : req.absList(str(circle, "pic")).split(",")) {
            if (!pic.isEmpty()) {
                html.append("<img src=\"").append(PageRoutes.esc(pic)).append("\" style=\"width:100%\">");
            }
        }
        return StubServer.Raw.html(html.append("</body></html>").toString());
    }

    private static JSONObject requireCircle(Request req) {
        return req.store.requireById("circles", req.require("circleId"), "圈子");
    }


    private static List<JSONObject> views(Request req, List<JSONObject> circles) {
        sortDesc(circles, "createTime");
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject c : circles) {
            views.add(view(req, c));
        }
        return views;
    }

    static JSONObject view(Request req, JSONObject circle) {
        String id = circle.getString("id");
        JSONObject author = req.store.user(circle.getString("userId"));
        JSONObject me = req.user();
        JSONArray collects = collectUserIds(circle);
        int comments = 0;
        for (JSONObject o : req.store.list("circleComments")) {
            if (id.equals(o.getString("circleId"))) {
                comments++;
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("userId", str(circle, "userId"));
        o.put("userName", author == null ? "" : str(author, "name"));
        o.put("avatar", author == null ? "" : req.abs(str(author, "avatarUrl")));
        o.put("userType", author == null ? "" : str(author, "userType"));
        o.put("userCompany", author == null ? "" : str(author, "companyName"));
        o.put("title", str(circle, "title"));
        o.put("pic", str(circle, "pic").isEmpty() ? null : req.absList(str(circle, "pic")));
        o.put("videoUrl", req.abs(str(circle, "videoUrl")));
        o.put("district", str(circle, "district"));
        o.put("status", circle.getIntValue("status"));
        o.put("createTime", circle.getLongValue("createTime"));
        o.put("collect", me != null && collects.contains(me.getString("userId")));
        o.put("countCollect", collects.size());
        o.put("countComment", comments);
        o.put("shareUrl", req.root() + "pages/circle/" + id + ".html");
        return o;
    }
}
