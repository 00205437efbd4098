/*
 * Turns JSON entries into typed lists of AppObject subclasses. Each public loader funnels into
 * loadWithContextFilter, which passes every (index, JSONObject) pair that
 * StringUtils.forEachJsonObject yields for the key to addIfMatching. That method stamps the index
 * into the JSON, builds an instance of the given class by reflection and keeps it only if the
 * filter returns true. The action variants wrap their action in a filter that runs it and always
 * accepts, so every instance that is built is kept.
 */
package org.qualavik.apputils.helpers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.apputils.utils.StringUtils;

public class ListHelper<T extends AppObject> {
    private static Boolean alwaysTrue(JSONObject ignored1, AppObject ignored2) {return true;}

    private static void addIfMatching(Context context, Class type, Functions.FR2<JSONObject, ? extends AppObject, Boolean> filter,
                                      ArrayList arrayList, Integer index, JSONObject jsonObject) {
        // INDEX is written before construction so the AppObject constructor can read it through
        // optInt and getIndex returns it; the JSON object is changed in place.
        new OptJSON(jsonObject).putOptional("INDEX", index);
        try {
            // getConstructor finds only public constructors: with a context the class needs a
            // (Context, JSONObject) constructor, and without one a (JSONObject) constructor. If
            // that constructor is missing or throws, the entry is logged and skipped while the
            // rest of the list still loads.
            AppObject object = context != null ? (AppObject) type.getConstructor(Context.class, JSONObject.class).newInstance(context, jsonObject) :
                    (AppObject) type.getConstructor(JSONObject.class).newInstance(jsonObject);
            if (((Functions.FR2<JSONObject, AppObject, Boolean>) filter).invoke(jsonObject, object)) {
                arrayList.add(object);
            }
        } catch (Exception e) {LogUtils.logException(e, type);}
    }

    /**
     * Adapts a side-effect action to the filter shape, so the action loaders can share the
     * filtering path.
     */
    private static Boolean invokeAndReturnTrue(Functions.F2<JSONObject, ? extends AppObject> action, JSONObject jsonObject, AppObject object) {
        ((Functions.F2<JSONObject, AppObject>) action).invoke(jsonObject, object);
        return true;
    }

    public List<T> loadAll(String key, Class<T> type) {
        return loadFiltered(key, type, ListHelper::alwaysTrue);
    }

    public List<T> loadFiltered(String key, Class<T> type, Functions.FR2<JSONObject, T, Boolean> filter) {
        return loadWithContextFilter(key, null, type, filter);
    }

    public List<T> loadWithAction(String key, Class<T> type, Functions.F2<JSONObject, T> action) {
        return loadWithContextAction(key, null, type, action);
    }

    public List<T> loadWithContextAction(String key, Context context, Class<T> type, Functions.F2<JSONObject, T> action) {
        return loadWithContextFilter(key, context, type, (Functions.FR2<JSONObject, T, Boolean>) (json, object) -> invokeAndReturnTrue(action, json, object));
    }

    public List<T> loadWithContextFilter(String key, Context context, Class<T> type, Functions.FR2<JSONObject, T, Boolean> filter) {
        ArrayList<T> list = new ArrayList<>();
        StringUtils.forEachJsonObject(key, (Integer index, JSONObject json) -> addIfMatching(context, type, filter, list, index, json));
        return list;
    }
}
