package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stands in for the backend's database: the in-memory entity store of the backend stand-in (BackendServer).
 * Collections are keyed by kind (the resource path's first segment, e.g. "projects", "device_parts"); each entity
 * is a JSON object with a numeric "id" and a string "sid" the store assigns. Lists filter on the params the app
 * sends (a param applies to the entities that have that field) and page by currentPage/pageSize.
 */
public class Store {

    /** Filters on these fields match by "contains" (search boxes); every other field matches by equality. */
    private static final Set<String> CONTAINS = new HashSet<String>(Arrays.asList(
            "name", "deviceName", "leaderPhone", "position", "installPlace", "orgName", "phone", "telephone"));
    /** Params that steer the query rather than filter. */
    private static final Set<String> NOT_FILTERS = new HashSet<String>(Arrays.asList(
            "currentPage", "pageSize", "useAppCode", "appCode", "errorOrder"));

    private final Map<String, List<JSONObject>> kinds = new LinkedHashMap<String, List<JSONObject>>();
    private long seq = 10000;

    public synchronized List<JSONObject> all(String kind) {
        List<JSONObject> list = kinds.get(kind);
        if (list == null) {
            list = new ArrayList<JSONObject>();
            kinds.put(kind, list);
        }
        return list;
    }

    /** Stores a copy of the entity, giving it an id, a sid and times where it has none; returns the stored copy. */
    public synchronized JSONObject add(String kind, JSONObject entity) {
        JSONObject e = new JSONObject(new LinkedHashMap<String, Object>());
        if (entity != null) e.putAll(entity);
        Long id = e.getLong("id");
        if (id == null || find(kind, String.valueOf(id)) != null) {
            id = ++seq;
            e.put("id", id);
        } else if (id > seq) {
            seq = id;
        }
        if (isBlank(e.getString("sid"))) e.put("sid", String.valueOf(id));
        long now = System.currentTimeMillis();
        if (e.get("createTime") == null) e.put("createTime", now);
        e.put("updateTime", now);
        all(kind).add(e);
        return e;
    }

    /** Finds an entity by its id or sid. */
    public synchronized JSONObject find(String kind, String key) {
        if (key == null) return null;
        for (JSONObject e : all(kind)) {
            if (key.equals(e.getString("id")) || key.equals(e.getString("sid"))) return e;
        }
        return null;
    }

    /** Merges the non-null fields of changes into the entity found by key; null when there is none. */
    public synchronized JSONObject update(String kind, String key, JSONObject changes) {
        JSONObject e = find(kind, key);
        if (e == null) return null;
        for (Map.Entry<String, Object> c : changes.entrySet()) {
            if (c.getValue() != null && !"id".equals(c.getKey()) && !"sid".equals(c.getKey())) {
                e.put(c.getKey(), c.getValue());
            }
        }
        e.put("updateTime", System.currentTimeMillis());
        return e;
    }

    public synchronized boolean delete(String kind, String key) {
        JSONObject e = find(kind, key);
        return e != null && all(kind).remove(e);
    }

    /** The entities of a kind matching the filters, newest first; a filter skips entities without its field. */
    public synchronized List<JSONObject> query(String kind, JSONObject filters) {
        return select(kind, filters, false);
    }

    /** Like query, but an entity without a filtered field does not match (lookups by key). */
    public synchronized List<JSONObject> where(String kind, JSONObject filters) {
        return select(kind, filters, true);
    }

    private List<JSONObject> select(String kind, JSONObject filters, boolean strict) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        List<JSONObject> list = all(kind);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (matches(list.get(i), filters, strict)) out.add(list.get(i));
        }
        return out;
    }

    public static boolean matches(JSONObject e, JSONObject filters, boolean strict) {
        if (filters == null) return true;
        for (Map.Entry<String, Object> f : filters.entrySet()) {
            String key = f.getKey();
            Object want = f.getValue();
            if (NOT_FILTERS.contains(key) || want == null || want instanceof JSONObject || want instanceof JSONArray) continue;
            String w = String.valueOf(want).trim();
            Object have = e.get(key);
            if (w.isEmpty()) continue;
            if (have == null) {
                if (strict) return false;
                continue;
            }
            String h = String.valueOf(have);
            if (CONTAINS.contains(key) ? !h.contains(w) : !h.equals(w)) return false;
        }
        return true;
    }

    /** One page of items; currentPage counts from 1, no pageSize means all. */
    public static List<JSONObject> page(List<JSONObject> items, JSONObject params) {
        int page = toInt(params == null ? null : params.getString("currentPage"), 1);
        int size = toInt(params == null ? null : params.getString("pageSize"), 0);
        if (size <= 0) return items;
        int from = Math.max(page - 1, 0) * size;
        if (from >= items.size()) return new ArrayList<JSONObject>();
        return items.subList(from, Math.min(from + size, items.size()));
    }

    static int toInt(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
