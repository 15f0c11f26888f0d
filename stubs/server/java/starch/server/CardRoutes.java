// Part of the backend stand-in (see StubServer): business cards and recommended companies (/card).
package starch.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static starch.server.CoreRoutes.isAdmin;
import static starch.server.CoreRoutes.str;
import static starch.server.StubServer.fail;
import static starch.server.StubServer.ok;
import static starch.server.StubServer.page;

/**
 * A card is the card part of a user record ("users"); recommend = true puts the company in the
 * recommended lists, ordered by recommendSort. Users with a company name have a card in /card/getList.
 * Another user's card detail needs a card membership (321, or a fused one with it) or a paid single
 * purchase (328) of that card, else "20003"; one's own card and the administrator need none.
 */
public class CardRoutes {

    static void register(StubServer s) {
        s.route("/card/getRecommendList", CardRoutes::recommendList);
        s.route("/card/getRecommendAllList", CardRoutes::recommendAllList);
        s.route("/card/getFabricantDetail", CardRoutes::fabricantDetail);
        s.route("/card/getDetail", CardRoutes::detail);
        s.route("/card/getList", CardRoutes::list);
        s.route("/user/userType/getList", CardRoutes::userTypes);
        s.route("/factory/getList", CardRoutes::areas);
    }

    static Object list(Request req) {
        String userType = req.param("userType");
        String district = req.param("district");
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject u : cardUsers(req)) {
            if (!userType.isEmpty() && !userType.equals(str(u, "userType"))) {
                continue;
            }
            if (!district.isEmpty() && !str(u, "district").startsWith(district)) {
                continue;
            }
            views.add(card(req, u));
        }
        return ok(page(views, req));
    }

    static Object userTypes(Request req) {
        return ok(req.store.list("userTypes"));
    }

    static Object areas(Request req) {
        List<String> provinces = new ArrayList<>();
        for (JSONObject u : cardUsers(req)) {
            String province = str(u, "district").split("/")[0];
            if (!province.isEmpty() && !provinces.contains(province)) {
                provinces.add(province);
            }
        }
        return ok(provinces);
    }

    static Object recommendList(Request req) {
        return ok(recommended(req));
    }

    static Object recommendAllList(Request req) {
        return ok(page(recommended(req), req));
    }

    static Object fabricantDetail(Request req) {
        JSONObject user = requireCardUser(req, req.require("userId"));
        JSONObject o = new JSONObject(true);
        o.put("userId", user.getString("userId"));
        o.put("name", str(user, "name"));
        o.put("companyName", str(user, "companyName"));
        o.put("phone", str(user, "phone"));
        o.put("district", str(user, "district"));
        o.put("mainBusiness", str(user, "mainBusiness"));
        o.put("enterpriseIntroduction", str(user, "enterpriseIntroduction"));
        o.put("productPic", req.absList(str(user, "productPic")));
        o.put("productPicIntroduce", str(user, "productPicIntroduce"));
        o.put("photoAlbum", req.absList(str(user, "photoAlbum")));
        o.put("companyPic", req.abs(str(user, "companyPic")));
        o.put("manufacturerDetailsShareUrl", req.root() + "pages/card/" + user.getString("userId") + ".html");
        return ok(o);
    }

    static Object detail(Request req) {
        JSONObject me = req.requireUser();
        JSONObject user = req.has("userId") ? requireCardUser(req, req.param("userId")) : me;
        String userId = user.getString("userId");
        if (!userId.equals(me.getString("userId")) && !isAdmin(me)
                && !MemberRoutes.canView(req.store, me, "3", userId)) {
            return fail("20003", "开通名片会员后即可查看名片详情，也可单条购买本张名片");
        }
        JSONObject o = card(req, user);
        for (String key : new String[]{"mainBusiness", "enterpriseIntroduction", "productPicIntroduce", "rawMaterial"}) {
            o.put(key, str(user, key));
        }
        for (String key : new String[]{"productPic", "photoAlbum", "rawMaterialPic"}) {
            o.put(key, req.absList(str(user, key)));
        }
        o.put("companyPic", req.abs(str(user, "companyPic")));
        o.put("topPoster", req.abs(str(user, "topPoster")));
        return ok(o);
    }

    static JSONObject card(Request req, JSONObject user) {
        JSONObject o = new JSONObject(true);
        o.put("userId", user.getString("userId"));
        o.put("companyName", str(user, "companyName"));
        o.put("name", str(user, "name"));
        o.put("phone", str(user, "phone"));
        o.put("avatarUrl", req.abs(str(user, "avatarUrl")));
        o.put("district", str(user, "district"));
        o.put("userType", str(user, "userType"));
        o.put("demandInfo", str(user, "demandInfo"));
        o.put("supplyInfo", str(user, "supplyInfo"));
        return o;
    }

    private static List<JSONObject> recommended(Request req) {
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject u : req.store.list("users")) {
            if (u.getBooleanValue("recommend")) {
                users.add(u);
            }
        }
        users.sort(Comparator.comparingInt(u -> u.getIntValue("recommendSort")));
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject u : users) {
            views.add(card(req, u));
        }
        return views;
    }

    private static List<JSONObject> cardUsers(Request req) {
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject u : req.store.list("users")) {
            if (!str(u, "companyName").isEmpty()) {
                users.add(u);
            }
        }
        users.sort(Comparator.comparingInt(u -> Integer.parseInt(u.getString("userId"))));
        return users;
    }

    private static JSONObject requireCardUser(Request req, String userId) {
        JSONObject user = req.store.user(userId);
        if (user == null) {
            throw new StubServer.Refusal("404", "名片不存在");
        }
        return user;
    }
}
