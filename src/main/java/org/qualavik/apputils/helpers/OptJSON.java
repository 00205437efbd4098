/*
 * Wraps a JSONObject so values can be added in a chain. putOpt ignores a null key or value, and a
 * JSONException is logged instead of thrown, so the wrapped object is changed in place and callers
 * never need to catch.
 */
package org.qualavik.apputils.helpers;

import org.json.JSONException;
import org.json.JSONObject;
import org.qualavik.apputils.utils.LogUtils;

@SuppressWarnings({"UnusedReturnValue", "unused"})
public class OptJSON {
    private JSONObject json;
    public OptJSON() {this(new JSONObject());}
    public OptJSON(JSONObject json) {this.json = json;}
    public JSONObject getJson() {return json;}
    public OptJSON putOptional(String key, Object value) {
        try {json.putOpt(key, value);} catch (JSONException e) {LogUtils.logException(e, this);}
        return this;
    }
    public String toString() {return json.toString();}
}
