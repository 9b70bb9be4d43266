package com.zenbefen.android.factory.util.json;

import com.zenbefen.android.factory.bean.TagBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * JSON reading and writing: values by key, beans from objects by field name and back, lists.
 */
public class JsonUtil {

    /** The value under key as text; "" when obj is null or the key is missing or null. */
    public static String parseJsonBykey(JSONObject obj, String key) {
        if (obj == null || key == null || !obj.has(key) || obj.isNull(key)) return "";
        return obj.optString(key);
    }

    /** The value under key as a number; 0 when missing or not a number. */
    public static int parseIntJsonBykey(JSONObject obj, String key) {
        if (obj == null || key == null) return 0;
        return obj.optInt(key, 0);
    }

    /** The picture URL of an "indexpic" object: host, "/" when host lacks it, dir, filepath, filename; "" for null. */
    public static String getIndexPic(JSONObject obj) {
        if (obj == null) return "";
        String host = obj.optString("host");
        StringBuilder sb = new StringBuilder(host);
        if (!host.endsWith("/")) sb.append('/');
        sb.append(obj.optString("dir")).append(obj.optString("filepath")).append(obj.optString("filename"));
        return sb.toString();
    }

    /** A bean of clazz whose fields take the object's values of the same names; null on failure. */
    public static <T> T parseBeanFromJson(Class<T> clazz, JSONObject obj) {
        if (obj == null) return null;
        try {
            T bean = clazz.getDeclaredConstructor().newInstance();
            for (Field f : fields(clazz)) {
                String name = f.getName();
                if (!obj.has(name) || obj.isNull(name)) continue;
                Class<?> t = f.getType();
                if (t == String.class) f.set(bean, obj.optString(name));
                else if (t == int.class || t == Integer.class) f.set(bean, obj.optInt(name));
                else if (t == long.class || t == Long.class) f.set(bean, obj.optLong(name));
                else if (t == boolean.class || t == Boolean.class) f.set(bean, obj.optBoolean(name));
                else if (t == float.class || t == Float.class) f.set(bean, (float) obj.optDouble(name));
                else if (t == double.class || t == Double.class) f.set(bean, obj.optDouble(name));
                else if (obj.optJSONObject(name) != null && !t.isInterface()) f.set(bean, parseBeanFromJson(t, obj.optJSONObject(name)));
                else if (t == ArrayList.class && obj.optJSONArray(name) != null && f.getGenericType() instanceof java.lang.reflect.ParameterizedType)
                    f.set(bean, getJsonList(obj.optJSONArray(name).toString(), (Class<?>) ((java.lang.reflect.ParameterizedType) f.getGenericType()).getActualTypeArguments()[0]));
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The answer's array (or single object) as beans of clazz. */
    public static <T> ArrayList<T> getJsonList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        try {
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{")) {
                T bean = parseBeanFromJson(clazz, new JSONObject(trimmed));
                if (bean != null) list.add(bean);
                return list;
            }
            JSONArray array = new JSONArray(trimmed);
            for (int i = 0; i < array.length(); i++) {
                T bean = parseBeanFromJson(clazz, array.optJSONObject(i));
                if (bean != null) list.add(bean);
            }
        } catch (JSONException e) {
            // an unreadable answer gives an empty list
        }
        return list;
    }

    public static ArrayList<TagBean> getTagBeanList(String json) {
        return getJsonList(json, TagBean.class);
    }

    /** The bean (its fields by name) as a JSON object text. */
    public static String getJsonString(Object bean) {
        Object json = toJson(bean);
        return json == null ? "" : json.toString();
    }

    public static String getJsonFromObject(Object bean) {
        return getJsonString(bean);
    }

    /** The list's beans as a JSON array text. */
    public static String list2json(List<?> list) {
        return String.valueOf(toJson(list));
    }

    private static Object toJson(Object value) {
        if (value == null) return null;
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) return value;
        try {
            if (value instanceof Collection) {
                JSONArray array = new JSONArray();
                for (Object item : (Collection<?>) value) array.put(item == null ? JSONObject.NULL : toJson(item));
                return array;
            }
            JSONObject obj = new JSONObject();
            if (value instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                    obj.put(String.valueOf(e.getKey()), toJson(e.getValue()));
                }
                return obj;
            }
            for (Field f : fields(value.getClass())) {
                Object v = f.get(value);
                if (v != null) obj.put(f.getName(), toJson(v));
            }
            return obj;
        } catch (JSONException | IllegalAccessException e) {
            return null;
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            if (c.getName().startsWith("java.") || c.getName().startsWith("android.")) break;
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }
}
