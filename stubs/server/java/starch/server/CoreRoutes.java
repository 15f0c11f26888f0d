// Part of the backend stand-in (see StubServer): config, sign-in, user, ads, notices, categories, home.
package starch.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static starch.server.StubServer.fail;
import static starch.server.StubServer.ok;
import static starch.server.StubServer.page;

public class CoreRoutes {

    static final String[] EDITABLE = {"name", "avatarUrl", "district", "userType", "companyName",
            "supplyInfo", "demandInfo", "mainBusiness", "enterpriseIntroduction", "productPic",
            "productPicIntroduce", "photoAlbum", "companyPic", "rawMaterial", "rawMaterialPic", "topPoster"};

    static void register(StubServer s) {
        s.route("/config/system/get", CoreRoutes::configSystem);
        s.route("/login/getLogin", CoreRoutes::login);
        s.route("/user/userInfo/get", CoreRoutes::userInfoGet);
        s.route("/user/userInfo/update", CoreRoutes::userInfoUpdate);
        s.route("/ad/getList", CoreRoutes::adList);
        s.route("/ad/addClickRecord", CoreRoutes::adClick);
        s.route("/ann/getList", CoreRoutes::annList);
        s.route("/category/getList/root/all", CoreRoutes::categoryRootAll);
        s.route("/circle/circleStatistics", CoreRoutes::circleStatistics);
    }

    static Object configSystem(Request req) {
        return ok(req.store.object("config"));
    }

    static Object login(Request req) {
        String phone = req.param("phone").trim();
        String password = req.param("password");
        if (phone.isEmpty() || password.isEmpty()) {
            return fail("400", "请输入手机号和密码");
        }
        JSONObject user = req.store.find("users", "phone", phone);
        if (user == null || !password.equals(user.getString("password"))) {
            return fail("20001", "账号或密码错误");
        }
        JSONObject data = new JSONObject(true);
        data.put("access_token", req.store.newToken(user));
        data.put("userId", user.getString("userId"));
        data.put("name", str(user, "name"));
        data.put("phone", str(user, "phone"));
        data.put("district", str(user, "district"));
        return ok(data, "登录成功");
    }

    static Object userInfoGet(Request req) {
        return ok(userInfo(req, req.requireUser()));
    }

    static Object userInfoUpdate(Request req) {
        JSONObject user = req.requireUser();
        for (String key : EDITABLE) {
            if (req.params.containsKey(key)) {
                user.put(key, req.param(key).trim());
            }
        }
        return ok(userInfo(req, user), "修改成功");
    }

    static JSONObject userInfo(Request req, JSONObject user) {
        JSONObject o = new JSONObject(true);
        o.put("userId", user.getString("userId"));
        o.put("avatarUrl", req.abs(str(user, "avatarUrl")));
        o.put("name", str(user, "name"));
        o.put("phone", str(user, "phone"));
        o.put("district", str(user, "district"));
        o.put("userType", str(user, "userType"));
        o.put("role", str(user, "role"));
        o.put("publish", user.getBooleanValue("publish"));
        return o;
    }

    static Object adList(Request req) {
        List<JSONObject> ads = new ArrayList<>();
        for (JSONObject ad : req.store.list("ads")) {
            if (req.has("position") && !req.param("position").equals(ad.getString("position"))) {
                continue;
            }
            if (ad.getIntValue("status") != 1) {
                continue;
            }
            ads.add(ad);
        }
        ads.sort(Comparator.comparingInt(a -> a.getIntValue("sort")));
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject ad : ads) {
            JSONObject o = new JSONObject(true);
            o.put("id", ad.getString("id"));
            o.put("pic", req.abs(str(ad, "pic")));
            o.put("type", ad.getIntValue("type"));
            o.put("link", req.abs(str(ad, "link")));
            o.put("title", str(ad, "title"));
            views.add(o);
        }
        return ok(page(views, req));
    }

    static Object adClick(Request req) {
        JSONObject ad = req.store.requireById("ads", req.require("adId"), "广告");
        ad.put("clickCount", ad.getIntValue("clickCount") + 1);
        return ok(null);
    }

    static Object annList(Request req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : req.store.list("notices")) {
            if (req.has("module") && !req.param("module").equals(n.getString("module"))) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("id", n.getString("id"));
            o.put("title", str(n, "title"));
            o.put("createTime", n.getLongValue("createTime"));
            list.add(o);
        }
        sortDesc(list, "createTime");
        return ok(page(list, req));
    }

    static Object categoryRootAll(Request req) {
        String module = req.require("module");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : req.store.list("categories")) {
            if (module.equals(c.getString("module")) && "0".equals(c.getString("parentId"))) {
                JSONObject o = new JSONObject(true);
                o.put("id", c.getString("id"));
                o.put("categoryName", str(c, "categoryName"));
                list.add(o);
            }
        }
        JSONObject page = new JSONObject(true);
        page.put("content", list);
        page.put("last", true);
        page.put("totalElements", list.size());
        page.put("number", 0);
        page.put("size", list.size());
        return ok(page);
    }

    static Object circleStatistics(Request req) {
        JSONObject stats = req.store.object("stats");
        stats.put("circleVisits", stats.getIntValue("circleVisits") + 1);
        JSONObject o = new JSONObject(true);
        o.put("circleCount", req.store.list("circles").size());
        o.put("visitCount", stats.getIntValue("circleVisits"));
        return ok(o);
    }

    static String str(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    static void sortDesc(List<JSONObject> list, String key) {
        list.sort((a, b) -> Long.compare(b.getLongValue(key), a.getLongValue(key)));
    }

    /** The users who collected a record (posts, circles, videos); "collectUserIds" is made when missing. */
    static JSONArray collectUserIds(JSONObject o) {
        JSONArray ids = o.getJSONArray("collectUserIds");
        if (ids == null) {
            ids = new JSONArray();
            o.put("collectUserIds", ids);
        }
        return ids;
    }

    /** Adds the user to the record's collectors, or removes them. */
    static void collect(JSONObject o, String userId, boolean add) {
        JSONArray ids = collectUserIds(o);
        ids.remove(userId);
        if (add) {
            ids.add(userId);
        }
    }

    static boolean isAdmin(JSONObject user) {
        return user != null && "2".equals(user.getString("role"));
    }

    static String categoryName(Store store, String id) {
        JSONObject c = store.byId("categories", id);
        return c == null ? "" : str(c, "categoryName");
    }
}
