// Part of the backend stand-in (see StubServer): uploads, deletes and the uploaded files (/files/...).
package starch.server;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Uploads are multipart POSTs with any number of file parts (and a text part "folder", accepted and not
 * needed). Each file is stored in the server's temp folder and served under /files/&lt;name&gt;.
 * Answers use the SavePhotoBean shape: {"code":1,"message":...,"url":{"https":[url, ...]}} in the
 * files' order; code 0 when nothing was saved.
 */
public class FileRoutes {

    static void register(StubServer s) {
        s.route("/uploadImage", FileRoutes::upload);
        s.route("/uploadFile", FileRoutes::upload);
        s.route("/deleteFile", FileRoutes::delete);
        s.routePrefix("/files/", FileRoutes::serve);
    }

    static Object upload(Request req) throws Exception {
        List<String> urls = new ArrayList<>();
        for (Request.Upload upload : req.files) {
            String ext = "";
            int dot = upload.fileName.lastIndexOf('.');
            if (dot >= 0 && upload.fileName.substring(dot).matches("\\.[A-Za-z0-9]{1,5}")) {
                ext = upload.fileName.substring(dot).toLowerCase();
            }
            String name = UUID.randomUUID().toString().replace("-", "") + ext;
            Files.write(new File(req.server.filesDir, name).toPath(), upload.bytes);
            urls.add(req.root() + "files/" + name);
        }
        return answer(urls.isEmpty() ? 0 : 1, urls.isEmpty() ? "没有文件" : "上传成功", urls);
    }

    static Object delete(Request req) throws Exception {
        String url = req.require("url");
        int at = url.lastIndexOf("/files/");
        File file = at < 0 ? null : file(req, url.substring(at + 7));
        if (file == null || !file.delete()) {
            return answer(0, "文件不存在", new ArrayList<>());
        }
        return answer(1, "删除成功", new ArrayList<>());
    }

    static Object serve(Request req) throws Exception {
        File file = file(req, req.path.substring("/files/".length()));
        if (file == null) {
            return new StubServer.Raw(404, "text/plain; charset=UTF-8", "文件不存在".getBytes("UTF-8"));
        }
        return new StubServer.Raw(200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    private static File file(Request req, String name) {
        if (!name.matches("[A-Za-z0-9.]+") || name.startsWith(".")) {
            return null;
        }
        File file = new File(req.server.filesDir, name);
        return file.isFile() ? file : null;
    }

    private static JSONObject answer(int code, String message, List<String> urls) {
        JSONObject url = new JSONObject(true);
        url.put("https", urls);
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        o.put("url", url);
        return o;
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        if (n.endsWith(".webp")) {
            return "image/webp";
        }
        if (n.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }
}
