// Part of the backend stand-in (see StubServer): news (/news).
package starch.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static starch.server.CoreRoutes.sortDesc;
import static starch.server.CoreRoutes.str;
import static starch.server.StubServer.ok;
import static starch.server.StubServer.page;

/** News items live in "news" (status 1 = published); the detail is a page this server serves. */
public class NewsRoutes {

    static void register(StubServer s) {
        s.route("/news/getList", NewsRoutes::list);
        s.route("/news/getDetail", NewsRoutes::detail);
    }

    static Object list(Request req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject n : req.store.list("news")) {
            if (req.has("status") && !req.param("status").equals(n.getString("status"))) {
                continue;
            }
            list.add(n);
        }
        sortDesc(list, "createTime");
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject n : list) {
            JSONObject o = new JSONObject(true);
            o.put("id", n.getString("id"));
            o.put("title", str(n, "title"));
            o.put("createTime", n.getLongValue("createTime"));
            views.add(o);
        }
        return ok(page(views, req));
    }

    static Object detail(Request req) {
        String id = req.require("newsId");
        JSONObject news = req.store.requireById("news", id, "资讯");
        news.put("views", news.getIntValue("views") + 1);
        return ok(req.root() + "pages/news/" + id + ".html");
    }
}
