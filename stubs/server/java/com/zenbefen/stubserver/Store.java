// Stand-in of the app's content server (test scope): its in-memory content, seeded from seed/<name>.json.
package com.zenbefen.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collections of JSON objects, thread-safe. A collection "A/b" is seeded from the class path resource
 * seed/A.json (an object whose key "b" holds an array); a collection "A" without a slash from seed/A.json
 * holding an array. A collection whose seed is missing starts empty. Objects are identified by their "id"
 * field; reads hand out copies.
 */
public class Store {
    private final Map<String, List<JSONObject>> collections = new HashMap<>();

    /** Every object of the collection, in order. */
    public synchronized List<JSONObject> all(String coll) {
        return copies(coll(coll));
    }

    /** The object whose "id" equals id (compared as text); null when absent. */
    public synchronized JSONObject find(String coll, String id) {
        for (JSONObject o : coll(coll)) {
            if (String.valueOf(id).equals(o.optString("id"))) return copy(o);
        }
        return null;
    }

    /** The objects that match. */
    public synchronized List<JSONObject> filter(String coll, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : coll(coll)) {
            if (test.test(o)) out.add(copy(o));
        }
        return out;
    }

    /** The objects whose field equals value (compared as text); a null or empty value matches all. */
    public List<JSONObject> where(String coll, String field, String value) {
        if (value == null || value.isEmpty()) return all(coll);
        return filter(coll, o -> value.equals(o.optString(field)));
    }

    /** Adds obj with a new id (one more than the largest numeric id) unless it has one; returns the stored copy. */
    public synchronized JSONObject insert(String coll, JSONObject obj) {
        List<JSONObject> list = coll(coll);
        JSONObject o = copy(obj);
        if (o.optString("id").isEmpty()) {
            long max = 0;
            for (JSONObject e : list) {
                try {
                    max = Math.max(max, Long.parseLong(e.optString("id")));
                } catch (NumberFormatException ignored) {
                }
            }
            put(o, "id", String.valueOf(max + 1));
        }
        list.add(o);
        return copy(o);
    }

    /** Sets the given fields on the object with this id; returns the updated copy or null when absent. */
    public synchronized JSONObject update(String coll, String id, Map<String, ?> fields) {
        for (JSONObject o : coll(coll)) {
            if (String.valueOf(id).equals(o.optString("id"))) {
                for (Map.Entry<String, ?> e : fields.entrySet()) put(o, e.getKey(), e.getValue());
                return copy(o);
            }
        }
        return null;
    }

    /** Removes the object with this id; true when it was there. */
    public synchronized boolean delete(String coll, String id) {
        return coll(coll).removeIf(o -> String.valueOf(id).equals(o.optString("id")));
    }

    /** The page [offset, offset+count) of list (count <= 0: to the end). */
    public static List<JSONObject> page(List<JSONObject> list, int offset, int count) {
        int from = Math.max(0, Math.min(offset, list.size()));
        int to = count <= 0 ? list.size() : Math.min(list.size(), from + count);
        return new ArrayList<>(list.subList(from, to));
    }

    public static JSONArray array(List<JSONObject> list) {
        JSONArray a = new JSONArray();
        for (JSONObject o : list) a.put(o);
        return a;
    }

    /** The whole seed file seed/name.json as text (null when missing), for seeds that are not collections. */
    public static String seedText(String name) {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream("seed/" + name + ".json")) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<JSONObject> coll(String name) {
        List<JSONObject> list = collections.get(name);
        if (list == null) {
            list = new ArrayList<>();
            int slash = name.indexOf('/');
            String text = seedText(slash < 0 ? name : name.substring(0, slash));
            if (text != null) {
                try {
                    JSONArray a = slash < 0 ? new JSONArray(text)
                            : new JSONObject(text).optJSONArray(name.substring(slash + 1));
                    for (int i = 0; a != null && i < a.length(); i++) list.add(a.getJSONObject(i));
                } catch (JSONException e) {
                    throw new IllegalStateException("bad seed for " + name + ": " + e.getMessage(), e);
                }
            }
            collections.put(name, list);
        }
        return list;
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<JSONObject> copies(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list) out.add(copy(o));
        return out;
    }

    private static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v == null ? JSONObject.NULL : v);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
