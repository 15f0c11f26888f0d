// Part of the backend stand-in (see StubServer): the HTML pages the app links to, and placeholder images.
package starch.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static starch.server.CoreRoutes.str;

/**
 * /pages/price/&lt;id&gt;.html, /pages/otherprice/&lt;id&gt;.html, /pages/news/&lt;id&gt;.html,
 * /pages/card/&lt;userId&gt;.html, /pages/&lt;name&gt;.html for the texts in data.json "pages"
 * (userConsentTerms, privacyPolicy, membershipServiceAgreement, app), and /pages/img/&lt;name&gt;.png, a plain
 * coloured picture that data.json uses for banners and photos.
 */
public class PageRoutes {

    private static final int[] COLOURS = {0x2B82FF, 0xF5A623, 0x46B433, 0xBD1534, 0x7B61FF, 0x1AAE9F};

    static void register(StubServer s) {
        s.routePrefix("/pages/", PageRoutes::page);
    }

    static Object page(Request req) throws IOException {
        String[] parts = req.path.substring("/pages/".length()).split("/");
        if (parts.length == 2 && parts[0].equals("img") && parts[1].endsWith(".png")) {
            return new StubServer.Raw(200, "image/png", png(750, 300, COLOURS[Math.abs(parts[1].hashCode()) % COLOURS.length]));
        }
        String last = parts[parts.length - 1];
        if (!last.endsWith(".html")) {
            return notFound();
        }
        String id = last.substring(0, last.length() - 5);
        if (parts.length == 1) {
            JSONObject text = req.store.object("pages").getJSONObject(id);
            return text == null ? notFound() : text(text);
        }
        if (parts.length != 2) {
            return notFound();
        }
        switch (parts[0]) {
            case "price":
                return offer(req, req.store.byId("offers", id));
            case "otherprice":
                return offer(req, req.store.byId("otherOffers", id));
            case "news":
                return news(req.store.byId("news", id));
            case "card":
                return card(req.store.user(id));
            default:
                return notFound();
        }
    }

    private static Object offer(Request req, JSONObject offer) {
        if (offer == null) {
            return notFound();
        }
        JSONObject author = req.store.user(offer.getString("userId"));
        String phone = author == null ? str(offer, "userPhone") : str(author, "phone");
        String company = author == null ? "" : str(author, "companyName");
        StringBuilder body = new StringBuilder();
        body.append("<p class=\"meta\">").append(esc(CoreRoutes.categoryName(req.store, offer.getString("category"))))
                .append(" · ").append(date(offer.getLongValue("createTime"))).append("</p>");
        body.append("<div class=\"content\">").append(str(offer, "content")).append("</div>");
        body.append("<p class=\"meta\">发布：").append(esc(company.isEmpty() ? str(offer, "userName") : company)).append("</p>");
        if (!phone.isEmpty()) {
            body.append("<p>联系电话：<a href=\"tel:").append(esc(phone)).append("\">").append(esc(phone)).append("</a></p>");
        }
        return html(str(offer, "title"), body.toString());
    }

    private static Object news(JSONObject news) {
        if (news == null) {
            return notFound();
        }
        String body = "<p class=\"meta\">" + esc(str(news, "source")) + " · " + date(news.getLongValue("createTime"))
                + "</p><div class=\"content\">" + str(news, "content") + "</div>";
        return html(str(news, "title"), body);
    }

    private static Object card(JSONObject user) {
        if (user == null) {
            return notFound();
        }
        String body = "<p>联系人：" + esc(str(user, "name")) + "（" + esc(str(user, "userType")) + "）</p>"
                + "<p>电话：<a href=\"tel:" + esc(str(user, "phone")) + "\">" + esc(str(user, "phone")) + "</a></p>"
                + "<p>地区：" + esc(str(user, "district")) + "</p>"
                + "<p>主营：" + esc(str(user, "mainBusiness")) + "</p>"
                + "<p>" + esc(str(user, "enterpriseIntroduction")) + "</p>";
        return html(str(user, "companyName"), body);
    }

    private static Object text(JSONObject text) {
        StringBuilder body = new StringBuilder();
        JSONArray paragraphs = text.getJSONArray("body");
        for (int i = 0; paragraphs != null && i < paragraphs.size(); i++) {
            body.append("<p>").append(esc(paragraphs.getString(i))).append("</p>");
        }
        return html(str(text, "title"), body.toString());
    }

    private static StubServer.Raw html(String title, String body) {
        return StubServer.Raw.html("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title)
                + "</title><style>body{font-family:sans-serif;padding:12px;color:#333}h1{font-size:20px}"
                + ".meta{color:#999;font-size:13px}table{border-collapse:collapse}td,th{border:1px solid #ddd;padding:4px 8px}"
                + "</style></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    private static StubServer.Raw notFound() {
        StubServer.Raw page = html("页面不存在", "<p>页面不存在或已删除</p>");
        return new StubServer.Raw(404, page.contentType, page.body);
    }

    private static String date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + width * 3];
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            for (int y = 0; y < height; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0});
        chunk(data, "IHDR", header.toByteArray());
        chunk(data, "IDAT", raw.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] bytes) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(bytes);
        out.writeInt(bytes.length);
        out.write(t);
        out.write(bytes);
        out.writeInt((int) crc.getValue());
    }
}
