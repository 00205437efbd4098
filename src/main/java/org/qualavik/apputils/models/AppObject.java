/*
 * Base model that reads its fields from a JSONObject it keeps. The constructor pulls CURRENT_TIME
 * (default now), INDEX (default -1) and ERROR, then id and description through overridable hooks
 * for keys and fallbacks, and decrypts both when needDecryption returns true. Equality and hash
 * code use the id ignoring case, while ordering compares toString ignoring case, so a subclass
 * that overrides toString changes the sort order.
 */
package org.qualavik.apputils.models;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Cipher;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.utils.StringUtils;

public abstract class AppObject implements Comparable<AppObject> {
    private final JSONObject jsonObject;
    public static final String KEY_ERROR = "ERROR", KEY_ID = "ID", KEY_DESCRIPTION = "DESCRIPTION";
    protected String id, description, error;
    private final int index;
    private final long currentTime;

    public AppObject() {this(new JSONObject());}

    public AppObject(JSONObject jsonObject) {this(jsonObject, null, null);}

    public AppObject(String id, String description) {this(new JSONObject(), id, description);}

    /**
     * The hooks are called here, before a subclass's own field initializers run, so overrides must
     * not rely on subclass fields. A given id or description wins over the JSON; otherwise the
     * keys array is used, or the single key when the array hook returns null, and the text found
     * is trimmed.
     */
    protected AppObject(JSONObject jsonObject, String id, String description) {
        this.jsonObject = jsonObject;
        currentTime = jsonObject.optLong("CURRENT_TIME", System.currentTimeMillis());
        index = jsonObject.optInt("INDEX", -1);
        error = jsonObject.optString(KEY_ERROR, null);
        this.id = id != null ? id : StringUtils.optFirstString(getIdFallback(), jsonObject,
                getIdKeys() != null ? getIdKeys() : new String[]{getIdKey()}).trim();
        this.description = description != null ? description : StringUtils.optFirstString(getDescriptionFallback(),
                jsonObject, getDescriptionKeys() != null ? getDescriptionKeys() :
                        StringUtils.arrayOf(getDescriptionKey())).trim();

        // The check uses the constructor arguments, not the fields, so values are written back
        // into the JSON only when both were passed in; for example, new GetObject("7", "Box")
        // stores ID 7 and DESCRIPTION Box.
        if (id != null && description != null) {
            new OptJSON(jsonObject).putOptional(getIdKey(), id).putOptional(getDescriptionKey(), description);
        }

        // Decryption runs after any write-back, so the JSON keeps the stored text while the fields
        // hold the decrypted values; decryptString returns its input unchanged when it cannot
        // decrypt.
        if (needDecryption()) {
            this.id = Cipher.decryptString(this.id);
            this.description = Cipher.decryptString(this.description);
        }
    }

    protected String getDescriptionFallback() {return "";}
    protected String getDescriptionKey() {return KEY_DESCRIPTION;}
    protected String[] getDescriptionKeys() {return null;}
    protected String getIdFallback() {return "";}
    protected String getIdKey() {return KEY_ID;}
    protected String[] getIdKeys() {return null;}

    public long getCurrentTime() {return currentTime;}
    public String getDescription() {return description;}
    public String getError() {return error;}
    public String getId() {return id;}

    public int getIdInt() {return StringUtils.toInt(getId());}

    public int getIndex() {return index;}
    public JSONObject getJsonObject() {return jsonObject;}
    protected boolean needDecryption() {return false;}

    public AppObject setError(String error) {
        this.error = error;
        new OptJSON(getJsonObject()).putOptional(KEY_ERROR, error);
        return this;
    }

    public String toString() {return getJsonObject().toString();}

    /**
     * Two objects with ids "ab12" and "AB12" are equal, and hashCode lowercases the id so such
     * objects also hash alike.
     */
    @Override
    public boolean equals(Object obj) {return obj != null && (super.equals(obj) ||
            (obj instanceof AppObject && getId().equalsIgnoreCase(((AppObject) obj).getId())));}

    @Override
    public int hashCode() {return getId().toLowerCase().hashCode();}

    public boolean isEmpty() {return getJsonObject().length() == 0 || toString().isEmpty();}

    public int compareTo(AppObject object) {
        return this.toString().compareToIgnoreCase(object.toString());
    }
}
