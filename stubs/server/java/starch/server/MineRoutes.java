// Part of the backend stand-in (see StubServer): the mine tab's own screens: messages, feedback,
// the push switch and the share report.
package starch.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static starch.server.CoreRoutes.sortDesc;
import static starch.server.CoreRoutes.str;
import static starch.server.StubServer.fail;
import static starch.server.StubServer.ok;
import static starch.server.StubServer.page;

/**
 * Collections in data.json:
 * <ul>
 *   <li>messages {id, userId ("" = to everyone), title, content, createTime}</li>
 *   <li>suggestions {id, userId, content, createTime}: written by /mine/suggest</li>
 *   <li>shares {id, userId, detailsId, moduleType, createTime}: written by /Share/shareAfter</li>
 * </ul>
 * The push switch is the user's "jgPushStatus" ("1" on, "0" off).
 */
public class MineRoutes {

    static void register(StubServer s) {
        s.route("/systemMessage/getMessageList", MineRoutes::messageList);
        s.route("/mine/suggest", MineRoutes::suggest);
        s.route("/user/jgPushStatus", MineRoutes::pushStatus);
        s.route("/Share/shareAfter", MineRoutes::shareAfter);
    }

    static Object messageList(Request req) {
        String userId = req.requireUser().getString("userId");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject m : req.store.list("messages")) {
            String to = str(m, "userId");
            if (to.isEmpty() || to.equals(userId)) {
                mine.add(m);
            }
        }
        sortDesc(mine, "createTime");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject m : mine) {
            JSONObject o = new JSONObject(true);
            o.put("id", m.getString("id"));
            o.put("title", str(m, "title"));
            o.put("content", str(m, "content"));
            o.put("createTime", format.format(new Date(m.getLongValue("createTime"))));
            views.add(o);
        }
        return ok(page(views, req));
    }

    static Object suggest(Request req) {
        JSONObject user = req.requireUser();
        String content = req.param("content").trim();
        if (content.isEmpty()) {
            return fail("400", "请输入反馈内容");
        }
        JSONObject o = new JSONObject(true);
        o.put("id", req.store.nextId("suggestions", "id"));
        o.put("userId", user.getString("userId"));
        o.put("content", content);
        o.put("createTime", System.currentTimeMillis());
        req.store.add("suggestions", o);
        return ok(null, "提交成功，感谢您的反馈");
    }

    static Object pushStatus(Request req) {
        JSONObject user = req.requireUser();
        String status = req.param("status");
        if (!status.equals("1") && !status.equals("0")) {
            return fail("400", "参数status格式错误");
        }
        user.put("jgPushStatus", status);
        return ok(null, "设置成功");
    }

    static Object shareAfter(Request req) {
        JSONObject user = req.requireUser();
        JSONObject o = new JSONObject(true);
        o.put("id", req.store.nextId("shares", "id"));
        o.put("userId", user.getString("userId"));
        o.put("detailsId", req.require("detailsId"));
        o.put("moduleType", req.require("moduleType"));
        o.put("createTime", System.currentTimeMillis());
        req.store.add("shares", o);
        return ok(null, "分享成功");
    }
}
