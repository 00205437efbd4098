package org.qualavik.apputils.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

/**
 * Text, JSON and conversion helpers shared by the models and web resources.
 */
@SuppressWarnings("unused")
public final class StringUtils {

    /**
     * A JSONObject is returned as it is, a Map is copied, and anything else is parsed from its
     * text. What can't be parsed gives an empty object, never null.
     */
    public static JSONObject toJsonObject(Object value) {
        if (value instanceof JSONObject) return (JSONObject) value;
        if (value instanceof Map) return new JSONObject((Map<?, ?>) value);
        final JSONObject json = toJsonOrNull(value == null ? null : value.toString());
        return json != null ? json : new JSONObject();
    }

    public static JSONObject toJsonOrNull(String text) {
        try {
            return text == null ? null : new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }

    public static String extractValue(String json, String key) {
        return toJsonObject(json).optString(key);
    }

    public static JSONObject optObject(JSONObject json, String key) {
        return toJsonObject(json.opt(key));
    }

    public static JSONObject getJsonExtra(Intent intent, String key) {
        return toJsonObject(intent.getStringExtra(key));
    }

    /**
     * Calls action with the index and each object of a JSON array text; other items are skipped.
     */
    public static void forEachJsonObject(String json, Functions.F2<Integer, JSONObject> action) {
        try {
            final JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                final JSONObject item = array.optJSONObject(i);
                if (item != null) action.invoke(i, item);
            }
        } catch (Exception e) {
            LogUtils.logException(e, json == null ? "" : json);
        }
    }

    /**
     * The first non-empty value among keys, or "".
     */
    public static String optFirstString(JSONObject json, String... keys) {
        return optFirstString("", json, keys);
    }

    public static String optFirstString(String fallback, JSONObject json, String... keys) {
        for (String key : keys) {
            final String value = json.optString(key);
            if (!value.isEmpty() && !json.isNull(key)) return value;
        }
        return fallback;
    }

    /**
     * "Y" and "true", in any case, are set.
     */
    public static boolean optFlag(JSONObject json, String key) {
        return toBoolean(json.optString(key));
    }

    public static Integer optInteger(JSONObject json, String key) {
        return json.has(key) && !json.isNull(key) ? json.optInt(key) : null;
    }

    public static boolean toBoolean(String text) {
        return "Y".equalsIgnoreCase(text) || "true".equalsIgnoreCase(text);
    }

    public static String toFlag(boolean value) {
        return value ? "Y" : "N";
    }

    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static String[] arrayOf(String... values) {
        return values;
    }

    /**
     * Each word starts with a capital letter and goes on in small letters.
     */
    public static String formatName(String name) {
        final StringBuilder builder = new StringBuilder();
        for (String word : name.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
            if (word.isEmpty()) continue;
            if (builder.length() > 0) builder.append(' ');
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }

    public static Bitmap decodeBitmap(String base64) {
        try {
            final byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decode(String text) {
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return text;
        }
    }

    public static String toLogString(String text) {
        return String.valueOf(text);
    }
}
