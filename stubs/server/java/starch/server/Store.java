// Part of the backend stand-in (see StubServer): the in-memory state, loaded from data.json.
package starch.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collections of records (JSON objects) by name, as in data.json, plus the sign-in tokens.
 * Records are changed in place; {@link #add} appends.
 */
public class Store {

    private static final Pattern TIME = Pattern.compile("now(?:([+-]\\d+)([dhm]))?");

    private final JSONObject db;
    private final Map<String, String> tokens = new HashMap<>();

    private Store(JSONObject db) {
        this.db = db;
    }

    static Store load(File file) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        JSONObject db = JSON.parseObject(text, Feature.OrderedField);
        resolveTimes(db, System.currentTimeMillis());
        return new Store(db);
    }

    public List<JSONObject> list(String collection) {
        JSONArray array = array(collection);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            out.add(array.getJSONObject(i));
        }
        return out;
    }

    public JSONObject find(String collection, String key, String value) {
        if (value == null) {
            return null;
        }
        for (JSONObject o : list(collection)) {
            if (value.equals(o.getString(key))) {
                return o;
            }
        }
        return null;
    }

    public JSONObject byId(String collection, String id) {
        return find(collection, "id", id);
    }

    public JSONObject requireById(String collection, String id, String what) {
        JSONObject o = byId(collection, id);
        if (o == null) {
            throw new StubServer.Refusal("404", what + "不存在");
        }
        return o;
    }

    public void add(String collection, JSONObject record) {
        array(collection).add(record);
    }

    public boolean remove(String collection, JSONObject record) {
        return array(collection).remove(record);
    }

    public String nextId(String collection, String key) {
        long max = 0;
        for (JSONObject o : list(collection)) {
            try {
                max = Math.max(max, Long.parseLong(o.getString(key)));
            } catch (NumberFormatException ignored) {
            }
        }
        return String.valueOf(max + 1);
    }

    public JSONObject object(String name) {
        JSONObject o = db.getJSONObject(name);
        if (o == null) {
            o = new JSONObject(true);
            db.put(name, o);
        }
        return o;
    }

    public JSONObject user(String userId) {
        return find("users", "userId", userId);
    }

    public String newToken(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getString("userId"));
        return token;
    }

    public JSONObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return user(tokens.get(token));
    }

    private JSONArray array(String collection) {
        JSONArray array = db.getJSONArray(collection);
        if (array == null) {
            array = new JSONArray();
            db.put(collection, array);
        }
        return array;
    }

    private static void resolveTimes(Object node, long now) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (Map.Entry<String, Object> e : o.entrySet()) {
                Long t = time(e.getValue(), now);
                if (t != null) {
                    e.setValue(t);
                } else {
                    resolveTimes(e.getValue(), now);
                }
            }
        } else if (node instanceof JSONArray) {
            JSONArray a = (JSONArray) node;
            for (int i = 0; i < a.size(); i++) {
                Long t = time(a.get(i), now);
                if (t != null) {
                    a.set(i, t);
                } else {
                    resolveTimes(a.get(i), now);
                }
            }
        }
    }

    private static Long time(Object value, long now) {
        if (!(value instanceof String)) {
            return null;
        }
        Matcher m = TIME.matcher((String) value);
        if (!m.matches()) {
            return null;
        }
        if (m.group(1) == null) {
            return now;
        }
        long n = Long.parseLong(m.group(1));
        long unit = m.group(2).equals("d") ? 86_400_000L : m.group(2).equals("h") ? 3_600_000L : 60_000L;
        return now + n * unit;
    }
}
