/*
 * Concrete AppObject with the default keys. Its toString returns the description, so compareTo
 * sorts instances by description, ignoring case.
 */
package org.qualavik.apputils.models;

import org.json.JSONObject;

public class GetObject extends AppObject {
    public GetObject() {}
    public GetObject(JSONObject jsonObject) {super(jsonObject);}
    public GetObject(String id, String description) {super(new JSONObject(), id, description);}
    @Override
    public String toString() {return getDescription();}
}
