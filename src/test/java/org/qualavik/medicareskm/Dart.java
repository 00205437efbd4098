package org.qualavik.medicareskm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/** Plays the Dart side of the app's channel: sends a call and waits for the native reply. */
final class Dart {
    static final String CHANNEL = "org.qualavik.app.flutter";
    static final Object NO_REPLY = new Object();

    /** Sends method with args (Java values) and waits up to 15 s, idling the main looper, for the reply. */
    static Object call(FlutterEngine engine, String method, Object args) {
        return send(engine, method, args).await();
    }

    /** A reply that comes later. */
    static final class Reply implements MethodChannel.Result {
        Object value = NO_REPLY;
        public void success(Object result) { value = result; }
        public void error(String code, String message, Object details) { value = "error " + code + ": " + message; }
        public void notImplemented() { value = "notImplemented"; }

        Object await() {
            idleUntil(() -> value != NO_REPLY);
            return value;
        }
    }

    static Reply send(FlutterEngine engine, String method, Object args) {
        final Reply reply = new Reply();
        engine.getDartExecutor().send(CHANNEL, new MethodCall(method, args), reply);
        return reply;
    }

    interface Condition { boolean met(); }

    /** Idles the main looper until the condition holds, while background requests run; 15 s at most. */
    static void idleUntil(Condition condition) {
        final long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) return;
            try { Thread.sleep(10); } catch (InterruptedException e) { return; }
        } while (System.currentTimeMillis() < end);
    }

    /** A JSON argument as Dart's codec hands it over: objects become HashMaps, arrays Lists. */
    static Object fromJson(String json) throws Exception {
        return json.trim().isEmpty() ? null : toJava(new JSONTokener(json).nextValue());
    }

    private static Object toJava(Object value) throws Exception {
        if (value instanceof JSONObject) {
            final HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                final String key = keys.next();
                map.put(key, toJava(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            final List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(toJava(((JSONArray) value).get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    static String show(Object reply) {
        return reply instanceof Map ? new JSONObject((Map<?, ?>) reply).toString() : String.valueOf(reply);
    }
}
